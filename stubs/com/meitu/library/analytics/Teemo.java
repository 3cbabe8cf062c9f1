// Stand-in for the analytics SDK's Teemo: a plain configuration that logs pages and settings; nothing is sent.
package com.meitu.library.analytics;

import android.content.Context;
import android.util.Log;

public class Teemo {
    private static final String TAG = "Teemo";

    public static Config setup(Context context) {
        return new Config(context);
    }

    /** The analytics server's device id; this stand-in has no server, so none. */
    public static String getGid() {
        return "";
    }

    public static void setChannel(String channel) {
        Log.d(TAG, "channel " + channel);
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public static void setStartSource(String sourceType, String originAppKey, String positionId, String creativeId) {
        Log.d(TAG, "start source " + sourceType + " " + originAppKey + " " + positionId + " " + creativeId);
    }

    public static void trackPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void trackPageStop(String page) {
        Log.d(TAG, "page stop " + page);
    }

    public static class Config {
        private final Context context;
        private boolean privacyControlled;
        private ITeemoHolder holder;

        Config(Context context) {
            this.context = context;
        }

        /**
         * Each setter from here to setActivityPageRecordTag ignores its argument and only returns
         * this, so none of these settings changes anything in this stub, whereas the analytics SDK
         * applies them to its collection and logging.
         */
        public Config setDefaultNetworkSwitcher(boolean on) {
            return this;
        }

        public Config setInDebug(boolean debug) {
            return this;
        }

        public Config setLogConsoleLevel(LogLevel level) {
            return this;
        }

        public Config setLogFileLevel(LogLevel level) {
            return this;
        }

        public Config setActivityPageRecordTag(int tag) {
            return this;
        }

        public Config setTeemoHolder(ITeemoHolder holder) {
            this.holder = holder;
            return this;
        }

        public void enableAllPrivacyControlls() {
            privacyControlled = true;
        }

        public void disableAllPrivacyControlls() {
            privacyControlled = false;
        }

        public void start() {
            Log.d(TAG, "started for " + context.getPackageName() + ", privacy controls " + privacyControlled);
            if (holder != null) {
                holder.onStarted(this);
            }
        }
    }
}
