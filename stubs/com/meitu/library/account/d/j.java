// Stand-in for the account SDK's account-state event: the screen it came from and the server's code (5002: age not verified); never posted here.
package com.meitu.library.account.d;

import android.app.Activity;

public class j {
    public Activity a;
    public String b;
}
