package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;

/**
 * Posted when another account (or none) takes over: after a login or a logout.
 */
public class AccountChangedEvent {
    private final AccountUser user;

    public AccountChangedEvent(AccountUser user) {
        this.user = user;
    }

    public AccountUser getUser() {
        return user;
    }
}
