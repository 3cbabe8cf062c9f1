package com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.obtelio.webview.core.CommonWebView;

import java.lang.ref.WeakReference;

public abstract class PostDataListener {

    private WeakReference<Activity> activityRef;
    private WeakReference<CommonWebView> webViewRef;
    private Uri uri;

    public Activity getActivity(){
        return this.activityRef == null ? null : this.activityRef.get();
    }

    /**
     * A null activity or WebView keeps the previous reference, while the URI is always replaced.
     */
    public void setContext(Activity activity, CommonWebView webView, Uri uri){
        if(activity != null){
            activityRef = new WeakReference<>(activity);
        }
        if(webView != null){
            this.webViewRef = new WeakReference<>(webView);
        }
        this.uri = uri;
    }

    public abstract boolean onPostData(String from, String data);
}
