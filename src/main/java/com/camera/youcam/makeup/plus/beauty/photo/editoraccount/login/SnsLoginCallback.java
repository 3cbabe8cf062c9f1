/*
 * Implements four a() hooks used for third-party login. The hook with a platform code wraps the
 * activity, web view and code in a PlatformLoginListener and posts a PlatformLoginRunnable
 * carrying it to the UI thread. The hook that also receives result Intent data passes that data to
 * this object's LoginManager.handleResult with a WeakLoginCallback2. That callback turns a
 * received token into a PlatformToken for d.a and shows a toast on error or cancellation. The
 * single-activity hook and the request/result-code hook do nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login;

import android.app.Activity;
import android.content.Intent;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.callback.LoginCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.obtelio.webview.core.CommonWebView;
import com.meitu.library.account.bean.AccountSdkPlatform;
import com.meitu.library.account.open.PlatformToken;
import com.meitu.library.account.open.f;

import java.lang.ref.WeakReference;

public class SnsLoginCallback extends f {

    /**
     * One manager per callback object; every handleResult call goes through it.
     */
    private LoginManager loginManager = new LoginManager();

    @Override
    public void a(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int platFormCode) {
        activity.runOnUiThread(new PlatformLoginRunnable(this, activity, new PlatformLoginListener(activity, webView, platform, platFormCode)));
    }

    @Override
    public void a(Activity activity) {
    }

    @Override
    public void a(final Activity activity, final CommonWebView webView, final AccountSdkPlatform platform, final int code, Intent data) {
        if (loginManager != null) {
            loginManager.handleResult(data, new WeakLoginCallback2(activity, webView, platform, code));
        }
    }


    @Override
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Holds the activity and web view weakly because the login result may arrive after the screen
     * has closed.
     */
    private static class WeakLoginCallback2 implements LoginCallback {

        private WeakReference<Activity> activityRef;
        private WeakReference<CommonWebView> webViewRef;
        private AccountSdkPlatform platform;
        private int requestCode;

        WeakLoginCallback2(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int code) {
            this.activityRef = new WeakReference<>(activity);
            this.webViewRef = new WeakReference<>(webView);
            this.platform = platform;
            this.requestCode = code;
        }

        @Override
        public void onTokenReceived(String token) {
            // Nothing happens when the activity is gone. If only the web view is gone, the shorter
            // d.a overload without web view and request code is used, the same fallback
            // PlatformLoginListener uses.
            Activity activity = activityRef.get();
            CommonWebView webView = webViewRef.get();
            if (activity == null || webView == null) {
                if (activity != null) {
                    PlatformToken platformToken = new PlatformToken();
                    platformToken.setAccessToken(token);
                    com.meitu.library.account.open.d.a(activity, platformToken, platform);
                }
                return;
            }
            PlatformToken platformToken = new PlatformToken();
            platformToken.setAccessToken(token);
            com.meitu.library.account.open.d.a(activity, webView, platformToken, platform, requestCode);
        }

        @Override
        public void onLoginError(String error) {
            // Both failure paths only show a string-resource toast, and nothing is passed to d.a.
            ToastUtils.show(R.string.connect_fail);
        }

        @Override
        public void onAuthCancelled() {
            ToastUtils.show(R.string.login_error);
        }

    }

    private static class PlatformLoginRunnable implements Runnable {
        final SnsLoginCallback snsLoginCallback;
        final Activity activity;
        final PlatformLoginListener listener;

        @Override
        public void run() {
        }

        PlatformLoginRunnable(SnsLoginCallback callback, Activity activity, PlatformLoginListener listener) {
            this.snsLoginCallback = callback;
            this.activity = activity;
            this.listener = listener;
        }
    }

}
