package com.camera.youcam.makeup.plus.beauty.photo.editorbusiness;

import com.meitu.library.analytics.AnalyticsAgent;

import java.util.HashMap;

/**
 * Ad statistics: one event with the ad's id.
 */
public class AdAnalytics {

    public static void logEvent(String event, String adId) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("ad_id", adId);
        AnalyticsAgent.logEvent(event, params);
    }
}
