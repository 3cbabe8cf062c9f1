/*
 * handle first makes sure a home screen exists, then starts the assistant with a source name.
 * Subclasses change only that source, through getAssistantFrom.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AiAssistantLauncher;

/**
 * makeup://assistant opens the makeup assistant's home page.
 */
public class AssistantProcessor extends BaseUriHandler {

    protected String getAssistantFrom() {
        // statisticFrom is set from the uri's "from" in prepare; when the uri has none, the source
        // is "push".
        return statisticFrom == null ? "push" : statisticFrom;
    }

    @Override
    public boolean handle(Uri uri, Activity activity) {
        // The home screen is started first, so the assistant ends up above it.
        if (needStartHome(activity)) {
            MMainActivity.start(activity, null, false);
        }
        AiAssistantLauncher.startAssistantHome(activity, getAssistantFrom(), 0);
        return true;
    }
}
