// Stand-in for the social SDK's SinaWeibo token store: the tokens a SinaWeibo login saved (none unless a login ran).
package com.obtelio.libmtsns.SinaWeibo.a;

import android.content.Context;

public class a_2 {
    private static String read(Context context, String key) {
        return context.getSharedPreferences("libmtsns_SinaWeibo", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String a(Context context) {
        return read(context, "access_token");
    }

    public static String b(Context context) {
        return read(context, "expires_in");
    }
}
