/*
 * Share processor for the jp.naver.line.android package: availability depends only on a_2.b for
 * that package name, with the not-installed notice shown when it returns false. Sharing goes
 * through the base class's shareToPackage.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * @Desc Line分享处理类
 */
public class LineShare extends ShareProcessor {
    private static final String TAG = "Debug_" + LineShare.class.getSimpleName();

    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected boolean isAvailable(Activity activity, @NonNull ShareParams params) {
        // Activity state and params are not consulted here; the base check is not called.
        if (com.meitu.library.util.a.a_2.b("jp.naver.line.android")) {
            return true;
        } else {
            showNotInstalled();
            return false;
        }
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        shareToPackage(activity, params, "jp.naver.line.android");
    }
}
