package com.camera.youcam.makeup.plus.beauty.photo.editorbusiness;

/**
 * Business (ad) module entry. Ads show only once the app has initialised the ad module.
 */
public class ActivityRouter {
    private static boolean adEnabled;

    public static void init() {
        adEnabled = true;
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }
}
