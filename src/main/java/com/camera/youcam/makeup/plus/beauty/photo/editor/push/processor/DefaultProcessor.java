package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;

/**
 * Taken for a host that no protocol names: the home screen opens.
 */
public class DefaultProcessor extends BaseUriHandler {

    @Override
    public boolean handle(Uri uri, Activity activity) {
        MMainActivity.start(activity, null, false);
        return true;
    }
}
