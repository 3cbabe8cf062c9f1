// Stand-in for the social SDK's Facebook token store: the tokens a Facebook login saved (none unless a login ran).
package com.obtelio.libmtsns.Facebook.a;

import android.content.Context;

public class a_2 {
    private static String read(Context context, String key) {
        return context.getSharedPreferences("libmtsns_Facebook", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String b(Context context) {
        return read(context, "access_token");
    }
}
