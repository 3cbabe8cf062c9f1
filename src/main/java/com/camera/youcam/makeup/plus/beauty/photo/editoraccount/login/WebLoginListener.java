/*
 * When hook a() fires, calls AccountManager.handleWebLogin and then writes a debug line through
 * Debug.a with TAG.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.meitu.library.account.open.i;

public class WebLoginListener extends i {
    private static final String TAG = "";

    @Override
    public void a() {
        AccountManager.handleWebLogin();
        com.meitu.library.util.Debug.Debug.a(TAG, "onWebAccountLogin");
    }
}
