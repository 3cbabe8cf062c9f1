package com.camera.youcam.makeup.plus.beauty.photo.editorcore.feature;

/**
 * The server switches (config.AppSwitch) as the start-up screen reads them.
 */
public class AppSwitch extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch {

    /** Whether the app runs as a guest without an account (the user is then signed out at start). */
    public static boolean isLoginOptional() {
        return get("login_optional", false);
    }
}
