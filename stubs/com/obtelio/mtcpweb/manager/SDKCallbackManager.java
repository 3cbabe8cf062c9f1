// Stand-in for the web-commerce SDK's SDKCallbackManager: there are no web pages of that SDK waiting for a login, so the result is only logged.
package com.obtelio.mtcpweb.manager;

import android.util.Log;

public class SDKCallbackManager {
    public static void loginResultNotify(boolean success) {
        Log.i("SDKCallbackManager", "login result " + success);
    }
}
