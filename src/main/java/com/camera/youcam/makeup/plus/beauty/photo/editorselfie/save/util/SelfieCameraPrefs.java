/*
 * Wraps one boolean setting, SHOW_TIP_DIALOG in the SelfieCameraSP group, behind a static setter
 * and getter; the getter passes false as its default argument.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util;

import com.meitu.library.util.d.c_2;

public class SelfieCameraPrefs {

    private static final String SELFIE_CAMERA_SP = "SelfieCameraSP";
    private static final String KEY_SHOW_TIP = "SHOW_TIP_DIALOG";

    public static void setShowTipDialog(boolean flag) {
        c_2.c(SELFIE_CAMERA_SP, KEY_SHOW_TIP, flag);
    }

    public static boolean isShowTipDialog() {
        return c_2.a(SELFIE_CAMERA_SP, KEY_SHOW_TIP, false);
    }
}
