/*
 * Shares by handing the params to the base class's shareViaPackage for com.kakao.talk; not a
 * direct send.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.support.annotation.NonNull;

public class KakaoShare extends ShareProcessor {
    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        shareViaPackage(activity, params, "com.kakao.talk");
    }
}
