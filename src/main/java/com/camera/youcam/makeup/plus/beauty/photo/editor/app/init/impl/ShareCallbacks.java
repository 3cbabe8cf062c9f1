/*
 * Forwards activity events of a share screen to the ShareController obtained for that activity
 * under the BANNER statistics module. Activity results and new intents are passed straight
 * through, onDestroy releases the controller, and onCreate does nothing. Each method casts its
 * Context to Activity, so callers must pass an activity.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ShareController;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;

class ShareCallbacks {
    final DefaultAppInitializer initializer;

    ShareCallbacks(DefaultAppInitializer initializer) {this.initializer = initializer;}

    public void onActivityResultCallback(Context context, int requestCode, int resultCode, Intent data) {
        ShareController.getInstance((Activity) context, SharePlatformStatistics.Module.BANNER).onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Context context, Intent intent) {
    }

    public void onDestroy(Context context) {
        ShareController.getInstance((Activity) context, SharePlatformStatistics.Module.BANNER).release();
    }

    public void onNewIntent(Context context, Intent intent) {
        ShareController.getInstance((Activity) context, SharePlatformStatistics.Module.BANNER).handleIntent(intent);

    }
}
