package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;

/**
 * Fetches the signed-in user's profile from the account server.
 */
public class AccountUserInfoLoader {

    public void loadUserInfo(BaseApiCallback<AccountUser> callback) {
        new UserInfoApi().fetchUserInfo(callback);
    }
}
