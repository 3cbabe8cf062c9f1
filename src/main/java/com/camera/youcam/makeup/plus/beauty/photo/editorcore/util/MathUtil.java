package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

public class MathUtil {

    /** Distance between (x1, y1) and (x2, y2); note the x values come first. */
    public static float distance(float x1, float x2, float y1, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
