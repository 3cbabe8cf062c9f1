/*
 * Watches every touch passing through the layout with a GestureDetector and calls the close
 * listener on a mostly vertical downward fling. The touch is still dispatched to children as
 * usual, and down-fling closing can be switched off.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The content of a pop-up that the user can close with a downward fling.
 */
public class CommonCloseLinerLayout extends LinearLayout {

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener onCloseListener;
    private boolean canFlingDownClose = true;
    private final GestureDetector detector;

    public CommonCloseLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Both events are needed to measure the fling's travel.
                if (!canFlingDownClose || e1 == null || e2 == null) {
                    return false;
                }
                float dy = e2.getY() - e1.getY();
                // Example: travel of 300 down and 40 across with positive y velocity closes; 300
                // across and 40 down does not.
                if (dy > 0 && Math.abs(dy) > Math.abs(e2.getX() - e1.getX()) && velocityY > 0) {
                    if (onCloseListener != null) {
                        onCloseListener.onClose();
                    }
                    // The fling counts as handled even when no listener is set.
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    public void setCanFlingDownClose(boolean canFlingDownClose) {
        this.canFlingDownClose = canFlingDownClose;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fed before super so the fling is seen even when a child consumes the touch; the
        // detector's result does not change dispatch.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
