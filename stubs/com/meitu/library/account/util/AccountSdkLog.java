// Stand-in for the account SDK's log.
package com.meitu.library.account.util;

import android.util.Log;

public class AccountSdkLog {
    public static void b(String message) {
        Log.d("AccountSdk", message);
    }
}
