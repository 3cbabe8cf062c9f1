package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device details sent in a feedback's log field, so that a reply can take the device into
 * account: app version, system, model, screen, language and memory.
 */
public class FeedbackDeviceInfo {

    public static String getDeviceInfo(Context context) {
        String appVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName + "(" + info.versionCode + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Runtime runtime = Runtime.getRuntime();
        return "app=" + appVersion
                + ";android=" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")"
                + ";model=" + Build.MANUFACTURER + " " + Build.MODEL
                + ";screen=" + metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi
                + ";lang=" + Locale.getDefault().toString()
                + ";memory=" + runtime.totalMemory() / (1024 * 1024) + "/" + runtime.maxMemory() / (1024 * 1024) + "MB";
    }
}
