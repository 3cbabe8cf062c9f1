/*
 * Direct-send processor that first records the params it receives and then passes them to the base
 * class's shareViaSdk with a new PlatformSinaWeibo instance. Availability comes from the inherited
 * base check.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

public class InternalShare extends ShareProcessor {

    private static final String TAG = "Debug_" + InternalShare.class.getSimpleName();
    /**
     * Null until doShare runs; each later call overwrites it.
     */
    private ShareParams shareParams;

    public InternalShare() {
        new ShareActionListener() {
            protected void onShareStatus(com.obtelio.libmtsns.framwork.i.d platform, int action,
                    com.obtelio.libmtsns.framwork.b.b_2 result, Object[] extras) {
                throw new AbstractMethodError();
            }
        };
    }


    private void onParamsSet(@NonNull ShareParams shareParams) {

    }

    @Override
    protected boolean isDirectSend() {
        return true;
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        // Assigned before onParamsSet and the SDK call, so both run with the field already holding
        // these params.
        this.shareParams = params;
        onParamsSet(params);
        shareViaSdk(activity, params, new com.obtelio.libmtsns.SinaWeibo.PlatformSinaWeibo());
    }
}
