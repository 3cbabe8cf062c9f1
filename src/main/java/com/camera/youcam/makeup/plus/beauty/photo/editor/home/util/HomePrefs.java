/*
 * Reads and writes values in the "HomeSP" preference file through PreferenceUtils: bubble texts
 * keyed by type, a guide flag and a Halloween flag, each with its own default.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.util;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.prefs.PreferenceUtils;

public class HomePrefs {
    public static final String KEY_POP_TEXT_PART = "pre_main_pop_";

    /**
     * 获取气泡文案
     *
     * @return text 文案
     */
    public static String getPopText(int type) {
        // A missing key reads as "", which AirBubblesUtil takes as a reason to hide the bubble.
        return PreferenceUtils.getString("HomeSP", KEY_POP_TEXT_PART + type, "");
    }

    public static void clearPopTexts() {
        // Overwrites types 0 to 8 with "" rather than removing the keys; that span includes every
        // AirBubble type (0, 1, 5, 7).
        for (int i = 0; i < 9; i++) {
            PreferenceUtils.putString("HomeSP", KEY_POP_TEXT_PART + i, "");
        }
    }

    /**
     * 更新每个 type 对应的气泡文案
     */
    public static void setPopText(int type, String text) {
        PreferenceUtils.putString("HomeSP", KEY_POP_TEXT_PART + type, text);
    }

    public static void setShowHomeGuide(boolean value) {
        PreferenceUtils.putBoolean("HomeSP", "showHomeGuide", value);
    }

    public static void setHalloween(boolean value) {
        PreferenceUtils.putBoolean("HomeSP", "isHalloween", value);
    }

    public static boolean isShowHomeGuide() {
        // Reads true until a value has been stored.
        return PreferenceUtils.getBoolean("HomeSP", "showHomeGuide", true);
    }

    /** Forgets everything stored for the home screen, e.g. when the country changes. */
    public static void clear() {
        // Wipes the whole file, so afterwards the guide flag reads true and the Halloween flag
        // reads false.
        PreferenceUtils.clear(BaseApplication.a(), "HomeSP");
    }

    public static boolean isHalloween() {
        return PreferenceUtils.getBoolean("HomeSP", "isHalloween", false);
    }
}
