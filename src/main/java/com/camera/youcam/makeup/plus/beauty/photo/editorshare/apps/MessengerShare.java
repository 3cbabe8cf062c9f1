/*
 * Shares by passing the params to the base class's shareViaPackage for com.facebook.orca; not a
 * direct send.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * @Desc Messenger分享处理类
 */
public class MessengerShare extends ShareProcessor {
    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        shareViaPackage(activity, params, "com.facebook.orca");
    }
}
