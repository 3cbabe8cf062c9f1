/*
 * Wraps the inherited static c_2 methods so callers pass only a key and a value, with the app's
 * package name supplied as the first argument of every call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.d.c_2;

public class PrefsHelper extends c_2 {
    /**
     * Computed once when the class initialises, from BaseApplication.a(); each read and write
     * reuses this same value.
     */
    final static String packageName = BaseApplication.a().getPackageName();

    public static long readLong(String key, long defValue) {
        return c_2.a(packageName, key, defValue);
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return c_2.a(packageName, key, defValue);
    }

    public static String getString(String key, String defValue) {
        return c_2.a(packageName, key, defValue);
    }

    public static void writeLong(String key, long value) {
        c_2.b(packageName, key, value);
    }

    public static void writeBoolean(String key, boolean value) {
        c_2.c(packageName, key, value);
    }

    public static void putString(String key, String value) {
        c_2.b(packageName, key, value);
    }
}
