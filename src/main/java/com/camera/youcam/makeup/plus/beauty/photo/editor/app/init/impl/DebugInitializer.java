/*
 * Optional startup step that runs after DefaultAppInitializer. When AppConfig.debugLogEnabled is
 * true, initOptional passes CameraApplication.a() to com.b.a.a_2.a; otherwise it does nothing.
 * readDebugFlag only reads AppConfig.debug into a local.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.impl;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.OptionalInitializer;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;

/**
 * {@link OptionalInitializer} implementation of hooking into debug build.
 */
public class DebugInitializer implements OptionalInitializer {

    @Override public void initOptional() {
        if (AppConfig.debugLogEnabled) {
            com.b.a.a_2.a(CameraApplication.a());
        }
    }

    @Override public void readDebugFlag() {
        boolean isStrictMode = AppConfig.debug;
    }
}
