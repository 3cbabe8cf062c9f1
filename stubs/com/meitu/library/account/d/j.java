// Stand-in for the account SDK's account-state event: the screen it came from and the server's code (5002: age not verified).
package com.meitu.library.account.d;

import android.app.Activity;

public class j {
    public final Activity a;
    public final String b;

    public j(Activity activity, String code) {
        a = activity;
        b = code;
    }
}
