/*
 * Reports named events to AnalyticsAgent, one static method per screen or action. For an analysis
 * report it sends a single event whose parameters map each result's levelKey to its level.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentReportVO2;
import com.meitu.library.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 统计分析
 */
public class InstrumentAnalytics {

    public static void logEnter() {
        AnalyticsAgent.logEvent("cfy_enter");
    }

    public static void logAnalysisResult(InstrumentReportVO2 vo) {
        if (vo == null) return;
        List<InstrumentReportVO2.QuestionModel> models = vo.getData();
        if (ListUtils.isEmpty(models)) return;
        // Sized to the model count. If two results share a levelKey, the later one overwrites the
        // earlier; if every result is null, the event still goes out with an empty map.
        HashMap<String, String> keyMap = new HashMap<>(models.size());
        String valueStr;
        for (InstrumentReportVO2.QuestionModel info : models) {
            if (info.getResult() != null) {
                // Example: results with levelKey a, level 2 and levelKey b, level 3 yield {a=2,
                // b=3}, with the levels sent as strings.
                valueStr = "" + info.getResult().getLevel();
                keyMap.put(info.getResult().getLevelKey(), valueStr);
            }
        }
        AnalyticsAgent.logEvent("cfy_analysis_result", keyMap);
    }

    public static void logProductDetail() {
        AnalyticsAgent.logEvent("cfy_productdetailpage");
    }

    public static void logChangeEquipment() {
        AnalyticsAgent.logEvent("cfy_changeequipment");
    }

    public static void logProblemsQA() {
        AnalyticsAgent.logEvent("cfy_problemsQandA");
    }

    public static void logConnectSucceed() {
        AnalyticsAgent.logEvent("cfy_connetsucceed");
    }

    public static void logTestGuide() {
        AnalyticsAgent.logEvent("cfy_testguidepage");
    }

    public static void logCompleteTest() {
        AnalyticsAgent.logEvent("cfy_completest");
    }

    public static void logRestart() {
        AnalyticsAgent.logEvent("cfy_restart");
    }
}
