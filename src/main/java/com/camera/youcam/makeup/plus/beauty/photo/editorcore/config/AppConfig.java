package com.camera.youcam.makeup.plus.beauty.photo.editorcore.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.meitu.library.application.BaseApplication;

import java.util.Locale;

/**
 * The build and developer settings of the app. They live in the "app_config" preferences, which
 * the debug settings (and tests) write; a key that is not there gives a release build: production
 * servers, no debug output, push on and no beta update check.
 */
public class AppConfig {

    public static final String PREFS_NAME = "app_config";

    /** Read once by init(); the getters below read the preferences each time. */
    public static boolean DEBUG;
    public static boolean debug;
    public static boolean debugLogEnabled;
    public static boolean wakeupEnabled;

    private static volatile boolean initialized;

    private static SharedPreferences prefs() {
        return BaseApplication.a().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init() {
        SharedPreferences prefs = prefs();
        DEBUG = debug = prefs.getBoolean("debug", false);
        debugLogEnabled = prefs.getBoolean("debug_log", DEBUG);
        wakeupEnabled = prefs.getBoolean("wakeup", true);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebug() {
        return prefs().getBoolean("debug", false);
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isDebugLogEnabled() {
        return prefs().getBoolean("debug_log", isDebug());
    }

    public static boolean isDebugDrawEnabled() {
        return isDebug() && prefs().getBoolean("debug_draw", false);
    }

    /** The test server switch: requests go to the test hosts. */
    public static boolean isTestServer() {
        return prefs().getBoolean("test_server", false);
    }

    public static boolean isTest() {
        return isTestServer();
    }

    public static boolean isTestEnv() {
        return isTestServer();
    }

    public static boolean isTestEnvironment() {
        return isTestServer();
    }

    public static boolean isTestMode() {
        return isTestServer();
    }

    /** A test build: shorter timers and test-only features. */
    public static boolean isTestVersion() {
        return prefs().getBoolean("test_version", false);
    }

    public static boolean isPublicVersion() {
        return !isTestVersion() && !isBeta();
    }

    public static boolean isBeta() {
        return prefs().getBoolean("beta", false);
    }

    /** The pre-release (staging) servers, within test or production. */
    public static boolean isPreRelease() {
        return ApiEnvironment.isPreRelease();
    }

    public static boolean isPreEnvironment() {
        return ApiEnvironment.isPreEnvironment();
    }

    public static String getChannel() {
        return prefs().getString("channel", "google");
    }

    public static String getChannelId() {
        return prefs().getString("channel_id", getChannel());
    }

    public static boolean is360Store() {
        return "360".equals(getChannel());
    }

    public static boolean isSpecialEdition() {
        return prefs().getBoolean("special_edition", false);
    }

    public static boolean isOnlineOnly() {
        return prefs().getBoolean("online_only", false);
    }

    public static boolean isPushEnabled() {
        return prefs().getBoolean("push", true);
    }

    /** The beta build's own update check and its beta dialog; other builds get updates as a push. */
    public static boolean isUpdateEnabled() {
        return prefs().getBoolean("update", isBeta());
    }

    public static int getPushIntervalMinutes() {
        return prefs().getInt("push_interval_minutes", 24 * 60);
    }

    /** Seconds until the test build's wake-up service runs again. */
    public static int getWakeupDelay() {
        return prefs().getInt("wakeup_delay", 60);
    }

    public static boolean isPraiseIntervalCustomized() {
        return prefs().contains("praise_interval_minutes");
    }

    public static int getPraiseIntervalMinutes() {
        return prefs().getInt("praise_interval_minutes", 3);
    }

    public static int getHardwareExpireMinutes() {
        return prefs().getInt("hardware_expire_minutes", 60);
    }

    /**
     * 1 for simplified Chinese, 2 for traditional Chinese, 3 for any other language. True reads
     * the system's language; false the one chosen in the app, if any.
     */
    public static int getLanguage(boolean fromSystem) {
        String tag = fromSystem ? null : prefs().getString("language", null);
        Locale locale = tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
        if (!"zh".equals(locale.getLanguage())) {
            return 3;
        }
        String country = locale.getCountry();
        boolean traditional = "Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
        return traditional ? 2 : 1;
    }

    public static int getLanguageType(boolean fromSystem) {
        return getLanguage(fromSystem);
    }
}
