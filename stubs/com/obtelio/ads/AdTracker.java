// Stand-in for the ad-attribution tracker: no attribution service here; a start is only logged.
package com.obtelio.ads;

import android.util.Log;

public class AdTracker {
    public static void start() {
        Log.i("AdTracker", "start");
    }
}
