// Stand-in for the utility library's app-info helper (a.a_2): own version, installed packages, foreground state.
package com.meitu.library.util.a;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.meitu.library.application.BaseApplication;

import java.util.List;

public class a_2 {

    /** Whether this app's process is in the foreground. */
    public static boolean a(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (packageName.equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Starts the package if it is installed, else opens its page in the app market. */
    public static void a(Activity activity, String packageName) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(launch);
    }

    /** This app's package name. */
    public static String b() {
        return BaseApplication.a().getPackageName();
    }

    /** Whether the package is installed. */
    public static boolean b(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return BaseApplication.a().getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo self() {
        Context context = BaseApplication.a();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** This app's version code. */
    public static int c() {
        PackageInfo info = self();
        return info == null ? 0 : info.versionCode;
    }

    /** This app's version name. */
    public static String d() {
        PackageInfo info = self();
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
