// Stand-in for the Meipai share SDK's set-up call: keeps the application context the SDK works with.
package com.obtelio.meipaimv.sdk.a;

import android.content.Context;

public class b_2 {
    private static Context context;

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context context() {
        return context;
    }
}
