/*
 * Reads the running app's own package record from the PackageManager and copies its name, version
 * and install times into an AppInfo holder.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    private static final String EMPTY = "";

    public static class AppInfo {
        public String pkgName;
        public String versionName;
        public int versionCode;
        public String lastUpdateTime;
        public String firstInstallTime;

        /**
         * Prints every field, showing null for unset ones, such as the time fields after a failed
         * lookup.
         */
        @Override
        public String toString() {
            return String.format(
                    "[pkgName=%s, version=%s, versionCode=%d, lastUpdateTime=%s, firstIntallTime=%s]",
                    pkgName,
                    versionName,
                    versionCode,
                    lastUpdateTime,
                    firstInstallTime);
        }
    }

    public static AppInfo getAppInfo(Context context) {
        String packageName = context.getPackageName();
        AppInfo info = new AppInfo();
        info.pkgName = packageName;
        // Only NameNotFoundException is caught; pkgName is set before the try, so it is filled
        // even on that path.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            info.lastUpdateTime = DateUtils.formatTime(packageInfo.lastUpdateTime, EMPTY);
            info.firstInstallTime = DateUtils.formatTime(packageInfo.firstInstallTime, EMPTY);
            info.versionName = packageInfo.versionName.split(EMPTY)[0];
            info.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback markers: versionCode -1 marks a failed lookup, and both time fields are
            // left unset.
            info.versionName = "Unknow";
            info.versionCode = -1;
        }
        return info;
    }
}
