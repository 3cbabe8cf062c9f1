// Stand-in for the utility library's network helper (e.a_2): connectivity state, type and the no-network notice.
package com.meitu.library.util.e;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class a_2 {
    /** Connection states returned by {@link #b(Context)}. */
    public static final int CONNECTED = 1;
    public static final int NO_SERVICE = -1;
    public static final int NO_NETWORK = -2;
    public static final int DISCONNECTED = -3;
    public static final int CONNECTING = -5;

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Whether a network is connected. */
    public static boolean a(Context context) {
        return context != null && b(context) == CONNECTED;
    }

    /** Tells the user that the network can't be used, for a state from {@link #b(Context)}. */
    public static void a(Activity activity, int state) {
        String text = state == CONNECTING ? "Network is connecting, please try again"
                : "Network unavailable, please check your connection";
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** The connection state: CONNECTED, CONNECTING, or a negative failure code. */
    public static int b(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NO_SERVICE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return NO_NETWORK;
        }
        if (info.isConnected()) {
            return CONNECTED;
        }
        return info.isConnectedOrConnecting() ? CONNECTING : DISCONNECTED;
    }

    /** The connected network's kind: "wifi", "mobile", another type name, or "none". */
    public static String c(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return info.getTypeName() == null ? "other" : info.getTypeName().toLowerCase();
        }
    }

    /** Whether the connected network is Wi-Fi. */
    public static boolean d(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
