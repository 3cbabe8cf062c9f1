package com.camera.youcam.makeup.plus.beauty.photo.editor.push.interceptor;

import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;

/**
 * Lets a protocol through only for a logged-in user; for anyone else the protocol is dropped.
 */
public class LoginRequiredInterceptor implements PushProtocolInterceptor {

    @Override
    public boolean intercept(PushProtocol pushProtocol) {
        return !UserSession.isLoggedIn();
    }
}
