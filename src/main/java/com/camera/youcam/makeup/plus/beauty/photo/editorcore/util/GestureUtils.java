package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Two-finger gesture measures from the first two pointers of a touch event.
 */
public class GestureUtils {

    /** Distance between the two fingers, 0 with one finger. */
    public static float getSpacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Angle of the line between the fingers, in degrees. */
    public static float getRotation(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /** Sets point to the middle between the fingers (the finger itself with one). */
    public static void getMidPoint(PointF point, MotionEvent event) {
        if (event.getPointerCount() < 2) {
            point.set(event.getX(0), event.getY(0));
            return;
        }
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}
