/*
 * Shares by passing the params to the base class's shareViaPackage for com.tumblr; not a direct
 * send.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * @desc tumblr分享处理
 */
public class TumblrShare extends ShareProcessor {
    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        shareViaPackage(activity, params, "com.tumblr");
    }
}
