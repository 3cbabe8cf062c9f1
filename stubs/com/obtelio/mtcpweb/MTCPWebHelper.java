// Stand-in for the commerce web SDK: keeps the client id, channel, gid and token it is given.
package com.obtelio.mtcpweb;

import android.content.Context;

public class MTCPWebHelper {
    private static Context context;
    private static String clientId;
    private static String channel;
    private static String gid;
    private static String accessToken;

    public static void init(Context appContext, String client) {
        context = appContext;
        clientId = client;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setGid(String value) {
        gid = value;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
