/*
 * Scales bar by origin divided by 70, truncates, and clamps the result to 0–100, so origin 35 with
 * bar 80 gives 40.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup;

public class PercentUtil {

    public static int toPercent(int origin, int bar) {
        int res = (int) (bar * (origin * 1.0f / 70));
        if (res > 100) {
            res = 100;
        }
        if (res < 0) {
            res = 0;
        }
        return res;
    }
}
