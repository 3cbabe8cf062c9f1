// Stand-in for the Meipai share SDK's set-up call: there is nothing to set up here.
package com.obtelio.meipaimv.sdk.a;

import android.content.Context;

public class b_2 {
    public static void a(Context appContext) {
    }
}
