package com.camera.youcam.makeup.plus.beauty.photo.editor.push.interceptor;

import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;

/**
 * Checked by PushProtocol.process before the protocol's handler runs; returning true stops the
 * handler and finishes the attached activity.
 */
public interface PushProtocolInterceptor {

    boolean intercept(PushProtocol pushProtocol);
}
