package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;

/**
 * The account event a screen posts after its own login; subscribers of AccountEvent get it too.
 */
public class AccountLoginEvent extends AccountEvent {

    public AccountLoginEvent(AccountUser account) {
        super(account);
    }
}
