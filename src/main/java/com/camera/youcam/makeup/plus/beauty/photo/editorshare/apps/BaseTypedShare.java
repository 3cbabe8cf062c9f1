package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * A direct-send processor that shares with a type code. Subclasses change only the code, for
 * example ExtendedTypedShare returns 2 instead of 1.
 */
public class BaseTypedShare extends ShareProcessor {
    private static final String TAG = "Debug_" + BaseTypedShare.class.getSimpleName();

    public BaseTypedShare() {
        new ShareActionListener() {
            protected void onShareStatus(com.obtelio.libmtsns.framwork.i.d platform, int action,
                    com.obtelio.libmtsns.framwork.b.b_2 result, Object[] extras) {
                throw new AbstractMethodError();
            }
        };
    }

    @Override
    protected boolean isDirectSend() {
        return true;
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        shareViaSdk(activity, params, new com.obtelio.libmtsns.Tencent.PlatformTencent(getTypeCode()));
    }

    protected int getTypeCode() {
        return 1;
    }

}
