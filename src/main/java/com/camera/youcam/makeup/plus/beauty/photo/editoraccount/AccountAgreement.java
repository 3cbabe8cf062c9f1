/*
 * Keeps two one-way flags in a private preferences file: whether the account agreement was
 * accepted and whether the profile tip was shown. Each reader returns false until its setter has
 * run once, and no method here clears a flag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount;

import android.content.Context;
import android.content.SharedPreferences;

import com.meitu.library.application.BaseApplication;

/**
 * Whether the user agreed to the account agreement, and whether the profile tip was shown; both
 * kept across launches.
 */
public class AccountAgreement {
    private static final String PREFS = "account_agreement";
    private static final String KEY_AGREED = "agreed";
    private static final String KEY_TIP_SHOWN = "tip_shown";

    /**
     * Looked up on each call rather than cached, so the application object must already exist when
     * any method runs.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAgreed() {
        return prefs().getBoolean(KEY_AGREED, false);
    }

    public static void agree() {
        prefs().edit().putBoolean(KEY_AGREED, true).apply();
    }

    public static boolean isTipShown() {
        return prefs().getBoolean(KEY_TIP_SHOWN, false);
    }

    public static void markTipShown() {
        prefs().edit().putBoolean(KEY_TIP_SHOWN, true).apply();
    }
}
