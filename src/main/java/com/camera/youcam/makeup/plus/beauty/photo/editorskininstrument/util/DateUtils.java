/*
 * Small helpers over the default Calendar and SimpleDateFormat: the current time in milliseconds,
 * formatting a millisecond value, and testing whether it falls on today.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    final static String EMPTY_STRING = "";

    public static long now() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String formatTime(long ms, String format) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // format accepts the long boxed as a Number of epoch milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(ms);
    }

    public static boolean isToday(long ms) {
        Date date = new Date(ms);
        return isSameDay(date);
    }

    /**
     * Compares year, month and day of month in the default time zone, so a time just past local
     * midnight counts as a new day.
     */
    private static boolean isSameDay(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        return now.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == dateCalendar.get(Calendar.MONTH) &&
                now.get(Calendar.DATE) == dateCalendar.get(Calendar.DATE);
    }
}
