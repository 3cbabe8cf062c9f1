/*
 * Stores whether one-time help tips have been shown, in the "MAKEUP_DATA" preference store.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import com.meitu.library.util.storage.PreferenceUtils;

public class MakeupTips {
    public static void setDoubleZoomTipShown(boolean show) {
        PreferenceUtils.putBoolean("MAKEUP_DATA", "TIPS_HELP_DOUBLE_ZOOM", show);
    }

    public static boolean isDoubleZoomTipShown() {
        return PreferenceUtils.getBoolean("MAKEUP_DATA", "TIPS_HELP_DOUBLE_ZOOM", false);
    }

    public static void setHairColorAdjustNetTipShown(boolean show) {
        PreferenceUtils.putBoolean("MAKEUP_DATA", "TIPS_HAIR_COLOR_ADJUST_NET", show);
    }

    /**
     * Unlike the double-zoom tip, this one reads as already shown (true) until a value is stored.
     */
    public static boolean isHairColorAdjustNetTipShown() {
        return PreferenceUtils.getBoolean("MAKEUP_DATA", "TIPS_HAIR_COLOR_ADJUST_NET", true);
    }
}
