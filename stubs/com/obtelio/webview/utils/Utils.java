// Stand-in for the web-view library's Utils: its debug log.
package com.obtelio.webview.utils;

import android.util.Log;

public class Utils {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
