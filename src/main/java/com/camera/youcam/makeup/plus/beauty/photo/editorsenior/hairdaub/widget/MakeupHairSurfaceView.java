/*
 * Turns touch events into either a painting stroke or a pinch zoom on top of the inherited image
 * matrix. A single finger that lands on the image is reported to the GestureListener in image
 * coordinates as a press, drags past the touch slop, and an end; a second finger cancels the
 * stroke and switches to pinch mode, which rebuilds baseMatrix from its snapshot on each move.
 * Lifting a finger after a pinch runs clampTranslation, and touches are refused while its
 * animation plays.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.hairdaub.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MakeupHairSurfaceView extends CommonGlSurView {


    private PointF touchPoint;
    private GestureListener gestureListener;

    public MakeupHairSurfaceView(Context context) {
        super(context);
    }

    public MakeupHairSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot for a pinch that may follow; a touch outside the image leaves pressed
                // false, so moves do nothing unless a pinch starts.
                touchStartMatrix.set(baseMatrix);
                downPoint.set(event.getX(), event.getY());
                lastPoint.set(downPoint);
                PointF point = screenToImage(event.getX(), event.getY());
                if (point == null) {
                    pressed = false;
                    break;
                }
                pressed = true;
                if (gestureListener != null) {
                    touchPoint = point;
                    gestureListener.onPressStart(event, point);
                    gestureListener.onPointerPosition(event.getX(), event.getY());
                }
                break;
            // Lifting either pinch finger also ends the gesture. onReleased fires on each release,
            // onPressEnd only after a drag, falling back to the last in-image point when the
            // finger is off the image.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(gestureListener != null){
                    gestureListener.onReleased();
                }
                if (hasMoved) {
                    hasMoved = false;
                    if (gestureListener != null) {
                        point = screenToImage(event.getX(), event.getY());
                        if (point != null) {
                            touchPoint = point;
                        }
                        gestureListener.onPressEnd(event, touchPoint);
                    }
                }
                if (touchMode == modePinch) {
                    clampTranslation();
                }
                touchMode = modeNone;
                clearPressState();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    if (gestureListener != null) {
                        gestureListener.onPointerPosition(event.getX(), event.getY());
                    }
                    movePoint.set(event.getX(), event.getY());
                    // Measured from the last accepted point, so each reported drag step is at
                    // least touchSlop long, while onPointerPosition above still fires for shorter
                    // moves.
                    if (distance(lastPoint, movePoint) < touchSlop) {
                        return false;
                    }
                    if (gestureListener != null) {
                        point = screenToImage(event.getX(), event.getY());
                        if (point != null) {
                            touchPoint= point;
                        }
                        gestureListener.onDragged(event, touchPoint);
                    }
                    hasMoved = true;
                    lastPoint.set(movePoint);
                } else if (touchMode == modePinch) {
                    // Fingers moving from 200 to 300 px apart give 1.5.
                    float scale = getPinchSpacing(event) / pinchStartDistance;
                    // Starting from the snapshot each move keeps the scale from compounding.
                    baseMatrix.set(touchStartMatrix);
                    PointF midpoint=new PointF();
                    computeMidpoint(midpoint, event);
                    // The pan is divided by scale because the postScale about zoomPivot multiplies
                    // it back, so the image follows the midpoint's drift exactly.
                    float tx = (midpoint.x - downPoint.x) / scale;
                    float ty = (midpoint.y - downPoint.y) / scale;
                    baseMatrix.postTranslate(tx, ty);
                    baseMatrix.postScale(scale, scale, zoomPivot.x, zoomPivot.y);
                    updateFromMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels any stroke and fixes the pivot at the fingers' midpoint;
                // downPoint is reset to it so the pan is measured from there.
                clearPressState();
                touchStartMatrix.set(baseMatrix);
                pinchStartDistance = getPinchSpacing(event);
                computeMidpoint(zoomPivot, event);
                touchMode = modePinch;
                downPoint.set(zoomPivot.x, zoomPivot.y);
            if(gestureListener!=null){
                gestureListener.onReleased();
            }
                break;

        }
        return true;
    }

    public void setGestureListener(final GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public interface GestureListener {

        void onPressStart(MotionEvent event, PointF place);

        void onPointerPosition(float x, float y);

        void onDragged(MotionEvent event, PointF place);

        void onPressEnd(MotionEvent event, PointF place);

        void onReleased();

    }

}
