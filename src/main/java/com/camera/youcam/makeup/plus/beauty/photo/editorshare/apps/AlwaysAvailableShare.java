/*
 * Share processor that reports itself available in every case, is not a direct send, and shares by
 * passing the params to the base class's shareViaSdk with a PlatformWeixin instance.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * @desc 一直有效的分享
 */
public class AlwaysAvailableShare extends ShareProcessor {
    private static final String TAG = "Debug_" + AlwaysAvailableShare.class.getSimpleName();

    public AlwaysAvailableShare() {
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

    /**
     * Always returns true and skips the base availability check, whatever the activity state or
     * params.
     */
    @Override
    protected boolean isAvailable(Activity activity, @NonNull ShareParams params) {
        return true;
    }

    /**
     * A new PlatformWeixin is built on each call, so no platform object is kept between shares.
     */
    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        shareViaSdk(activity, params, new com.obtelio.libmtsns.Weixin.PlatformWeixin());
    }
}
