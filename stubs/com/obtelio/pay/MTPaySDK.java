// Stand-in for the payment SDK: keeps its settings; every payment answers unpaid.
package com.obtelio.pay;

import android.content.Context;

public class MTPaySDK {
    private static int apiEnvironment;
    private static String channel;
    private static Context context;

    public static void setupApiEnvironment(int environment) {
        apiEnvironment = environment;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void init(Context appContext) {
        context = appContext;
    }

}
