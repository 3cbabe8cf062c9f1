/*
 * Logs one action event each time the live makeup switch is tapped, carrying the state it is being
 * turned to.
 */
package com.obtelio.usercenter.setting.analytics;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;

/**
 * 设置相关统计
 */

public class SettingAnalytics {

    public static class LiveMakeupToggleReport {    //直播加妆 开关点击事件
        public static void report(boolean toState) {
            HashMap<String, String> eventMap = new HashMap<>(1);
            // The single map entry records the state being switched to, not the previous one.
            eventMap.put("状态", toState ? "点击开" : "点击关");
            AnalyticsAgent.logEvent("livemakeupsetting", EventType.ACTION, eventMap);
        }
    }
}
