// Stand-in for the Facebook SDK's FacebookSdk: there is no Facebook service here; it only remembers the application context.
package com.facebookse;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
