/*
 * Sends the two feedback analytics events, send click and enter click, through
 * AnalyticsAgent.logEvent, each with a one-entry parameter map holding the given location.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util;

import com.meitu.library.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAnalytics {

    public static void logSendClick(String location) {
        Map<String, String> params = new HashMap<>(1);
        params.put("", location);
        AnalyticsAgent.logEvent("feedback_send_click", params);

    }

    public static void logEnterClick(String location) {
        Map<String, String> params = new HashMap<>(1);
        params.put("", location);
        AnalyticsAgent.logEvent("feedback_enter_click", params);

    }
}
