package com.camera.youcam.makeup.plus.beauty.photo.editortry.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.TryMakeupColorCameraActivity;

/**
 * 试色协议: opens the colour try-on camera. When no home screen is alive (startHome), it opens
 * above a new one, so that back leads home.
 */
public class TryMakeupColorProcessor {

    public void process(boolean startHome, Uri uri, Activity activity) {
        CameraExtra extra = new CameraExtra();
        extra.mStatisticFrom = uri == null ? null : uri.getQueryParameter("from");
        Intent target = TryMakeupColorCameraActivity.createIntent(activity, extra);
        Intent home = startHome ? AppModuleBridge.getHomeIntent(activity, null) : null;
        if (home != null) {
            activity.startActivities(new Intent[]{home, target});
        } else {
            activity.startActivity(target);
        }
    }
}
