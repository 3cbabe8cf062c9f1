// Stand-in for the optimus log library: writes its lines to Android's log.
package com.meitu.library.optimus.log;

import android.util.Log;

public class OptimusLog {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
