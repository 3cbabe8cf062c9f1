package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.FbActivity;

/**
 * makeup://feedback opens the feedback chat, where the reply that the push announced shows.
 */
public class FeedbackProcessor extends BaseUriHandler {

    @Override
    public boolean handle(Uri uri, Activity activity) {
        startWithHome(activity, FbActivity.createIntent(activity, uri.getQueryParameter("type")));
        return true;
    }
}
