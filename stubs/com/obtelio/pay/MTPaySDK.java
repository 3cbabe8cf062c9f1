// Stand-in for the payment SDK: its settings go unused; every payment answers unpaid.
package com.obtelio.pay;

import android.content.Context;

public class MTPaySDK {
    public static void setupApiEnvironment(int environment) {
    }

    public static void setChannel(String value) {
    }

    public static void init(Context appContext) {
    }
}
