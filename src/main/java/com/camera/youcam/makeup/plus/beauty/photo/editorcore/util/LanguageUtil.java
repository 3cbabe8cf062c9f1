package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The device language as the servers expect it: "zh-Hans", "zh-Hant" or the language code.
 */
public class LanguageUtil {

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String script = locale.getScript();
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(script)
                    || (TextUtils.isEmpty(script) && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)));
            return traditional ? "zh-Hant" : "zh-Hans";
        }
        return language;
    }

    public static String getCurrentLanguage() {
        return getLanguage();
    }

    /** The device's country code, upper case. */
    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }
}
