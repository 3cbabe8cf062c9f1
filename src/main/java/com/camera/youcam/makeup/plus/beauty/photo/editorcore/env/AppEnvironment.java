package com.camera.youcam.makeup.plus.beauty.photo.editorcore.env;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;

/**
 * The environment that the account and payment SDKs are set up for.
 */
public class AppEnvironment {

    public static boolean isTestEnvironment() {
        return AppConfig.isTestEnvironment();
    }

    public static String getChannel() {
        return AppConfig.getChannel();
    }
}
