// Stand-in for the web-view library's CommonWebChromeClient: full-screen video in and out, and the page's file chooser.
package com.obtelio.webview.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CommonWebChromeClient extends WebChromeClient {

    private Activity activity;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        onWebViewRequestFullScreen(true);
    }

    @Override
    public void onHideCustomView() {
        onWebViewRequestFullScreen(false);
    }

    /** Sets or clears the window's full-screen flag of the page's activity. */
    protected void onWebViewRequestFullScreen(boolean isFullScreen) {
        if (activity == null) {
            return;
        }
        if (isFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (view instanceof CommonWebView) {
            activity = ((CommonWebView) view).getActivity();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (!(view instanceof CommonWebView) || ((CommonWebView) view).getActivity() == null) {
            return false;
        }
        CommonWebView webView = (CommonWebView) view;
        webView.fileChooserCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        webView.getActivity().startActivityForResult(intent, CommonWebView.FILE_CHOOSER_REQUEST);
        return true;
    }
}
