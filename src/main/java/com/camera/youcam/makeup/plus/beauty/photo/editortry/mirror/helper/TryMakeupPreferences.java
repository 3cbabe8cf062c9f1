/*
 * Holds the try-makeup settings under the name TRY_MAKEUP_SP with one key string per setting. Each
 * accessor hands that name, its key and one more argument to a c_2 call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper;

import com.meitu.library.util.d.c_2;

public class TryMakeupPreferences {

    private static String TRY_MAKEUP_SP = "TRY_MAKEUP_SP";
    private static String TRY_MAKEUP_SHOW_BRAND_GUIDE = "TRY_MAKEUP_SHOW_BRAND_GUIDE";

    private static String TRY_MAKEUP_MOUTH_SHAPE = "TRY_MAKEUP_MOUTH_SHAPE";
    private static String TRY_MAKEUP_SHOW_MORE_COLOR = "TRY_MAKEUP_SHOW_MORE_COLOR";

    public static int getBrandGuideCount() {
        return c_2.a(TRY_MAKEUP_SP, TRY_MAKEUP_SHOW_BRAND_GUIDE, 3);
    }

    public static void setMouthShapeEnabled(boolean enable) {
        c_2.c(TRY_MAKEUP_SP, TRY_MAKEUP_MOUTH_SHAPE, enable);
    }

    /**
     * Counts down one step per call until the value drops below zero. For example, 0 becomes -1,
     * and every later call stops at the guard and leaves -1 in place.
     */
    public static void decrementBrandGuideCount() {
        int guideCount = getBrandGuideCount();
        if (guideCount < 0) {
            return;
        }
        guideCount--;
        c_2.b(TRY_MAKEUP_SP, TRY_MAKEUP_SHOW_BRAND_GUIDE, guideCount);
    }

    public static boolean isMouthShapeEnabled() {
        return c_2.b(TRY_MAKEUP_SP, TRY_MAKEUP_MOUTH_SHAPE, true);
    }

    public static void hideMoreColor() {
        c_2.c(TRY_MAKEUP_SP, TRY_MAKEUP_SHOW_MORE_COLOR, false);
    }

    public static boolean shouldShowMoreColor() {
        return c_2.b(TRY_MAKEUP_SP, TRY_MAKEUP_SHOW_MORE_COLOR, true);
    }
}
