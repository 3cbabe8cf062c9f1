// Stand-in for the A/B testing SDK (obfuscated name c_2): keeps the test codes this user is in, as the SDK's JSON, in its own preferences; with no A/B server here the list starts empty.
package com.meitu.library.abtesting;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class c_2 {

    private static final String PREFS = "abtesting";
    private static final String KEY_CODES = "ab_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Restarts the SDK; true also asks for the codes again, which only its server could give. */
    public static void a(Context context, boolean refresh) {
        if (refresh) {
            c(context);
        }
    }

    /** Whether this user is in the test group of the code. */
    public static boolean a(Context context, int code) {
        try {
            JSONArray codes = new JSONObject(b(context)).optJSONArray("ab_codes");
            for (int i = 0; codes != null && i < codes.length(); i++) {
                if (codes.getJSONObject(i).optInt("code") == code) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** The codes as JSON: {"ab_codes":[{"code":n}, ...]}. */
    public static String b(Context context) {
        return prefs(context).getString(KEY_CODES, "{\"ab_codes\":[]}");
    }

    public static void c(Context context) {
        prefs(context).edit().remove(KEY_CODES).apply();
    }
}
