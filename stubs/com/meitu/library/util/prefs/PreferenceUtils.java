// Stand-in for the utility library's prefs.PreferenceUtils: named SharedPreferences values (see d.c_2).
package com.meitu.library.util.prefs;

import android.content.Context;

import com.meitu.library.util.d.c_2;

public class PreferenceUtils {

    public static void clear(Context context, String name) {
        c_2.a(context, name);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return c_2.a(name, key, defValue);
    }

    public static long getLong(String name, String key, long defValue) {
        return c_2.a(name, key, defValue);
    }

    public static String getString(String name, String key, String defValue) {
        return c_2.a(name, key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        c_2.c(name, key, value);
    }

    public static void putLong(String name, String key, long value) {
        c_2.b(name, key, value);
    }

    public static void putString(String name, String key, String value) {
        c_2.b(name, key, value);
    }
}
