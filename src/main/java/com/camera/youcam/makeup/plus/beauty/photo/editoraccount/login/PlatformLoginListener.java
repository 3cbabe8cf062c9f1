/*
 * Turns a successful social-platform login status callback into a PlatformToken and hands it to
 * d.a. Dispatch runs three levels deep: the runtime simple class name of sdkPlatform picks the
 * Facebook, WeChat, Sina Weibo or Tencent handling, then the event code, then result.b(). Any
 * other combination is ignored. The activity and web view are held weakly, and a collected or
 * finishing activity ends the callback before a token is built. When the web view still exists,
 * the d.a overload that takes the web view and the stored request code is used, otherwise the one
 * with just activity, token and platform.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login;

import android.app.Activity;

import com.obtelio.libmtsns.framwork.i.e;
import com.obtelio.webview.core.CommonWebView;
import com.meitu.library.account.bean.AccountSdkPlatform;
import com.meitu.library.account.open.PlatformToken;
import com.meitu.library.account.util.AccountSdkLog;

import java.lang.ref.WeakReference;

public class PlatformLoginListener extends e {

    /**
     * Weak so a pending SDK callback can't keep a closed screen in memory; both references are
     * read again at callback time and may be null.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<CommonWebView> webViewRef;
    private int requestCode;

    /**
     * The platform argument is not kept; the platform is worked out from sdkPlatform's class name
     * when a status arrives.
     */
    PlatformLoginListener(Activity activity, CommonWebView webView, AccountSdkPlatform platform, int code) {
        this.activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(webView);
        this.requestCode = code;
    }

    public void a(com.obtelio.libmtsns.framwork.i.d sdkPlatform, int eventCode, com.obtelio.libmtsns.framwork.b.b_2 result, Object... args) {
        AccountSdkLog.b("login: onStatus");
        // Matches exact simple class names, so a platform class with any other simple name,
        // including a subclass, falls to the default branch and is ignored.
        switch (sdkPlatform.getClass().getSimpleName()) {
            case "PlatformFacebook":
                switch (eventCode) {
                    // Only event 65537 with result 0 produces a token; every other code reaches a
                    // break and does nothing.
                    case 65537:
                        switch (result.b()) {
                            case 0:
                                Activity activity = activityRef.get();
                                CommonWebView webView = webViewRef.get();
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                PlatformToken platformToken = new PlatformToken();
                                // The token is read from the Facebook helper using the activity,
                                // not from the result object or args.
                                String token = com.obtelio.libmtsns.Facebook.a.a_2.b(activity);
                                platformToken.setAccessToken(token);
                                // Logs a masked placeholder instead of the token value.
                                AccountSdkLog.b("accessToken: ***");
                                if (webView != null) {
                                    com.meitu.library.account.open.d.a(activity, webView, platformToken, AccountSdkPlatform.FACEBOOK, requestCode);
                                } else {
                                    com.meitu.library.account.open.d.a(activity, platformToken, AccountSdkPlatform.FACEBOOK);
                                }

                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "PlatformWeixin":
                switch (eventCode) {
                    case 3008:
                        // WeChat uses event 3008 and stops on any nonzero result.
                        if (result.b() != 0) {
                            break;
                        }
                        AccountSdkLog.b("login: weichat get token ");
                        final Activity actiity = activityRef.get();

                        if (null == actiity || actiity.isFinishing()) {
                            return;
                        }
                        // Read after the activity check; a null web view only changes which d.a
                        // overload is called.
                        final CommonWebView webView = webViewRef.get();

                        PlatformToken platformToken = new PlatformToken();
                        String weixinToken = com.obtelio.libmtsns.Weixin.b.a_2.a(actiity);
                        platformToken.setAccessToken(weixinToken);
                        if (webView != null) {
                            com.meitu.library.account.open.d.a(actiity, webView, platformToken, AccountSdkPlatform.WECHAT, requestCode);
                        } else {
                            com.meitu.library.account.open.d.a(actiity, platformToken, AccountSdkPlatform.WECHAT);
                        }

                        break;
                }
                break;
            case "PlatformSinaWeibo":
                switch (eventCode) {
                    case 65537:
                        switch (result.b()) {
                            case 0:
                                Activity activity = activityRef.get();
                                CommonWebView webView = webViewRef.get();
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                PlatformToken platformToken = new PlatformToken();

                                // Sina and Tencent each read two values from their helpers and
                                // store both in the token, while Facebook and WeChat store only an
                                // access token.
                                String token = com.obtelio.libmtsns.SinaWeibo.a.a_2.a(activity);
                                String expiresIn = com.obtelio.libmtsns.SinaWeibo.a.a_2.b(activity);
                                platformToken.setAccessToken(token);
                                platformToken.setRefreshToken(expiresIn);
                                AccountSdkLog.b("accessToken: ***");
                                if (webView != null) {
                                    com.meitu.library.account.open.d.a(activity, webView, platformToken, AccountSdkPlatform.SINA, requestCode);
                                } else {
                                    com.meitu.library.account.open.d.a(activity, platformToken, AccountSdkPlatform.SINA);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case "PlatformTencent":
                switch (eventCode) {
                    case 65537:
                        switch (result.b()) {
                            // Result -1003 is listed on its own but, like default, does nothing.
                            case -1003:
                                break;
                            case 0:
                                Activity activity = activityRef.get();
                                CommonWebView webView = webViewRef.get();
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                PlatformToken platformToken = new PlatformToken();
                                String token = com.obtelio.libmtsns.Tencent.a.a_2.b(activity);
                                String openid = com.obtelio.libmtsns.Tencent.a.a_2.d(activity);
                                platformToken.setAccessToken(token);
                                platformToken.setExpiresIn(openid);
                                if (webView != null) {
                                    com.meitu.library.account.open.d.a(activity, webView, platformToken, AccountSdkPlatform.QQ, requestCode);
                                } else {
                                    com.meitu.library.account.open.d.a(activity, platformToken, AccountSdkPlatform.QQ);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }
}
