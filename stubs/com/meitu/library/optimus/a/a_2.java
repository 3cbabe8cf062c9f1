// Stand-in for the optimus log library's logger (a_2): writes its lines to Android's log.
package com.meitu.library.optimus.a;

import android.util.Log;

public class a_2 {

    public static void a(String tag, String message) {
        Log.i(tag, message);
    }
}
