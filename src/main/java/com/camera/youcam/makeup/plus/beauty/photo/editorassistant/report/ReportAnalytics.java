/*
 * Groups the analytics calls of the report screens into static helper classes. Each helper sends
 * one named event to AnalyticsAgent. Most also attach a single-entry parameter map, which is why
 * every map is created with capacity 1.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.AssistantAnalysisShareActivity;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;

public interface ReportAnalytics {

    /**
     * AI分析报告页统计
     */
    class MenuEventLogger {
        /**
         * 报告结果页返回
         */
        public static void logResultBack() {
            AnalyticsAgent.logEvent("ai_resultback");
        }

        /**
         * 妆容菜单点击统计
         *
         * @param part 部位
         */
        public static void logMakeupMenu(String part) {
            // An empty or null part sends no event at all, rather than an event with a blank
            // parameter.
            if (TextUtils.isEmpty(part)) {
                return;
            }

            HashMap<String, String> args = new HashMap<>(1);
            args.put("部位", part);
            AnalyticsAgent.logEvent("ai_menu_makeup", args);
        }

        /**
         * 【再测一次】点击统计
         *
         * @param hasTalk 是否从对话框tab进入
         */
        public static void logRestart(boolean hasTalk) {
            HashMap<String, String> args = new HashMap<>(1);
            // The entry parameter takes one of two fixed labels, chosen by hasTalk.
            args.put("入口", hasTalk ? "对话框tab" : "面部报告页");
            AnalyticsAgent.logEvent("ai_restart", args);
        }

        public static void logCheckYt() {
            AnalyticsAgent.logEvent("ai_ckyt");
        }

        /**
         * 肤质菜单点击统计
         *
         * @param part 部位
         */
        public static void logSkinMenu(String part) {
            // Same empty-part rule as logMakeupMenu, but sent under the skin menu event name.
            if (TextUtils.isEmpty(part)) {
                return;
            }

            HashMap<String, String> args = new HashMap<>(1);
            args.put("部位", part);
            AnalyticsAgent.logEvent("ai_menu_skin", args);
        }

        /**
         * 权威区域点击统计
         *
         * @param makeup 是否为妆容报告页
         */
        public static void logAuthoritativeClick(boolean makeup) {
            HashMap<String, String> args = new HashMap<>(1);
            // The location parameter takes one of two fixed labels, chosen by makeup.
            args.put("位置", makeup ? "妆容报告页" : "肤质报告页");
            AnalyticsAgent.logEvent("ai_authoritative_click", args);
        }

        /**
         * 【名词解释】点击统计
         */
        public static void logNounExplain() {
            AnalyticsAgent.logEvent("ai_noun_explain");
        }

        /**
         * 妆容结果点击统计
         */
        public static void logMakeupResultClick() {
            AnalyticsAgent.logEvent("ai_makeupresult_clk");
        }

        /**
         * 肤质结果点击统计
         */
        public static void logSkinResultClick() {
            AnalyticsAgent.logEvent("ai_skinresult_clk");
        }

        public static void logSkuTabClick() {
            AnalyticsAgent.logEvent("ai_skutab_clk");
        }
    }

    class PartEventLogger {
        /**
         * @param part 部位
         */
        public static void logPart(String part) {
            // Skips empty parts, then logs the part under the "ai_ckyt2" event.
            if (TextUtils.isEmpty(part)) {
                return;
            }

            HashMap<String, String> args = new HashMap<>(1);
            args.put("部位", part);
            AnalyticsAgent.logEvent("ai_ckyt2", args);
        }
    }

    /**
     * 分析结果分享统计
     */
    class ShareEventLogger {
        /**
         * @param entrance 分享入口
         */
        public static void logEntrance(AssistantAnalysisShareActivity.EntranceEnum entrance) {
            // entrance must not be null, because its statistics key is read with no check.
            HashMap<String, String> args = new HashMap<>(1);
            args.put("位置", entrance.getStatisticsKey());
            // The only helper here that passes an explicit EventType, ACTION; the others use the
            // single-argument or map overloads.
            AnalyticsAgent.logEvent("ai_share", EventType.ACTION, args);
        }
    }
}
