package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

/**
 * Ends the account session: signs out of the SDK if still signed in, and drops the stored profile.
 */
public class SessionCleaner {

    public static void clearSession() {
        if (AccountManager.isLoggedIn()) {
            AccountManager.logout();
        }
        AccountManager.clearUserInfo();
    }

    public static void clear() {
        clearSession();
    }

    public static void clean() {
        clearSession();
    }
}
