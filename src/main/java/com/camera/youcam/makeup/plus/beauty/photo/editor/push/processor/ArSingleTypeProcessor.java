/*
 * Reuses CameraProcessor's extra and only adds the AR category type, so handle and startWithHome
 * behave as they do for the plain camera.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;

/**
 * makeup://arsingletype opens the selfie camera on one AR category type, the uri's "type".
 */
public class ArSingleTypeProcessor extends CameraProcessor {

    @Override
    protected CameraExtra createCameraExtra(Uri uri) {
        CameraExtra cameraExtra = super.createCameraExtra(uri);
        String type = uri.getQueryParameter("type");
        // Only a non-empty, all-digit type is parsed: "3" sets type 3, while "-1" or "abc" keeps
        // the extra's default.
        if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
            cameraExtra.mThemeMakeupExtra.mArCategoryType = Integer.parseInt(type);
        }
        return cameraExtra;
    }
}
