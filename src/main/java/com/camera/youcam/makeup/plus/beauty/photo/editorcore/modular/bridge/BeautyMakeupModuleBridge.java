package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;

/**
 * Opens the makeup editor module (SeniorMakeupModule) through ModuleLoader.
 */
public class BeautyMakeupModuleBridge {

    /** requestCode -1 asks for no result. */
    public static void startForResult(Activity activity, BeautyMakeupExtra extra, int requestCode) {
        ModuleLoader.start(activity, extra, requestCode);
    }
}
