package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import com.meitu.library.application.BaseApplication;

/**
 * Whether the user agreed to the privacy terms (until then analytics run with privacy controls
 * on), and whether the network can be used.
 */
public class NetworkUtil {
    private static final String PREFS = "PRIVACY";
    private static final String KEY_AGREED = "PRIVACY_AGREED";

    public static void setPrivacyAgreed(boolean agreed) {
        com.meitu.library.util.d.c_2.c(PREFS, KEY_AGREED, agreed);
    }

    public static boolean isPrivacyAgreed() {
        return com.meitu.library.util.d.c_2.a(PREFS, KEY_AGREED, false);
    }

    public static boolean isPrivacyControlEnabled() {
        return !isPrivacyAgreed();
    }

    public static boolean isNetworkAvailable() {
        return com.meitu.library.util.e.a_2.a(BaseApplication.a());
    }
}
