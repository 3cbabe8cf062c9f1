/*
 * Shows a photo with makeup layers painted over it and lets the user pan, pinch-scale and, when
 * allowed, rotate the photo by touch. Drawing and touch both go first through the inherited base
 * view and then through the MakeupLayerManager, so the layers see every event this view accepts.
 * Gestures rewrite the inherited bitmapMatrix from savedMatrix, which is snapshotted when a
 * gesture starts. An optional listener hears when touching starts and stops.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.GestureUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.BeautyMakeupBaseView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.MakeupLayer;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.MakeupLayerManager;

public class BeautyMakeupView extends BeautyMakeupBaseView {
    /**
     * Holds the layers keyed by effect name; addMakeup and clearMakeup edit it, and onDraw paints
     * it over the base image on every frame.
     */
    private MakeupLayerManager makeupLayers = new MakeupLayerManager();
    private BeautyMakeupView.OnTouchBitmapListener touchListener;
    /**
     * When false, onTouchEvent returns false at once, so neither the base view nor the layers
     * receive the event.
     */
    public boolean canTouch = true;

    public void clearMakeup() {
        this.makeupLayers.clear();
    }

    public interface OnTouchBitmapListener {
        void onTouchStateChanged(boolean onTouching);
    }

    public BeautyMakeupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The call is ignored when the layer is null or the name is null or empty, so the manager
     * never receives such entries.
     */
    public void addMakeup(String effectName, MakeupLayer layer) {
        if (layer != null && !TextUtils.isEmpty(effectName)) {
            this.makeupLayers.addLayer(effectName, layer);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.makeupLayers.draw(canvas);
        if (drawClipped) {
            // second pass, drawn only inside the clipped region
            int sc = canvas.save();
            // The second pass runs only when clipCanvas reports success, but the save above is
            // undone in either case.
            if (this.clipCanvas(canvas)) {
                super.onDraw(canvas);
                this.makeupLayers.draw(canvas);
                this.drawClipOverlay(canvas);
            }

            // Restoring to the saved count removes the clip, so later drawing on this canvas is
            // not confined to that region.
            canvas.restoreToCount(sc);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        } else if (touchLocked) {
            return false;
        } else {
            // The base view and the layers see each event before the matrix logic runs. The base
            // result is ignored, and every accepted event returns true, so the view keeps
            // receiving the rest of the gesture.
            super.onTouchEvent(event);
            this.makeupLayers.onTouchEvent(event);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // The matrix is snapshotted here so each move rebuilds the pan from the
                    // gesture's start instead of adding up per-event deltas.
                    savedMatrix.set(bitmapMatrix);
                    if (touchListener != null) touchListener.onTouchStateChanged(true);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    // POINTER_UP lands here too, so lifting one of two fingers ends the gesture.
                    // touchMode drops to 0, and moves of the remaining finger change nothing until
                    // a new gesture begins.
                    if (touchMode == 2) {
                        this.onMultiTouchEnd();
                    }

                    touchMode = 0;
                    this.invalidate();
                    if (touchListener != null) touchListener.onTouchStateChanged(false);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 2) {
                        bitmapMatrix.set(savedMatrix);
                        float angle = GestureUtils.getRotation(event);
                        float newRot = angle - startRotation;
                        float newDist = GestureUtils.getSpacing(event);
                        float scale = newDist / startDistance;
                        PointF middlePoint = new PointF();
                        GestureUtils.getMidPoint(middlePoint, event);
                        // Worked example: startDistance 100 and newDist 150 give a scale of 1.5. A
                        // 30 px midpoint shift is translated as 20 px, and postScale about
                        // startMidPoint then stretches it to 30 px, so the point between the
                        // fingers follows them.
                        bitmapMatrix.postTranslate((middlePoint.x - startMidPoint.x) / scale, (middlePoint.y - startMidPoint.y) / scale);
                        bitmapMatrix.postScale(scale, scale, startMidPoint.x, startMidPoint.y);
                        if (canRotate) {
                            // The rotation is the angle change since POINTER_DOWN, applied about
                            // the current midpoint.
                            bitmapMatrix.postRotate(newRot, middlePoint.x, middlePoint.y);
                        }
                    } else {
                        // Single-finger panning happens only in mode 1, which this method never
                        // sets; in any other mode the move is consumed without a change.
                        if (touchMode != 1) {
                            return true;
                        }

                        bitmapMatrix.set(savedMatrix);
                        bitmapMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    }

                    this.invalidate();
                    return true;
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_SCROLL:
                default:
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Mode 2 records the starting spacing, angle, midpoint and matrix, and every
                    // later move is measured against them.
                    touchMode = 2;
                    startDistance = GestureUtils.getSpacing(event);
                    startRotation = GestureUtils.getRotation(event);
                    savedMatrix.set(bitmapMatrix);
                    GestureUtils.getMidPoint(startMidPoint, event);
                    // When a second finger lands, the listener is told touching has stopped, just
                    // as on release.
                    if (touchListener != null) touchListener.onTouchStateChanged(false);
                    return true;
            }
        }
    }

    public void setIsCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setOnTouchBitmapInterface(OnTouchBitmapListener listener) {
        touchListener = listener;
    }

}
