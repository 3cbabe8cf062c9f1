/*
 * Stores two on/off flags in the "SeniorMakeup" preference store. Each has a setter and a reader
 * sharing one key, and each reads as false until written.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import com.meitu.library.util.storage.PreferenceUtils;

public class SeniorMakeupPrefs {


    public static void setShowGoMtxxDialog(boolean showed) {
        PreferenceUtils.putBoolean("SeniorMakeup", "SHOW_GO_MTXX_DIALOG", showed);
    }

    public static boolean isShowGoMtxxDialog() {
        return PreferenceUtils.readBoolean("SeniorMakeup", "SHOW_GO_MTXX_DIALOG", false);
    }

    public static void setShowMeipu(boolean showed) {
        PreferenceUtils.putBoolean("SeniorMakeup", "SHOW_MEIPU", showed);
    }

    public static boolean isShowMeipu() {
        return PreferenceUtils.readBoolean("SeniorMakeup", "SHOW_MEIPU", false);
    }
}
