// Stand-in for the utility library's NetworkUtils: whether a network is connected (see e.a_2).
package com.meitu.library.util.net;

import android.content.Context;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return com.meitu.library.util.e.a_2.a(context);
    }
}
