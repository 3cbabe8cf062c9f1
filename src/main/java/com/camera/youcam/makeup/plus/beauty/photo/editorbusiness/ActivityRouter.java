package com.camera.youcam.makeup.plus.beauty.photo.editorbusiness;

import android.app.Activity;

import com.makeup3.a.AdCenter;

import java.lang.ref.WeakReference;

/**
 * Business (ad) module entry. Ads show only once the app has initialised the ad module, and only
 * in the activity last attached.
 */
public class ActivityRouter {
    private static boolean adEnabled;
    private static WeakReference<Activity> attached;

    public static void init() {
        adEnabled = true;
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    /** The activity that the following ads belong to. */
    public static void attach(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    private static Activity attachedActivity() {
        Activity activity = attached == null ? null : attached.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** Loads the placement's ad ahead, so that it can show at once later. */
    public static void register(String placementId) {
        Activity activity = attachedActivity();
        if (adEnabled && activity != null) {
            AdCenter.loadAds(activity, placementId);
        }
    }

    /** Loads the placement's ad and shows it as soon as it has loaded. */
    public static void showBanner(String placementId) {
        Activity activity = attachedActivity();
        if (adEnabled && activity != null) {
            AdCenter.loadAndShow(activity, placementId);
        }
    }
}
