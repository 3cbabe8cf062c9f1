/*
 * Bridges sign-in SDK events, delivered by EventBus on the main thread, to three empty hooks that
 * a subclass overrides. Each subscriber forwards at once and keeps no state, and the object
 * receives nothing until it is registered on EventBus.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event;

import com.meitu.library.account.d.LoginSuccessEvent;
import com.meitu.library.account.d.UserUpdateEvent;
import com.meitu.library.account.d.j;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on EventBus, it turns the sign-in SDK's events into calls a screen overrides.
 */
public class AccountCallbackAdapter {
    public static final int STATUS_SUCCESS = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkLogin(LoginSuccessEvent event) {
        // Any login event from the SDK counts as a success and carries no url, so this path passes
        // status 0 and null.
        onLoginFinished(STATUS_SUCCESS, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkUserUpdate(UserUpdateEvent event) {
        onUserUpdated(event.code, event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkAccountState(j event) {
        onForcedLogout(event);
    }

    public void onLoginFinished(int status, String url) {
    }

    public void onUserUpdated(int errorCode, String message) {
    }

    public void onForcedLogout(j event) {
    }
}
