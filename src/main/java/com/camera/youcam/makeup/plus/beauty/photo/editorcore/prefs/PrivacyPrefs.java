package com.camera.youcam.makeup.plus.beauty.photo.editorcore.prefs;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;

/**
 * Whether the user's pictures may leave the device: not before the user has joined the plan.
 */
public class PrivacyPrefs {

    public static boolean isUploadForbidden() {
        return !ModularConfig.isUploadAgreed();
    }
}
