package com.camera.youcam.makeup.plus.beauty.photo.editorcore.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meitu.library.application.BaseApplication;
import com.obtelio.countrylocation.LocationBean;

import java.util.Locale;

/**
 * Where the user is, as the app last found it: the location from the country lookup, the country
 * the user chose, the business code sent to the servers and the position. Kept in the
 * "app_location" preferences.
 */
public class AppConfigChecker {

    public static final String PREFS_NAME = "app_location";

    protected static SharedPreferences prefs() {
        return BaseApplication.a().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved location; before any lookup, one made from the device's region, so callers
     * always get a bean.
     */
    public static LocationBean getLocation() {
        String json = prefs().getString("location_bean", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                LocationBean bean = new Gson().fromJson(json, LocationBean.class);
                if (bean != null) {
                    return bean;
                }
            } catch (Exception ignored) {
                // a damaged value is replaced by the device's region below
            }
        }
        String country = Locale.getDefault().getCountry();
        return new LocationBean("", "", "", country, "", country, "");
    }

    public static LocationBean getLocationBean() {
        return getLocation();
    }

    public static LocationBean getConfig() {
        return getLocation();
    }

    public static LocationBean getInstance() {
        return getLocation();
    }

    public static void saveLocationBean(LocationBean bean) {
        setLocationBean(bean);
    }

    public static void setLocationBean(LocationBean bean) {
        prefs().edit().putString("location_bean", bean == null ? null : new Gson().toJson(bean)).apply();
    }

    /** A location with a country, found or chosen. */
    public static boolean isConfigValid() {
        return !TextUtils.isEmpty(getLocation().getCountry_code());
    }

    public static String getConfigInfo() {
        LocationBean bean = getLocation();
        return "country=" + bean.getCountry_code() + ",continent=" + bean.getContinent_code()
                + ",area=" + prefs().getString("area", "") + ",business=" + getBusinessCode();
    }

    public static String getBusinessCode() {
        return prefs().getString("business_code", "");
    }

    public static void setBusinessCode(String code) {
        prefs().edit().putString("business_code", code).apply();
    }

    public static String getSelectedCountryCode() {
        return prefs().getString("selected_country", "");
    }

    public static void setSelectedCountryCode(String code) {
        prefs().edit().putString("selected_country", code).apply();
    }

    public static String getUserCountry() {
        return prefs().getString("user_country", "");
    }

    public static void setUserCountry(String country) {
        prefs().edit().putString("user_country", country).apply();
    }

    public static boolean isChangeCountryReIpLookSuccess() {
        return prefs().getBoolean("reip_look_success", false);
    }

    public static void setChangeCountryReIpLookSuccess(boolean success) {
        prefs().edit().putBoolean("reip_look_success", success).apply();
    }

    public static void setArea(String area) {
        prefs().edit().putString("area", area).apply();
    }

    public static void setAreaCode(String areaCode) {
        prefs().edit().putString("area_code", areaCode).apply();
    }

    public static void setCheckEnabled(boolean enabled) {
        prefs().edit().putBoolean("check_enabled", enabled).apply();
    }

    public static void setCheckUrl(String url) {
        prefs().edit().putString("check_url", url).apply();
    }

    public static void setLongitude(double longitude) {
        prefs().edit().putString("longitude", String.valueOf(longitude)).apply();
    }

    public static void setLatitude(double latitude) {
        prefs().edit().putString("latitude", String.valueOf(latitude)).apply();
    }

    public static void setLocated(boolean located) {
        prefs().edit().putBoolean("located", located).apply();
    }

    /** No lookup is needed once the user has chosen a country or a lookup has found one. */
    public static boolean shouldSkipLocation() {
        return !TextUtils.isEmpty(getSelectedCountryCode()) || prefs().getBoolean("located", false);
    }
}
