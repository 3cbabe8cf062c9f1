// Stand-in for the web-view library's MTCommandOpenCameraScript: the page's openCamera command; the app opens its camera and later posts the picture to the handler kept here.
package com.obtelio.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.listener.MTCommandScriptListener;
import com.obtelio.webview.utils.UnProguard;

public class MTCommandOpenCameraScript extends MTScript {

    private static volatile String currentHandlerCode = "0";

    public MTCommandOpenCameraScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    /** The handler of the last openCamera call, which the picture is posted to. */
    public static String getCurrentHandlerCode() {
        return currentHandlerCode;
    }

    public static class Model implements UnProguard {
    }

    @Override
    public boolean execute() {
        final MTCommandScriptListener listener = getWebView() == null ? null : getWebView().getMTCommandScriptListener();
        if (listener == null) {
            return false;
        }
        currentHandlerCode = hasHandlerCode() ? getUri().getQueryParameter("handler") : "0";
        if (hasHandlerCode()) {
            requestParams(new MTScriptParamsCallback<Model>(Model.class) {
                @Override
                protected void notify(String json) {
                    listener.onOpenCamera(getActivity(), json);
                }

                @Override
                protected void onReceiveValue(Model model) {
                }
            });
        } else {
            listener.onOpenCamera(getActivity(), getUri().getQueryParameter("data"));
        }
        return true;
    }
}
