// Stand-in for the logging kit's MLog: writes to the Android log.
package com.obtelio.mkit.mlog;

import android.util.Log;

public class MLog {
    public static void log(String message) {
        Log.i("MLog", message);
    }
}
