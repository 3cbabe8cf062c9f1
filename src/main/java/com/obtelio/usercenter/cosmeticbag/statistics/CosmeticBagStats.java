/*
 * Page entry is logged without parameters. Banner shows and clicks share logBanner, which wraps
 * the id in a one-entry map. Every event is sent as type ACTION.
 */
package com.obtelio.usercenter.cosmeticbag.statistics;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;

/**
 * Makeup-bag statistics: page entry, banner shows and clicks.
 */
public class CosmeticBagStats {

    public static void logPageEnter() {
        AnalyticsAgent.logEvent("cosmetic_bag_enter", EventType.ACTION);
    }

    public static void logBannerShow(String bannerId) {
        logBanner("cosmetic_bag_banner_show", bannerId);
    }

    public static void logBannerClick(String bannerId) {
        logBanner("cosmetic_bag_banner_click", bannerId);
    }

    private static void logBanner(String event, String bannerId) {
        HashMap<String, String> params = new HashMap<>(1);
        // A null id is stored as is, because HashMap accepts null values.
        params.put("banner_id", bannerId);
        AnalyticsAgent.logEvent(event, EventType.ACTION, params);
    }
}
