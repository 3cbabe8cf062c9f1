/*
 * Static helpers that write info, warning and error messages to Android's log under one fixed tag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.utils;

import android.util.Log;

public final class BleLogger {
    /**
     * Global switch checked on every call; setting it false silences all three methods.
     */
    public static boolean  enabled = true;
    private static String    TAG = "FastBle";

    public static void info(String message) {
        if (enabled) {
            // Null messages are dropped rather than passed to Log.
            if (message == null) {
                return;
            }
            Log.i(TAG, message);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            if (message == null) {
                return;
            }
            Log.w(TAG, message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            if (message == null) {
                return;
            }
            Log.e(TAG, message);
        }
    }

}
