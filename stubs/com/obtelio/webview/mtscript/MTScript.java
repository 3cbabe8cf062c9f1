// Stand-in for the web-view library's MTScript: one command that a page sends as a url; it reads its parameters from the url or asks the page for them, and posts results back.
package com.obtelio.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.utils.UnProguard;

import org.json.JSONObject;

public abstract class MTScript {

    private final Activity activity;
    private final CommonWebView webView;
    private final Uri uri;

    public MTScript(Activity activity, CommonWebView webView, Uri uri) {
        this.activity = activity;
        this.webView = webView;
        this.uri = uri;
    }

    public abstract boolean execute();

    /** True: a repeat of this command within a second is dropped. */
    public boolean isNeedProcessInterval() {
        return true;
    }

    /** Only pages whose host the app itself opened may run commands. */
    public boolean isWhiteListHost() {
        return webView != null && webView.isTrustedPage();
    }

    public Activity getActivity() {
        return activity;
    }

    public CommonWebView getWebView() {
        return webView;
    }

    public Uri getUri() {
        return uri;
    }

    /** The page's id for this call; results go back under it. */
    private String handlerOf() {
        return uri == null ? null : uri.getQueryParameter("handler");
    }

    public boolean hasHandlerCode() {
        return !TextUtils.isEmpty(handlerOf());
    }

    /** Asks the page for this call's parameters; the page answers with a JSON object. */
    protected <T extends UnProguard> void requestParams(final MTScriptParamsCallback<T> callback) {
        if (webView == null || !hasHandlerCode()) {
            return;
        }
        webView.evaluateJavascript("MTJs.getParams(" + JSONObject.quote(handlerOf()) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.notify(unquote(value));
            }
        });
    }

    /** Sends data (a JavaScript value, such as JSON text) back to the page under this call's handler. */
    public void doJsPostMessage(String data) {
        if (webView != null) {
            webView.loadUrl("javascript:MTJs.postMessage({handler: " + JSONObject.quote(String.valueOf(handlerOf()))
                    + ", data: " + (TextUtils.isEmpty(data) ? "''" : data) + "});");
        }
    }

    /** evaluateJavascript hands a returned string back JSON-quoted: its text is the JSON. */
    static String unquote(String value) {
        if (value != null && value.length() >= 2 && value.startsWith("\"")) {
            return new Gson().fromJson(value, String.class);
        }
        return value;
    }

    public abstract class MTScriptParamsCallback<T extends UnProguard> {
        private final Class<T> modelClass;

        public MTScriptParamsCallback(Class<T> modelClass) {
            this.modelClass = modelClass;
        }

        /** The page's JSON; by default read into the model. */
        protected void notify(String json) {
            onReceiveValue(new Gson().fromJson(json, modelClass));
        }

        protected abstract void onReceiveValue(T model);
    }
}
