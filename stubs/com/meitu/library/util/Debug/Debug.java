// Stand-in for the utility library's Debug logger: writes to android.util.Log above a settable level.
package com.meitu.library.util.Debug;

import android.util.Log;

public class Debug {
    public enum DebugLevel { VERBOSE, DEBUG, INFO, WARNING, ERROR, NONE }

    private static final String TAG = "Debug";
    private static DebugLevel level = DebugLevel.VERBOSE;

    public static void a(DebugLevel debugLevel) {
        level = debugLevel;
    }

    private static void print(DebugLevel l, String tag, String msg, Throwable tr) {
        if (l.ordinal() < level.ordinal()) {
            return;
        }
        int priority = l == DebugLevel.VERBOSE ? Log.VERBOSE : l == DebugLevel.DEBUG ? Log.DEBUG
                : l == DebugLevel.INFO ? Log.INFO : l == DebugLevel.WARNING ? Log.WARN : Log.ERROR;
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag == null ? TAG : tag, text);
    }

    // a: verbose
    public static void a(String msg) { print(DebugLevel.VERBOSE, TAG, msg, null); }
    public static void a(String tag, String msg) { print(DebugLevel.VERBOSE, tag, msg, null); }

    // b: error
    public static void b(String msg) { print(DebugLevel.ERROR, TAG, msg, null); }
    public static void b(Throwable tr) { print(DebugLevel.ERROR, TAG, null, tr); }
    public static void b(String tag, String msg) { print(DebugLevel.ERROR, tag, msg, null); }
    public static void b(String tag, Throwable tr) { print(DebugLevel.ERROR, tag, null, tr); }

    // c: debug
    public static void c(String msg) { print(DebugLevel.DEBUG, TAG, msg, null); }
    public static void c(Throwable tr) { print(DebugLevel.DEBUG, TAG, null, tr); }
    public static void c(String tag, String msg) { print(DebugLevel.DEBUG, tag, msg, null); }

    // d: warning
    public static void d(String tag, Throwable tr) { print(DebugLevel.WARNING, tag, null, tr); }
    public static void d(String tag, String msg, Throwable tr) { print(DebugLevel.WARNING, tag, msg, tr); }

    // e: info
    public static void e(String tag, String msg) { print(DebugLevel.INFO, tag, msg, null); }

    public static void debug(String tag, String msg) { print(DebugLevel.DEBUG, tag, msg, null); }
    public static void info(String tag, String msg) { print(DebugLevel.INFO, tag, msg, null); }
    public static void log(String tag, String msg) { print(DebugLevel.DEBUG, tag, msg, null); }
    public static void warn(String tag, String msg) { print(DebugLevel.WARNING, tag, msg, null); }
    public static void warn(Throwable tr) { print(DebugLevel.WARNING, TAG, null, tr); }
    public static void error(String tag, String msg) { print(DebugLevel.ERROR, tag, msg, null); }
    public static void logException(Throwable tr) { print(DebugLevel.ERROR, TAG, null, tr); }
}
