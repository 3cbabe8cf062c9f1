// Stand-in for the utility library's storage.PreferenceUtils: named SharedPreferences values (see d.c_2).
package com.meitu.library.util.storage;

import android.content.Context;

import com.meitu.library.util.d.c_2;

public class PreferenceUtils {

    public static void clear(Context context, String name) {
        c_2.a(context, name);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return c_2.a(name, key, defValue);
    }

    public static boolean readBoolean(String name, String key, boolean defValue) {
        return c_2.a(name, key, defValue);
    }

    public static int getInt(String name, String key) {
        return c_2.a(name, key, 0);
    }

    public static int getInt(String name, String key, int defValue) {
        return c_2.a(name, key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        c_2.c(name, key, value);
    }

    public static void putInt(String name, String key, int value) {
        c_2.b(name, key, value);
    }
}
