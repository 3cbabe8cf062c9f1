/*
 * Adapts the library's MTScript for the makeup handlers, which use it to request parameters from
 * the page through requestParamsCallback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.mtscript.MTScript;
import com.obtelio.webview.utils.UnProguard;

public class MakeupScript extends MTScript {

    public MakeupScript(Activity activity, CommonWebView commonWebView, Uri mScriptUri) {
        super(activity, commonWebView, mScriptUri);
    }

    @Override
    public boolean execute() {
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }

    @Override
    public boolean isWhiteListHost() {
        if (AppConfig.isDebug()) {
            return true;
        }
        return super.isWhiteListHost();
    }

    /**
     * A public wrapper so the executor and the scripts can reach requestParams.
     */
    public <T extends UnProguard> void requestParamsCallback(MTScript.MTScriptParamsCallback<T> callback) {
        requestParams(callback);
    }
}
