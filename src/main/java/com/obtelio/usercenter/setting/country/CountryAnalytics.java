/*
 * Logs two action events with no parameters for the country setting: one when the country entry is
 * clicked and one when a new country choice is confirmed.
 */
package com.obtelio.usercenter.setting.country;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

/**
 * 修改国家相关统计
 */

public class CountryAnalytics {

    public static class CountryClickReport {    //国家点击事件
        public static void reportClick() {
            AnalyticsAgent.logEvent("personal_country_click", EventType.ACTION);
        }
    }

    public static class CountryConfirmReport {  //确认国家点击事件
        public static void reportConfirm() {
            // Sent from CtSettingActivity only after the user accepts the change dialog.
            AnalyticsAgent.logEvent("personal_country_confirm", EventType.ACTION);
        }
    }
}
