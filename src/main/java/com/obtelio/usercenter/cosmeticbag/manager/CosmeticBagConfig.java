/*
 * A lazy singleton over the cosmetic_bag preferences file, which CosmeticBagState also uses under
 * a different key. Because need_sync defaults to true, a fresh install fetches the history once
 * before anything clears the flag.
 */
package com.obtelio.usercenter.cosmeticbag.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.meitu.library.application.BaseApplication;

/**
 * Whether the makeup history must be fetched again (after a login or logout); kept across launches.
 */
public class CosmeticBagConfig {
    private static final String PREFS = "cosmetic_bag";
    private static final String KEY_NEED_SYNC = "need_sync";
    private static CosmeticBagConfig instance;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized CosmeticBagConfig getInstance() {
        if (instance == null) {
            instance = new CosmeticBagConfig();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isNeedSync() {
        return prefs().getBoolean(KEY_NEED_SYNC, true);
    }

    public void setNeedSync(boolean needSync) {
        // apply writes in the background; a read right after it in this process already sees the
        // new value.
        prefs().edit().putBoolean(KEY_NEED_SYNC, needSync).apply();
    }
}
