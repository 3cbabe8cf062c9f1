/*
 * Share processor whose doShare body is empty, so running it sends nothing. It is not a direct
 * send, and its availability comes from the inherited base check because isAvailable is not
 * overridden.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

public class DisabledShare extends ShareProcessor {
    private static final String TAG = "Debug_" + DisabledShare.class.getSimpleName();

    public DisabledShare() {
        new ShareActionListener() {
            protected void onShareStatus(com.obtelio.libmtsns.framwork.i.d platform, int action,
                    com.obtelio.libmtsns.framwork.b.b_2 result, Object[] extras) {
                throw new AbstractMethodError();
            }
        };
    }

    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {

    }
}
