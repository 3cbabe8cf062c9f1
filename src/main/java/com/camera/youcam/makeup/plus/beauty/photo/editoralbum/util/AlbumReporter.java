/*
 * Logs one action event, with no parameters, each time the album list is entered.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.util;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

/**
 * Album statistics.
 */
public class AlbumReporter {

    public static void reportEnter() {
        AnalyticsAgent.logEvent("albumlist_enter", EventType.ACTION);
    }
}
