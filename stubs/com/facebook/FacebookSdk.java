// Stand-in for the Facebook SDK's FacebookSdk: there is no Facebook service here, so initializing it does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
