/*
 * The four switches are always sent together, so each event shows the full setting rather than a
 * single change.
 */
package com.obtelio.usercenter.setting.analytics;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;

/**
 * 美颜设置统计: the four beauty switches, all logged in one event with their current states.
 */
public class BeautySettingAnalytics {

    public static void report(boolean removeSpots, boolean brisk, boolean diluteBlackEye, boolean whiteningTeeth) {
        HashMap<String, String> eventMap = new HashMap<>(4);
        // Each key is a switch name, and each value is 开 when the switch is on or 关 when it is
        // off.
        eventMap.put("祛斑祛痘", removeSpots ? "开" : "关");
        eventMap.put("亮眼", brisk ? "开" : "关");
        eventMap.put("淡化黑眼圈", diluteBlackEye ? "开" : "关");
        eventMap.put("美白牙齿", whiteningTeeth ? "开" : "关");
        AnalyticsAgent.logEvent("beautysetting", EventType.ACTION, eventMap);
    }
}
