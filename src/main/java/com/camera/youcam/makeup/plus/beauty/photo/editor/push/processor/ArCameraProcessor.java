/*
 * Builds on the plain camera extra from CameraProcessor, adding a category and a makeup id read
 * from the uri, and then lets CameraProcessor.handle start the camera.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;

/**
 * makeup://arcamera opens the selfie camera on the AR makeup of the uri's "categoryid" and
 * "makeupid".
 */
public class ArCameraProcessor extends CameraProcessor {

    @Override
    protected CameraExtra createCameraExtra(Uri uri) {
        CameraExtra cameraExtra = super.createCameraExtra(uri);
        String categoryId = uri.getQueryParameter("categoryid");
        // Only a non-empty, all-digit categoryid is parsed: "12" sets 12, while "12a" or a missing
        // value leaves the default category.
        if (!TextUtils.isEmpty(categoryId) && TextUtils.isDigitsOnly(categoryId)) {
            cameraExtra.mThemeMakeupExtra.mCategoryId = Long.parseLong(categoryId);
        }
        // makeupid is copied as it stands, and is null when the uri has none.
        cameraExtra.mThemeMakeupExtra.mMakeupId = uri.getQueryParameter("makeupid");
        return cameraExtra;
    }
}
