// Stand-in for the analytics SDK's AnalyticsAgent: events and pages go to the log; no analytics server, so no gid.
package com.meitu.library.analytics;

import android.util.Log;

import java.util.Map;

public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    public static String getGid() {
        return Teemo.getGid();
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, EventType.ACTION, null);
    }

    public static void logEvent(String eventId, EventType type) {
        logEvent(eventId, type, null);
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        logEvent(eventId, EventType.ACTION, params);
    }

    public static void logEvent(String eventId, EventType type, Map<String, String> params) {
        Log.d(TAG, type + " " + eventId + (params == null ? "" : " " + params));
    }

    public static void startPage(String page) {
        Teemo.trackPageStart(page);
    }

    public static void stopPage(String page) {
        Teemo.trackPageStop(page);
    }

    public static void onKillProcess() {
        Log.d(TAG, "kill process");
    }
}
