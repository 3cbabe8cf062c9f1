/*
 * Writes makeup debug messages under one tag, but only when the static enabled flag is true, and
 * that flag starts as false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import com.meitu.library.util.Debug.Debug;

public class MakeupLog {
    private static String TAG = "MakeupLog_v3";
    private static boolean enabled;

    public static void log(String message) {
        if (!enabled) {
            return;
        }
        Debug.log(TAG, message);
    }
}
