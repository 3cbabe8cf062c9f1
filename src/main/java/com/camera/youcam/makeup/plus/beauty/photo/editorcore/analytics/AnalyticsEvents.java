/*
 * Reports analytics events through AnalyticsAgent, one static method per event with a fixed event
 * name. Each method except logFinetuneClick builds a new string map of parameters on every call
 * and logs the event with it. logFinetuneClick sends no parameters and tags its event as
 * EventType.ACTION instead. Parameter keys are fixed literals except in logMakeupDownload, where
 * the caller supplies the key. The methods share no state, so they can be called in any order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {
    public static void logFinetuneClick() {
        AnalyticsAgent.logEvent("universal_finetune_click", EventType.ACTION);
    }

    public static void logGoodiesEnter(String entry) {
        Map<String, String> params = new HashMap<>(1);
        params.put("入口", entry);
        AnalyticsAgent.logEvent("universal_goodies_enter", params);
    }

    public static void logMakeupDownload(String labelFeature, String productId) {
        Map<String, String> params = new HashMap<>(1);
        // The key comes from the caller, so the same event can carry a different parameter name on
        // each call; HashMap accepts a null key or value here.
        params.put(labelFeature, productId);
        AnalyticsAgent.logEvent("universal_makeup_download", params);
    }

    public static void logManageDelete(String productName, boolean isFavourite) {
        Map<String, String> params = new HashMap<>(2);
        params.put("删除妆容", productName);
        // The boolean is sent as one of two fixed literal strings, not as "true" or "false".
        params.put("是否为我最爱", isFavourite ? "是" : "否");
        AnalyticsAgent.logEvent("universal_manage_delete", params);
    }

    public static void logMakeupManage(String entry) {
        Map<String, String> params = new HashMap<>(1);
        params.put("入口", entry);
        AnalyticsAgent.logEvent("universal_makeupmanage", params);
    }

    public static void logFavoriteConfirm(String productName) {
        Map<String, String> params = new HashMap<>(1);
        params.put("最爱妆容", productName);
        AnalyticsAgent.logEvent("universal_favorite_confirm", params);
    }

    public static void logFavoriteDiscard(String productName) {
        Map<String, String> params = new HashMap<>(1);
        params.put("取消妆容", productName);
        AnalyticsAgent.logEvent("universal_favorite_discard", params);
    }

    public static void logTakePictureFail(String value) {
        Map<String, String> params = new HashMap<>(1);
        params.put("来源", value);
        AnalyticsAgent.logEvent("take_picture_fail", params);
    }
}
