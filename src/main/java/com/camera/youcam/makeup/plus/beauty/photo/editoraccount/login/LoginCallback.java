/*
 * Narrows the adapter's login hook to successes only, passing the status as from and the url as
 * msg.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountCallbackAdapter;

/**
 * Registered on EventBus; onLoginSuccess runs when a login finishes successfully.
 */
public abstract class LoginCallback extends AccountCallbackAdapter {

    @Override
    public void onLoginFinished(int status, String url) {
        // Any other status is dropped silently.
        if (status == STATUS_SUCCESS) {
            onLoginSuccess(status, url);
        }
    }

    public abstract void onLoginSuccess(int from, String msg);
}
