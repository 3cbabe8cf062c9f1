// Stand-in for the analytics SDK's TeemoExtend: the A/B-test add-on, which has nothing to start here.
package com.meitu.library.analytics.extend;

import android.util.Log;

public class TeemoExtend {

    public static void startReceiverBroadcast() {
        Log.d("TeemoExtend", "receiver broadcast");
    }

    public static void startABSDK(boolean enable, Object listener) {
        Log.d("TeemoExtend", "ab sdk " + enable);
    }
}
