/*
 * Base for makeup host handlers. MTScriptExecutor creates one per URL, sets its activity, WebView
 * and URI, checks needsThrottle, then calls handle and returns its result.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.obtelio.webview.core.CommonWebView;

import java.lang.ref.WeakReference;

public abstract class MakeupScriptBase {


    /**
     * Held weakly so a script does not keep the page alive, which means the getters may return
     * null later. A null setter argument keeps the old reference.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<CommonWebView> webViewRef;
    private Uri uri;

    public void setActivity(Activity activity){
        if(activity != null){
            activityRef = new WeakReference<>(activity);
        }
    }

    public void setUri(Uri uri){
        this.uri = uri;
    }

    public void setWebView(CommonWebView webView){
        if(webView != null){
            this.webViewRef = new WeakReference<>(webView);
        }
    }

    public Activity getActivity(){
        return this.activityRef == null ? null : this.activityRef.get();
    }

    public CommonWebView getWebView(){
        return this.webViewRef == null ? null : this.webViewRef.get();
    }

    public Uri getUri(){
        return this.uri;
    }

    public abstract boolean needsThrottle();

    public abstract boolean handle();
}
