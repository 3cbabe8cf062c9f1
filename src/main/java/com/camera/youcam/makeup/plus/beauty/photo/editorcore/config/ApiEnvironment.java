package com.camera.youcam.makeup.plus.beauty.photo.editorcore.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.meitu.library.application.BaseApplication;

/**
 * Which servers the app talks to (pre-release or not), and the licence state that LicenseManager
 * keeps after the licence server's answer. Nothing here grants a licence: with no answer stored
 * the expiration is -1, which LicenseManager reads as "no licence".
 */
public class ApiEnvironment {

    public static final String PREFS_NAME = "api_environment";

    protected static SharedPreferences prefs() {
        return BaseApplication.a().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPreEnvironment() {
        return prefs().getBoolean("pre_environment", false);
    }

    public static boolean isPreRelease() {
        return isPreEnvironment();
    }

    public static boolean isPermanent() {
        return prefs().getBoolean("permanent", false);
    }

    /** Epoch seconds of the licence's end, 0 for none, -1 when there is no licence. */
    public static long getExpiration() {
        return prefs().getLong("expiration", -1);
    }

    public static void setExpiration(long expiration) {
        prefs().edit().putLong("expiration", expiration).apply();
    }

    public static void setLicensed(boolean licensed) {
        prefs().edit().putBoolean("licensed", licensed).apply();
    }

    public static void setTestLicensed(boolean licensed) {
        prefs().edit().putBoolean("test_licensed", licensed).apply();
    }

    public static void setLicenseKey(String key) {
        prefs().edit().putString("license_key", key).putBoolean("license_code_pending", true).apply();
    }

    /** The stored licence key while it still waits to be checked again, else "". */
    public static String getLicenseCode() {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean("license_code_pending", false) ? prefs.getString("license_key", "") : "";
    }

    public static void setLicenseCodePending(boolean pending) {
        prefs().edit().putBoolean("license_code_pending", pending).apply();
    }
}
