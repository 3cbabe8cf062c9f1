/*
 * Logs one action event, account_page_open, whose single parameter from records where the account
 * page was opened.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.statistics;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;

/**
 * Account statistics: where the account page was opened from.
 */
public class AccountStatistics {

    public static void logEvent(String from) {
        // Capacity 1 fits the one parameter.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("from", from);
        AnalyticsAgent.logEvent("account_page_open", EventType.ACTION, params);
    }
}
