/*
 * Static helpers that send theme makeup analytics events through AnalyticsAgent: a plain event for
 * recent use and an impression event that carries the makeup id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;

/**
 * 主题妆容数据统计
 */
public class ThemeMakeupStatistics {

    public static void logRecent() {
        AnalyticsAgent.logEvent("editor_recent");
    }

    public static void logImpression(ThemeMakeupConcrete concrete) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("妆容ID", getLogId(concrete));
        AnalyticsAgent.logEvent("editor_thememakeup_impress", EventType.ACTION, params);
    }

    /**
     * Logs the "-1" id under a fixed label and any other id as it is. Throws if concrete is null.
     */
    private static String getLogId(ThemeMakeupConcrete concrete) {
        return "-1".equals(concrete.getMakeupId()) ? "原图" : concrete.getMakeupId();
    }

}
