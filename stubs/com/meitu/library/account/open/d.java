// Stand-in for the account sign-in SDK's entry class: keeps the signed-in user id and access token,
// the registered listeners and settings. It has no login screens; a sign-in completes only through
// completeLogin (a test's own call), which posts the SDK's login event as the SDK would.
package com.meitu.library.account.open;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meitu.library.account.bean.AccountSdkPlatform;
import com.meitu.library.account.d.LoginSuccessEvent;
import com.obtelio.webview.core.CommonWebView;

import org.greenrobot.eventbus.EventBus;

public class d {
    private static int environment;
    private static boolean enabled;
    private static boolean debug;
    private static f snsCallback;
    private static i webLoginListener;
    private static l appInfo;
    private static h uiStyler;
    private static a_2 config;
    private static final Config settings = new Config();
    private static String userId;
    private static String accessToken;

    /** The SDK's settings; it has no profile screen of its own here to use or not. */
    public static class Config {
        public void setUse_sdk_profile(boolean use) {
        }
    }

    public static void a(int env) {
        environment = env;
    }

    public static void a(boolean enable) {
        enabled = enable;
    }

    public static void f(boolean debugLog) {
        debug = debugLog;
    }

    public static void a(f callback) {
        snsCallback = callback;
    }

    public static void a(i listener) {
        webLoginListener = listener;
    }

    public static void a(l info) {
        appInfo = info;
    }

    public static void a(h styler) {
        uiStyler = styler;
    }

    public static Config a() {
        return settings;
    }

    public static void a(Context context, a_2 sdkConfig) {
        config = sdkConfig;
    }

    public static void a(Context context) {
        // Phone permissions are only asked for by the SDK's own screens, which this stand-in lacks.
    }

    /** The client id the app registered, or an empty string before init. */
    public static String m() {
        return appInfo == null ? "" : appInfo.getClientId();
    }

    /** The access token of the signed-in user, or null. */
    public static String y() {
        return accessToken;
    }

    public static String getUserId() {
        return userId;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(accessToken);
    }

    /** The SDK's own pages (login, account, password, verification, phone): it has none here. */
    public static void openLoginPage(Activity activity) {
    }

    public static void openAccountPage(Activity activity) {
    }

    public static void d(Activity activity) {
    }

    public static void e(Activity activity) {
    }

    public static void bindPhone(Activity activity) {
    }

    /** Platform sign-in: a token from a social platform is accepted only when it is present. */
    public static void a(Activity activity, PlatformToken token, AccountSdkPlatform platform) {
        a(activity, null, token, platform, 0);
    }

    public static void a(Activity activity, CommonWebView webView, PlatformToken token, AccountSdkPlatform platform, int requestCode) {
        if (token != null && !TextUtils.isEmpty(token.getAccessToken())) {
            completeLogin(platform.name().toLowerCase() + ":" + token.getAccessToken().hashCode(), token.getAccessToken());
        }
    }

    /** Ends a sign-in: stores the user and token, tells the web-login listener and posts the login event. */
    public static void completeLogin(String uid, String token) {
        userId = uid;
        accessToken = token;
        if (webLoginListener != null) {
            webLoginListener.a();
        }
        EventBus.getDefault().post(new LoginSuccessEvent(uid));
    }

    public static void logout() {
        userId = null;
        accessToken = null;
        EventBus.getDefault().post(new com.meitu.library.account.d.i());
    }
}
