/*
 * Opens the brand's Facebook, Instagram or Twitter page, preferring the installed native app and
 * falling back to the in-app web view. Each opener builds a view intent pinned to that app's
 * package, and returns only if starting it succeeds. A missing app or a failed start leads to
 * openWebPage with the page's web address. For Instagram, the account name is picked from the
 * configured country code.
 */
package com.obtelio.usercenter.setting.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.meitu.library.util.app.PackageInstallChecker;

/**
 * 多社交app 主页跳转
 */

public class SocialLinks {
    /**
     * 打开Facebook
     */
    public static void openFacebook(Context context) {
        // Also embedded in the Facebook deep link below, so the app and the web fallback show the
        // same page.
        String fbFullUrl = "https://www.facebook.com/samplebrandpage";
        if (PackageInstallChecker.isInstalled("com.facebook.katana")) {
            // The page address is wrapped in a Facebook deep link, handled by the package set
            // below.
            Uri uri = Uri.parse("fb://facewebmodal/f?href=" + fbFullUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.facebook.katana");
            // Any exception from startActivity, such as no activity handling the link, is
            // swallowed and the web page opens instead.
            try {
                context.startActivity(intent);
                return;
            } catch (Exception ignored) {
            }
        }
        openWebPage(context, fbFullUrl);
    }

    /**
     * 打开Instagram
     */
    public static void openInstagram(Context context) {
        String name = "examplebrand";
        // An empty or unmatched code keeps the default name; for example, "jp" matches JP
        // regardless of case and selects the Japan account.
        String countryCode = AppConfigChecker.getConfig().getCountry_code();
        if (!TextUtils.isEmpty(countryCode)) {
            if ("KR".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_korea";
            } else if ("JP".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_japan";
            } else if ("IN".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_india";
            } else if ("ID".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_indonesia";
            } else if ("VN".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_vietnam";
            } else if ("SG".equalsIgnoreCase(countryCode)) {
                name = "demobrand";
            } else if ("PH".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_philippines";
            } else if ("MY".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_malaysia";
            } else if ("BR".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_brazil";
            } else if ("TH".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_thailand";
            } else if ("MX".equalsIgnoreCase(countryCode)) {
                name = "examplebrand_latinamerica";
            }
        }
        if (PackageInstallChecker.isInstalled("com.instagram.android")) {
            // This profile address goes to the Instagram app only; the web fallback uses https and
            // the plain name instead.
            Uri uri = Uri.parse("http://instagram.com/_u/" + name);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.instagram.android");
            try {
                context.startActivity(intent);
                return;
            } catch (Exception ignored) {
            }
        }
        openWebPage(context, "https://www.instagram.com/" + name);
    }

    /**
     * 打开Twitter
     */
    public static void openTwitter(Context context) {
        String twitterFullUrl = "https://twitter.com/samplebrand";
        if (PackageInstallChecker.isInstalled("com.twitter.android")) {
            // No special scheme is used: the plain web address is handed to the Twitter package.
            Uri uri = Uri.parse(twitterFullUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.twitter.android");
            try {
                context.startActivity(intent);
                return;
            } catch (Exception ignored) {
            }
        }
        openWebPage(context, twitterFullUrl);
    }

    private static void openWebPage(Context context, String url) {
        // Needs an Activity to start the web view; with a null or any other Context, nothing
        // opens.
        if (context != null && context instanceof Activity) {

            CommonWebViewExtra extra = new CommonWebViewExtra();
            extra.mUrl = url;

            AppModuleBridge.startCommonWebViewActivity((Activity) context, extra);
        }
    }
}
