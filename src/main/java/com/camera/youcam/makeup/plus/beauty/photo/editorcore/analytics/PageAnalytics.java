/*
 * Marks the start and end of one analytics page. Both calls use the same page name, so a stopPage
 * matches the startPage before it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics;

import com.meitu.library.analytics.AnalyticsAgent;

public class PageAnalytics {

    public static class PageGroup {
        public static class PageTracker {
            public static void startPage() {
                AnalyticsAgent.startPage("editor_photo page");
            }

            public static void stopPage() {
                AnalyticsAgent.stopPage("editor_photo page");
            }
        }
    }

}
