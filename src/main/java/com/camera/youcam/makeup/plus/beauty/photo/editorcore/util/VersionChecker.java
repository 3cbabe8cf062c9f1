/*
 * Decides whether the running app falls inside a version range. compareToApp compares a
 * digits-only bound with the app's version code, and any other bound part by part with the app's
 * version name. isSupported applies it to the minimum and maximum, and the other is* range methods
 * forward to it with the same argument order, maximum first.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.text.TextUtils;

/**
 * Whether server content made for a range of app versions fits this app. Bounds are version
 * codes ("5200") or names ("5.2.0"); an empty bound is open.
 */
public class VersionChecker {

    public static int getVersionCode() {
        return com.meitu.library.util.a.a_2.c();
    }

    public static String getVersionName() {
        return com.meitu.library.util.a.a_2.d();
    }

    /** "5.2.0(5200)". */
    public static String getVersionDisplay() {
        return getVersionName() + "(" + getVersionCode() + ")";
    }

    /** A build for testing: its version name carries a suffix such as "-beta". */
    public static boolean isInternalBuild() {
        String name = getVersionName();
        // Any hyphen counts, and "beta" in any letter case.
        return name.contains("-") || name.toLowerCase().contains("beta");
    }

    /** Negative, zero or positive as this app is below, at or above the bound. */
    static int compareToApp(String bound) {
        String value = bound.trim();
        // A digits-only bound such as "5200" is taken as a version code: with app code 5300 the
        // result is positive.
        if (value.matches("\\d+")) {
            return Long.compare(getVersionCode(), Long.parseLong(value));
        }
        // Splitting on runs of non-digits turns "5.2.0" into 5, 2, 0. A missing or empty part
        // counts as 0, so "5.2" equals "5.2.0" and "5.10" ranks above "5.9".
        String[] app = getVersionName().split("[^0-9]+");
        String[] other = value.split("[^0-9]+");
        for (int i = 0; i < Math.max(app.length, other.length); i++) {
            long a = i < app.length && app[i].length() > 0 ? Long.parseLong(app[i]) : 0;
            long b = i < other.length && other[i].length() > 0 ? Long.parseLong(other[i]) : 0;
            if (a != b) {
                return Long.compare(a, b);
            }
        }
        return 0;
    }

    public static boolean isSupported(String maxVersion, String minVersion) {
        // Being below the minimum rejects, while equal passes; then the app must be at or below
        // the maximum. For example, app 5.2.0 with minimum "5.0" and maximum "5.2" is supported,
        // but with maximum "5.1.9" it is not.
        if (!TextUtils.isEmpty(minVersion) && compareToApp(minVersion) < 0) {
            return false;
        }
        return TextUtils.isEmpty(maxVersion) || compareToApp(maxVersion) <= 0;
    }

    public static boolean isVersionSupported(String maxVersion, String minVersion) {
        return isSupported(maxVersion, minVersion);
    }

    public static boolean isInVersionRange(String maxVersion, String minVersion) {
        return isSupported(maxVersion, minVersion);
    }

    public static boolean isVersionInRange(String maxVersion, String minVersion) {
        return isSupported(maxVersion, minVersion);
    }

    public static boolean isInRange(String maxVersion, String minVersion) {
        return isSupported(maxVersion, minVersion);
    }

    public static boolean isVersionValid(String maxVersion, String minVersion) {
        return isSupported(maxVersion, minVersion);
    }

    public static boolean isVersionAvailable(String maxVersion, String minVersion) {
        return isSupported(maxVersion, minVersion);
    }

    public static boolean isCompatible(String maxVersion, String minVersion) {
        return isSupported(maxVersion, minVersion);
    }
}
