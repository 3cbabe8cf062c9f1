// Stand-in for the utility library's preference helper (d.c_2): named SharedPreferences files of the application.
package com.meitu.library.util.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.meitu.library.application.BaseApplication;

public class c_2 {

    private static SharedPreferences prefs(String name) {
        return BaseApplication.a().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Removes every value of the named file. */
    public static void a(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static boolean a(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    public static int a(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    public static long a(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static String a(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static boolean b(String name, String key, boolean defValue) {
        return a(name, key, defValue);
    }

    public static void b(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static void b(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static void b(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static void c(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }
}
