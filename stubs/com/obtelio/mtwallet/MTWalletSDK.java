// Stand-in for the wallet SDK: its settings and token go unused; there is no wallet here, so opening it
// shows nothing and no payment is ever made.
package com.obtelio.mtwallet;

import android.app.Activity;
import android.content.Context;

public class MTWalletSDK {
    public static void setupApiEnvironment(int environment) {
    }

    public static void init(Context appContext, String client) {
    }

    public static void setChannel(String value) {
    }

    public static void setAccessToken(String token) {
    }

    public static void refreshWalletPage() {
        // No wallet page is open on this host.
    }

    public static void openWalletActivity(Activity activity) {
        // No wallet on this host: the user's balance is always empty and nothing opens.
    }
}
