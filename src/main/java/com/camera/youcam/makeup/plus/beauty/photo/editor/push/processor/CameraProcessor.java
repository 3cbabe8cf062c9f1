/*
 * createCameraExtra builds the launch options and is the hook that the AR subclasses override.
 * handle turns those options into a selfie camera intent and starts it, above a new home screen
 * when none is alive.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;

/**
 * makeup://camera opens the selfie camera.
 */
public class CameraProcessor extends BaseUriHandler {

    /**
     * Subclasses call this first and then add their own fields, so mWhat and the source are set
     * for every camera protocol.
     */
    protected CameraExtra createCameraExtra(Uri uri) {
        CameraExtra cameraExtra = new CameraExtra();
        cameraExtra.mWhat = 7;
        // statisticFrom is filled in by prepare, so prepare has to run before handle for the
        // source to be passed on.
        cameraExtra.mStatisticFrom = statisticFrom;
        return cameraExtra;
    }

    @Override
    public boolean handle(Uri uri, Activity activity) {
        Intent camera = CameraLauncher.getSelfieCameraIntent(activity, createCameraExtra(uri));
        if (camera == null) {
            return false;
        }
        startWithHome(activity, camera);
        return true;
    }
}
