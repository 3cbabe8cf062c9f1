package com.camera.youcam.makeup.plus.beauty.photo.editorcore.env;

public class AppConfig {

    /** Whether the push check asks the server, as the app's push setting says. */
    public static boolean getPushConfig() {
        return com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig.isPushEnabled();
    }
}
