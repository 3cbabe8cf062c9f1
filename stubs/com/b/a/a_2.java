// Stand-in for a debug inspection library (obfuscated name a_2): no inspector here; debug builds get a log line instead.
package com.b.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static void a(Context context) {
        Log.d("DebugTools", "debug tools for " + context.getPackageName());
    }
}
