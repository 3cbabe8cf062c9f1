/*
 * Keeps theme makeup flags and one string under the store name THEME_MAKEUP, with each key held in
 * a constant below. Boolean values are written with c_2.c and read with c_2.a, and the string is
 * written with c_2.b and read with c_2.a, each read passing false or "" along with the key. The
 * mark methods only ever write true, while the set methods take the value from the caller.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper;

import com.meitu.library.util.d.c_2;

public class ThemeMakeupPrefs {
    private static final String THEME_MAKEUP_SP = "THEME_MAKEUP";
    private static final String KEY_CLEAN_MAKEUP_GUIDE_SHOWN = "CLEAN_MAKEUP_GUIDE_SHOWN";
    private static final String KEY_RECENT_MAKEUP_GUIDE_SHOWN = "RECENT_MAKEUP_GUIDE_SHOWN";
    private static final String KEY_HAS_RECENT_MAKEUP = "HAS_RECENT_MAKEUP";
    private static final String KEY_IS_LOCAL_PARSED = "IS_LOCAL_PARSED";
    private static final String KEY_HAS_NEW_THEME_MAKEUP = "HAS_NEW_THEME_MAKEUP";
    private static final String KEY_REQUEST_CATEGORY_SUCCESS = "REQUEST_CATEGORY_SUCCESS";
    private static final String KEY_CATEGORY_API_UPDATE_FLAG = "CATEGORY_API_UPDATE_FLAG";
    private static final String KEY_REQUEST_SELFIE_MATERIAL_SUCCESS = "REQUEST_SELFIE_MATERIAL_SUCCESS";
    private static final String KEY_REQUEST_AR_CATEGORY_SUCCESS = "REQUEST_AR_CATEGORY_SUCCESS";
    /**
     * Prefix for per-category AR keys; category id 12 gives REQUEST_AR_CATEGORY_SUCCESS_12, kept
     * apart from the single KEY_REQUEST_AR_CATEGORY_SUCCESS flag.
     */
    private static final String KEY_REQUEST_AR_CATEGORY_SUCCESS_PREFIX = "REQUEST_AR_CATEGORY_SUCCESS_";

    /**
     * Written by setCameraRealTimeBtnNew, which setHasNewThemeMakeup also calls.
     */
    private static final String KEY_CAMERA_REAL_TIME_BTN_NEW_FLAG = "CAMERA_REAL_TIME_BTN_NEW_FLAG";

    public static void markArCategoryRequestedById(int categoryId) {
        final String spKey = KEY_REQUEST_AR_CATEGORY_SUCCESS_PREFIX + categoryId;
        c_2.c(THEME_MAKEUP_SP, spKey, true);
    }

    /**
     * ThemeMakeupLoader sets this after a successful import of the bundled catalogue and checks it
     * to skip repeat imports.
     */
    public static void setLocalParsed(boolean b) {
        c_2.c(THEME_MAKEUP_SP, KEY_IS_LOCAL_PARSED, b);
    }

    public static boolean isLocalParsed() {
        return c_2.a(THEME_MAKEUP_SP, KEY_IS_LOCAL_PARSED, false);
    }

    public static void markHasRecentMakeup() {
        c_2.c(THEME_MAKEUP_SP, KEY_HAS_RECENT_MAKEUP, true);
    }

    public static boolean hasRecentMakeup() {
        return c_2.a(THEME_MAKEUP_SP, KEY_HAS_RECENT_MAKEUP, false);
    }

    public static void markCleanMakeupGuideShown() {
        c_2.c(THEME_MAKEUP_SP, KEY_CLEAN_MAKEUP_GUIDE_SHOWN, true);
    }

    public static boolean isCleanMakeupGuideShown() {
        return c_2.a(THEME_MAKEUP_SP, KEY_CLEAN_MAKEUP_GUIDE_SHOWN, false);
    }

    public static void markRecentMakeupGuideShown() {
        c_2.c(THEME_MAKEUP_SP, KEY_RECENT_MAKEUP_GUIDE_SHOWN, true);
    }

    public static boolean isRecentMakeupGuideShown() {
        return c_2.a(THEME_MAKEUP_SP, KEY_RECENT_MAKEUP_GUIDE_SHOWN, false);
    }

    public static void setHasNewThemeMakeup(boolean b) {
        c_2.c(THEME_MAKEUP_SP, KEY_HAS_NEW_THEME_MAKEUP, b);

        // Changing the new-makeup flag always writes the same value to the camera real-time button
        // flag, so the two are equal right after this call.
        setCameraRealTimeBtnNew(b);
    }

    public static boolean hasNewThemeMakeup() {
        return c_2.a(THEME_MAKEUP_SP, KEY_HAS_NEW_THEME_MAKEUP, false);
    }

    public static void setCameraRealTimeBtnNew(boolean b) {
        c_2.c(THEME_MAKEUP_SP, KEY_CAMERA_REAL_TIME_BTN_NEW_FLAG, b);
    }

    /**
     * Records that a category request succeeded; no method in this class writes false to this key.
     */
    public static void markCategoryRequested() {
        c_2.c(THEME_MAKEUP_SP, KEY_REQUEST_CATEGORY_SUCCESS, true);
    }

    public static boolean isCategoryRequested() {
        return c_2
            .a(THEME_MAKEUP_SP, KEY_REQUEST_CATEGORY_SUCCESS, false);
    }

    public static void markArCategoryRequested() {
        c_2.c(THEME_MAKEUP_SP, KEY_REQUEST_AR_CATEGORY_SUCCESS, true);
    }

    public static boolean isArCategoryRequested() {
        return c_2
            .a(THEME_MAKEUP_SP, KEY_REQUEST_AR_CATEGORY_SUCCESS, false);
    }

    /**
     * Builds the key the same way as markArCategoryRequestedById, so both must keep the same
     * prefix and id format.
     */
    public static boolean isArCategoryRequestedById(int categoryId) {
        final String spKey = KEY_REQUEST_AR_CATEGORY_SUCCESS_PREFIX + categoryId;
        return c_2
            .a(THEME_MAKEUP_SP, spKey, false);
    }

    public static void markSelfieMaterialRequested() {
        c_2
            .c(THEME_MAKEUP_SP, KEY_REQUEST_SELFIE_MATERIAL_SUCCESS, true);
    }

    public static boolean isSelfieMaterialRequested() {
        return c_2
            .a(THEME_MAKEUP_SP, KEY_REQUEST_SELFIE_MATERIAL_SUCCESS, false);
    }

    /**
     * Stored with c_2.b, unlike the boolean keys, and read back by getCategoryApiUpdateFlag under
     * the same key.
     */
    public static void setCategoryApiUpdateFlag(String flag) {
        c_2
            .b(THEME_MAKEUP_SP, KEY_CATEGORY_API_UPDATE_FLAG, flag);
    }

    public static String getCategoryApiUpdateFlag() {
        return c_2
            .a(THEME_MAKEUP_SP, KEY_CATEGORY_API_UPDATE_FLAG, "");
    }
}
