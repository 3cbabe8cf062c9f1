// Stand-in for the social SDK's Tencent token store: the tokens a Tencent login saved (none unless a login ran).
package com.obtelio.libmtsns.Tencent.a;

import android.content.Context;

public class a_2 {
    private static String read(Context context, String key) {
        return context.getSharedPreferences("libmtsns_Tencent", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String b(Context context) {
        return read(context, "access_token");
    }

    public static String d(Context context) {
        return read(context, "openid");
    }
}
