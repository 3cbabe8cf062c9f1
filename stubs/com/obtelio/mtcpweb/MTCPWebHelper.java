// Stand-in for the commerce web SDK: there is no commerce page here, so the client id, channel, gid and token it is given go unused.
package com.obtelio.mtcpweb;

import android.content.Context;

public class MTCPWebHelper {
    public static void init(Context appContext, String client) {
    }

    public static void setChannel(String value) {
    }

    public static void setGid(String value) {
    }

    public static void setAccessToken(String token) {
    }
}
