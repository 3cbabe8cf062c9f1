package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config;

import android.content.Context;

import com.meitu.library.application.BaseApplication;

/**
 * The user's choice on the user experience plan, which ModularConfig keeps.
 */
public class UserPlanHelper {

    public static boolean isUserPlanChecked() {
        return ModularConfig.isUserPlanJoined();
    }

    public static void setUserPlanChecked(boolean checked) {
        ModularConfig.setUserPlanJoined(checked);
    }

    /** Writes the choice to storage; true waits until it is written. */
    public static void sync(boolean now) {
        if (now) {
            BaseApplication.a().getSharedPreferences(ModularConfig.PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putBoolean("user_plan", isUserPlanChecked()).commit();
        }
    }
}
