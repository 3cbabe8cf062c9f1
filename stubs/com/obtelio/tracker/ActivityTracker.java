// Stand-in for the activity-tracking SDK: no tracking service here; it keeps the switch and logs what it would track.
package com.obtelio.tracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ActivityTracker {
    private static boolean trackingEnabled = true;

    public static void setTrackingEnabled(Context context, boolean enabled) {
        trackingEnabled = enabled;
    }

    public static void track(Activity activity) {
        if (trackingEnabled) {
            Log.i("ActivityTracker", "track " + activity.getClass().getSimpleName());
        }
    }
}
