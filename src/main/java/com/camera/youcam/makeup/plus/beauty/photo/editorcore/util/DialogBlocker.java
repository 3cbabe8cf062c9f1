package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

/**
 * Other pop-ups wait while the privacy terms are still unanswered.
 */
public class DialogBlocker {

    public static boolean isBlocked() {
        return !NetworkUtil.isPrivacyAgreed() && !PrivacyDialogUtil.isDismissed();
    }
}
