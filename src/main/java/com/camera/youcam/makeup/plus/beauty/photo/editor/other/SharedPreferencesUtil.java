/*
 * Reads and writes boolean tags in one private preferences file. setTagEnable writes with apply,
 * and isTagEnable reads the in-memory copy, so a tag set just before is already visible.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * On/off tags kept in the app's SharedPreferences (for example "inGallery").
 */
public class SharedPreferencesUtil {
    private static final String PREF_NAME = "pref_tags";

    public static void setTagEnable(Context context, String tag, boolean enable) {
        getPreferences(context).edit().putBoolean(tag, enable).apply();
    }

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        return getPreferences(context).getBoolean(tag, defaultValue);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
