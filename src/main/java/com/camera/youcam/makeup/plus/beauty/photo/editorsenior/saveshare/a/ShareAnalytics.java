/*
 * Static helpers that report share-screen actions to the analytics agent; each method sends one
 * fixed event name, either as an ACTION event or with a one-entry parameter map, and needs no
 * setup or call order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.a;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.Map;

public class ShareAnalytics {

    public static void logEditorShareNext() {
        AnalyticsAgent.logEvent("editor_share_next", EventType.ACTION);
    }

    public static void logEditorShareHome() {
        AnalyticsAgent.logEvent("editor_share_home", EventType.ACTION);
    }

    public static void logAdShareBottomShow(String ad_tag) {
        // Sized for one because exactly one entry is put before the event is logged.
        Map<String, String> params = new HashMap<>(1);
        params.put("", ad_tag);
        AnalyticsAgent.logEvent("ad_share_bottom_show", params);
    }

    public static void logAdShareBottomClick(String ad_tag) {
        Map<String, String> params = new HashMap<>(1);
        params.put("", ad_tag);
        AnalyticsAgent.logEvent("ad_share_bottom_click", params);
    }

    public static void logEditorShareXiuxiu() {
        AnalyticsAgent.logEvent("editor_share_xiuxiu", EventType.ACTION);
    }

    /**
     * Unlike the other map-based events, this one sends both the ACTION type and a parameter map.
     */
    public static void logUniversalPictureCompare() {
        Map<String, String> params = new HashMap<>(1);
        params.put("", "");
        AnalyticsAgent.logEvent("universal_picture_compare", EventType.ACTION, params);
    }
}
