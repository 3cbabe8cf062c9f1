// Stand-in for Flurry Analytics' FlurryAgent: the session start and events go to the log only.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String apiKey;

    public static void logEvent(String eventId) {
        Log.d(TAG, "event " + eventId + (apiKey == null ? " (no session)" : ""));
    }

    public static class Builder {
        public void build(Context context, String key) {
            apiKey = key;
            Log.d(TAG, "session for " + context.getPackageName());
        }
    }
}
