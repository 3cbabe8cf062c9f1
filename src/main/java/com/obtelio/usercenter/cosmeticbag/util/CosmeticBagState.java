package com.obtelio.usercenter.cosmeticbag.util;

import android.content.Context;

import com.meitu.library.application.BaseApplication;

/**
 * Whether the logged-in user has a makeup history, which decides if the user center shows the
 * makeup-bag entry.
 */
public class CosmeticBagState {
    private static final String PREFS = "cosmetic_bag";
    private static final String KEY_HAS_HISTORY = "has_history";

    public static boolean hasHistory() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_HAS_HISTORY, false);
    }

    public static void setHasHistory(boolean hasHistory) {
        BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_HAS_HISTORY, hasHistory).apply();
    }
}
