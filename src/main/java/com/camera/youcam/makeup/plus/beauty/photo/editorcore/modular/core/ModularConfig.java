package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.core;

import android.os.Build;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;

public class ModularConfig {

    /** One line about the app and device, for the photo's info. */
    public static String getAppInfo() {
        return "version:" + com.meitu.library.util.a.a_2.c() + ",channel:" + AppConfig.getChannel()
                + ",model:" + Build.MODEL + ",android:" + Build.VERSION.RELEASE;
    }
}
