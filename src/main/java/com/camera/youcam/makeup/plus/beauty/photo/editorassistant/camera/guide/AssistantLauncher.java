/*
 * Opens the assistant camera screen from an activity, doing nothing if the activity is null or
 * finishing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.guide;

import android.app.Activity;
import android.content.Intent;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.AssistantCameraActivity;

/**
 * Assistant Launcher
 */

public class AssistantLauncher {

    public static void start(Activity activity, int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, AssistantCameraActivity.class);
        // Single-top plus clear-top reuses an existing instance at the top of the task rather than
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only a positive code asks for a result; zero or negative starts the screen plainly.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
