/*
 * Two feature switches read through the config AppSwitch's get, each false when never set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.settings;

public class AppSwitch extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch {

    public static boolean isHighBlurEnabled() {
        return get("high_blur", false);
    }

    public static boolean isAiDisabled() {
        return get("ai_disabled", false);
    }
}
