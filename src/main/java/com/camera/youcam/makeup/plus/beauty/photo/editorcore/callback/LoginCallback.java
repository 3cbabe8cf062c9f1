package com.camera.youcam.makeup.plus.beauty.photo.editorcore.callback;

/**
 * Result of a third-party sign-in.
 */
public interface LoginCallback {
    void onTokenReceived(String token);

    void onLoginError(String error);

    void onAuthCancelled();
}
