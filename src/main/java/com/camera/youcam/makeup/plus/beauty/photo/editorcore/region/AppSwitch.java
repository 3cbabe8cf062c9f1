package com.camera.youcam.makeup.plus.beauty.photo.editorcore.region;

/**
 * The "area" the servers know: 1 for mainland China, 2 for everywhere else.
 */
public class AppSwitch extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch {

    public static boolean isDomestic() {
        return "CN".equalsIgnoreCase(AppConfigChecker.getCountryCode());
    }

    public static boolean isEnabled() {
        return isDomestic();
    }
}
