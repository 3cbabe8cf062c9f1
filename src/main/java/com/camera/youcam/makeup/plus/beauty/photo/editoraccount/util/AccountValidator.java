package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

/**
 * The age-verification prompt applies only to a logged-in account.
 */
public class AccountValidator {

    public static boolean needsValidation() {
        return AccountManager.isLoggedIn();
    }
}
