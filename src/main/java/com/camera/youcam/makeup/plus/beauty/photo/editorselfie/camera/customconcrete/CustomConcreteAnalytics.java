/*
 * Sends three user-action analytics events through AnalyticsAgent, all as EventType.ACTION. The
 * collection-limit event has no parameters. The other two each carry one parameter whose value is
 * one of two fixed labels, chosen by the boolean argument.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.Map;

public class CustomConcreteAnalytics {
    public static void logCollectLimited() {
        AnalyticsAgent.logEvent("selselfie_makeup_collect_limited",
                EventType.ACTION);
    }

    public static void logNamePopup(boolean confirmed) {
        // Capacity 1 because exactly one parameter is put before logging.
        Map<String, String> params = new HashMap<>(1);
        params.put("按键点击", confirmed ? "确定" : "取消");
        AnalyticsAgent.logEvent("selselfie_name_popup",
                EventType.ACTION, params);
    }

    public static void logDeleteCollect(boolean deleteThemeMode) {
        Map<String, String> params = new HashMap<>(1);
        params.put("删除的模块", deleteThemeMode ? "主题模式" : "定制模式");
        AnalyticsAgent.logEvent("selselfie_makeup_collect_delete",
                EventType.ACTION, params);
    }
}
