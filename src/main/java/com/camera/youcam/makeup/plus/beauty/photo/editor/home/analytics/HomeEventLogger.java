/*
 * Sends fixed analytics events through the Meitu AnalyticsAgent. Each static method logs one
 * hard-coded event name with the ACTION type, takes no arguments and keeps no state, so calling a
 * method twice records two events. Renaming a string changes the event that analytics receives.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.analytics;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

public class HomeEventLogger {

    public static void logEditorMakeupClick() {
        AnalyticsAgent.logEvent("home_editormakeup", EventType.ACTION);
    }

    public static void logTryOnClick() {
        AnalyticsAgent.logEvent("home_tryon", EventType.ACTION);
    }

    public static void logProfileClick() {
        AnalyticsAgent.logEvent("home_profile", EventType.ACTION);
    }

    public static void logDownCameraClick() {
        AnalyticsAgent.logEvent("home_downcamera", EventType.ACTION);
    }

    public static void logCameraMakeupClick() {
        AnalyticsAgent.logEvent("home_cameramakeup", EventType.ACTION);
    }

    public static void logCourseClick() {
        AnalyticsAgent.logEvent("home_course", EventType.ACTION);
    }

    public static void logHomepageShow() {
        AnalyticsAgent.logEvent("homepage_show", EventType.ACTION);
    }
}
