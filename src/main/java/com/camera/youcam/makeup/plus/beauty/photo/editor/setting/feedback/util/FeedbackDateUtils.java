/*
 * Turns feedback timestamps written as yyyy-MM-dd HH:mm:ss into display strings and checks whether
 * one falls on the current day. formatDateString and formatDateMinute parse through parseDateTime
 * and return an empty string when it yields null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util;

import com.meitu.library.util.Debug.Debug;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 建议时间
 */

public class FeedbackDateUtils {

	private static final String TAG = "com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.a.c";

    public static String formatDateString(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("");
        Date date = parseDateTime(time);
        return date == null ? "" : sdf.format(date);
    }

    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String formatDateMinute(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = parseDateTime(time);
        return date == null ? "" : sdf.format(date);
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter state is shared between calls;
     * any parse failure, including a null or malformed string, is logged and becomes null.
     */
    public static Date parseDateTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(time);
        } catch (Exception e) {
            Debug.b(e);
           return null;
        }
    }

    /**
     * Compares the yyyy-MM-dd forms of the parsed time and of now in the default time zone, so any
     * time on the current calendar day counts; an unparseable time gives false.
     */
    public static boolean isToday(String time) {
        boolean isToday = false;
        try {
        	Date date = parseDateTime(time);
        	if (date != null) {
        		String current = formatDate(new Date());
                isToday =  formatDate(date).equals(current);
                if (isToday) {
                	Debug.e(TAG, ">>>time=" + time + "  isToday");
                }
        	} 
        } catch (Exception e) {
        	Debug.b(e);
           
        }
        return isToday;
    }
}
