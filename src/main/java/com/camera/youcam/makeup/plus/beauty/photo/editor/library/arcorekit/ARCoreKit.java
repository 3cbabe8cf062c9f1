/*
 * Holds library-wide static settings: a context and a debug flag. setContext keeps only the
 * application context, so an activity passed in is not retained. setDebug also switches
 * ARCoreKitLog between logging everything and nothing. getContext returns null until setContext
 * has run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit;

import android.content.Context;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ARCoreKitLog;

public class ARCoreKit {
    private static boolean debug = false;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(@NonNull Context context) {
        ARCoreKit.context = context.getApplicationContext();
    }

    public static void setDebug(boolean debug) {
        ARCoreKit.debug = debug;
        ARCoreKitLog.setDebugLevel(debug ? ARCoreKitLog.DebugLevel.ALL : ARCoreKitLog.DebugLevel.NONE);
    }

    public static boolean isDebug() {
        return ARCoreKit.debug;
    }
}
