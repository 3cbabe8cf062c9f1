package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login;

import android.app.Activity;

class SnsLoginCallback$1 implements Runnable {
    final SnsLoginCallback snsLoginCallback;
    final Activity activity;
    final PlatformLoginListener listener;

    @Override
    public void run() {
    }

    SnsLoginCallback$1(SnsLoginCallback callback, Activity activity, PlatformLoginListener listener) {
        this.snsLoginCallback = callback;
        this.activity = activity;
        this.listener = listener;
    }
}
