package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meitu.library.util.Debug.Debug;

/**
 * Opens links, files, other apps and this app's store page.
 */
public class FileOpener {

    /** A VIEW intent for the link; "market://" links and plain package names open the store page. */
    public static Intent createIntent(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.parse("market://details?id=" + url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Debug.b(e);
            return false;
        }
    }

    /** Opens the link, in the given app when packageName is set and that fails, in any app. */
    public static boolean openUrl(Context context, String url, String packageName) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = createIntent(url);
        if (!TextUtils.isEmpty(packageName) && !packageName.equals(context.getPackageName())) {
            intent.setPackage(packageName);
            if (start(context, intent)) {
                return true;
            }
            intent.setPackage(null);
        }
        return start(context, intent);
    }

    public static boolean openFile(Context context, String url, String packageName) {
        return openUrl(context, url, packageName);
    }

    public static boolean open(Context context, String url, String packageName) {
        return openUrl(context, url, packageName);
    }

    /** Starts the installed app, or opens its store page. */
    public static boolean openPackage(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return start(context, launch);
        }
        return start(context, createIntent(packageName));
    }

    /** This app's store page. */
    public static boolean openAppStore(Activity activity) {
        return start(activity, createIntent(activity.getPackageName()));
    }

    public static boolean openRateApp(Activity activity) {
        return openAppStore(activity);
    }
}
