// Stand-in for the social SDK's Weixin token store: the tokens a Weixin login saved (none unless a login ran).
package com.obtelio.libmtsns.Weixin.b;

import android.content.Context;

public class a_2 {
    private static String read(Context context, String key) {
        return context.getSharedPreferences("libmtsns_Weixin", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String a(Context context) {
        return read(context, "access_token");
    }
}
