package com.camera.youcam.makeup.plus.beauty.photo.editorcore.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meitu.library.application.BaseApplication;

/**
 * Feature switches for the user's region. The region ones follow from the location that
 * AppConfigChecker keeps; the others are kept in the "app_switch" preferences as the servers set
 * them, and reset() clears them when the country changes. A switch that is not set has its
 * default: features on, restrictions off.
 */
public class AppSwitch {

    public static final String PREFS_NAME = "app_switch";

    protected static SharedPreferences prefs() {
        return BaseApplication.a().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    protected static boolean get(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void reset() {
        prefs().edit().clear().apply();
    }

    /** The continent code "AS" of the location. */
    public static boolean isAsia() {
        return "AS".equalsIgnoreCase(AppConfigChecker.getLocation().getContinent_code());
    }

    /** Whether the region's id is among those whose accounts need verification. */
    public static boolean isRegionEnabled(String regionCode) {
        return !TextUtils.isEmpty(regionCode)
                && ("," + prefs().getString("verification_regions", "") + ",").contains("," + regionCode + ",");
    }

    public static boolean isBirthdayCheckCountry(String countryCode) {
        return !TextUtils.isEmpty(countryCode)
                && ("," + prefs().getString("birthday_countries", "KR") + ",").contains("," + countryCode.toUpperCase() + ",");
    }

    public static boolean isBirthdayCheckEnabled() {
        return get("birthday_check", true);
    }

    public static boolean isVerificationEnabled() {
        return get("verification", false);
    }

    public static boolean isAssistantEnabled() {
        return get("assistant", true);
    }

    public static boolean isEntranceEnabled() {
        return get("try_entrance", true);
    }

    public static boolean isExtraFeatureEnabled() {
        return get("extra_feature", true);
    }

    public static boolean isHighPerformanceEnabled() {
        return get("high_performance", false);
    }

    public static boolean isInsightDisabled() {
        return get("insight_disabled", false);
    }

    public static boolean isLiteVersion() {
        return get("lite", false);
    }

    public static boolean isLoginEntryHidden() {
        return get("login_entry_hidden", false);
    }

    public static boolean isBlocked() {
        return get("blocked", false);
    }

    /** Materials come from the server, or only from the app's own files. */
    public static boolean isMaterialOnline() {
        return get("material_online", true);
    }

    public static boolean isMaterialLocal() {
        return !isMaterialOnline();
    }

    /** The editor starts with the back camera. */
    public static boolean isSwitchOn() {
        return get("back_camera", false);
    }
}
