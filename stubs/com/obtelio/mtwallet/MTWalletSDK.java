// Stand-in for the wallet SDK: keeps its settings and token; there is no wallet here, so opening it
// shows nothing and no payment is ever made.
package com.obtelio.mtwallet;

import android.app.Activity;
import android.content.Context;

public class MTWalletSDK {
    private static int apiEnvironment;
    private static Context context;
    private static String clientId;
    private static String channel;
    private static String accessToken;

    public static void setupApiEnvironment(int environment) {
        apiEnvironment = environment;
    }

    public static void init(Context appContext, String client) {
        context = appContext;
        clientId = client;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void refreshWalletPage() {
        // No wallet page is open on this host.
    }

    public static void openWalletActivity(Activity activity) {
        // No wallet on this host: the user's balance is always empty and nothing opens.
    }
}
