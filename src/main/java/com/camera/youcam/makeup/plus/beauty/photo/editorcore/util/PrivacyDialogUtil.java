/*
 * Stores whether the privacy dialog was dismissed, in the same "PRIVACY" file as NetworkUtil's
 * agreement flag; false until set. DialogBlocker checks it together with the agreement.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

/**
 * Whether the privacy dialog has been answered and closed.
 */
public class PrivacyDialogUtil {
    private static final String PREFS = "PRIVACY";
    private static final String KEY_DISMISSED = "PRIVACY_DIALOG_DISMISSED";

    public static void setDismissed(boolean dismissed) {
        com.meitu.library.util.d.c_2.c(PREFS, KEY_DISMISSED, dismissed);
    }

    public static boolean isDismissed() {
        return com.meitu.library.util.d.c_2.a(PREFS, KEY_DISMISSED, false);
    }
}
