/*
 * Follows the same flow as the try-on handler, but login is not required and the uri goes to the
 * try-color bridge call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TryMakeupModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;

import org.greenrobot.eventbus.EventBus;

public class PhotoFlowUriHandler extends BaseUriHandler {

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public boolean handle(Uri uri, Activity activity) {
        // When needStartHome reports true, a ClassFilter event is posted, and the bridge call then
        // receives that result as isLogin; the handler always returns true.
        final boolean isLogin = needStartHome(activity);
        if (isLogin) {
            ClassFilter classFilter = new ClassFilter();
            EventBus.getDefault().post(classFilter);
        }
        TryMakeupModuleBridge.processTryColor(isLogin, uri, activity);
        return true;
    }
}
