/*
 * Hands callers in this package the debug flag that config.AppConfig reports.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.env;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;

public class AppEnv {

    public static boolean isDebug() {
        return AppConfig.isDebug();
    }
}
