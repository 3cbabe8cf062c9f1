/*
 * Formats epoch timestamps as year/month/day text in the default time zone; the seconds variant
 * scales to milliseconds and delegates.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static String formatSecondsDate(long seconds) {
        return formatMillisDate(seconds * 1000);
    }

    public static String formatMillisDate(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(millis));
    }
}
