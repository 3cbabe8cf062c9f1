/*
 * One static level gates four methods, each writing at its own logcat priority under one fixed
 * tag, with the caller's tag in brackets before the message.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util;

import android.util.Log;

/**
 * Log of the AR kit. Messages at or above the debug level go to logcat; ARCoreKit.setDebug switches
 * between ALL and NONE.
 */
public class ARCoreKitLog {
    private static final String TAG = "ARCoreKit";

    public enum DebugLevel {
        ALL, DEBUG, WARN, ERROR, NONE
    }

    /**
     * Starts at NONE, so nothing is logged until a level is set.
     */
    private static DebugLevel debugLevel = DebugLevel.NONE;

    public static void setDebugLevel(DebugLevel level) {
        // A null level is read as NONE.
        debugLevel = level == null ? DebugLevel.NONE : level;
    }

    /**
     * The order is ALL < DEBUG < WARN < ERROR < NONE. With WARN set, warn (2 >= 2) and error pass
     * and debug (1 < 2) is dropped; with ALL, all four pass.
     */
    private static boolean allows(DebugLevel level) {
        return debugLevel != DebugLevel.NONE && level.ordinal() >= debugLevel.ordinal();
    }

    public static void log(String tag, String msg) {
        if (allows(DebugLevel.ALL)) {
            // For example, tag "Gl" and msg "x" are logged as "[Gl] x".
            Log.v(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (allows(DebugLevel.DEBUG)) {
            Log.d(TAG, "[" + tag + "] " + msg);
        }
    }

    /**
     * Warning.
     */
    public static void warn(String tag, String msg) {
        if (allows(DebugLevel.WARN)) {
            Log.w(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (allows(DebugLevel.ERROR)) {
            Log.e(TAG, "[" + tag + "] " + msg);
        }
    }
}
