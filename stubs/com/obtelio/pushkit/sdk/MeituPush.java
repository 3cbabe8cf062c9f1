// Stand-in for the push SDK's MeituPush: the broadcasts it sends the app's receiver, and the click report (only logged: there is no push server).
package com.obtelio.pushkit.sdk;

import android.content.Context;
import android.util.Log;

import com.obtelio.pushkit.sdk.info.PushChannel;
import com.obtelio.pushkit.sdk.info.PushInfo;

public class MeituPush {
    public static final String ACTION_TOKEN = "com.obtelio.pushkit.action.TOKEN";
    public static final String ACTION_MESSAGE = "com.obtelio.pushkit.action.MESSAGE";
    public static final String ACTION_CLICK = "com.obtelio.pushkit.action.CLICK";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_PUSH_INFO = "push_info";
    public static final String EXTRA_CHANNEL = "channel";

    /** Reports that the user opened a message. */
    public static void requestMsgClick(Context context, PushInfo pushInfo, PushChannel channel) {
        Log.i("MeituPush", "click " + pushInfo.id + " via " + channel);
    }

}
