/*
 * Shares by handing the params to the base class's shareViaPackage for com.snapchat.android; not a
 * direct send.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * @desc snapchat分享
 */
public class SnapchatShare extends ShareProcessor {

    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        shareViaPackage(activity, params, "com.snapchat.android");
    }
}
