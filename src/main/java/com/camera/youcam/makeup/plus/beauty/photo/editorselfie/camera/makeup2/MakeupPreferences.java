/*
 * Static accessors for two boolean flags, the remove-spots switch and whether the custom makeup
 * guide has been shown. Both are stored under the "SELFIE_CAMERA" name and read with false as the
 * default.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2;

import com.meitu.library.util.d.c_2;

/**
 * @desc 存储与化妆相关的配置信息，如：祛斑
 */

public class MakeupPreferences {

    private static final String RES_MAKEUP = "SELFIE_CAMERA";


    public static void setRemoveSpotsEnabled(boolean enable) {
        c_2.c(RES_MAKEUP, "BEAUTY_REMOVE_SPOTS_ENABLE", enable);
    }

    /**
     * 是否打开祛斑
     */
    public static boolean isRemoveSpotsEnabled() {
        return c_2.a(RES_MAKEUP, "BEAUTY_REMOVE_SPOTS_ENABLE", false);
    }

    /**
     * 自定义妆容模式的指南是否已显示
     */
    public static boolean isCustomMakeupGuideShown() {
        return c_2.a(RES_MAKEUP, "CUSTOM_MAKEUP_MODE_GUIDE_SHOWN", false);
    }

    /**
     * This method only ever sets the flag to true. Nothing in this class clears it.
     */
    public static void markCustomMakeupGuideShown() {
        c_2.c(RES_MAKEUP, "CUSTOM_MAKEUP_MODE_GUIDE_SHOWN", true);
    }
}
