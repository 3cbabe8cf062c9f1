package com.camera.youcam.makeup.plus.beauty.photo.editorcore.region;

import android.text.TextUtils;

import com.obtelio.countrylocation.LocationBean;

/**
 * The location as the request parameters need it: the country (chosen, else found) and the
 * continent.
 */
public class AppConfigChecker extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker {

    public static String getCountryCode() {
        String selected = getSelectedCountryCode();
        return TextUtils.isEmpty(selected) ? getLocation().getCountry_code() : selected;
    }

    public static String getContinents() {
        String continent = getLocation().getContinent_code();
        return continent == null ? "" : continent;
    }

    public static LocationBean getCurrentConfig() {
        return getLocation();
    }
}
