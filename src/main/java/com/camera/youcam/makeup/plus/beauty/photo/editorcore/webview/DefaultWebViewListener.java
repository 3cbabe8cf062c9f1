/*
 * A web view listener that returns false from the script, unknown-scheme and JavaScript-setup
 * hooks and decides downloads by ChannelChecker.shouldInterrupt on the URL. WebViewFragment
 * extends it to handle script URLs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.listener.CommonWebViewListener;

public class DefaultWebViewListener implements CommonWebViewListener {

    @Override
    public boolean onInterruptExecuteScript(CommonWebView webView, Uri uri) {
        return false;
    }

    @Override
    public boolean onExecuteUnKnownScheme(CommonWebView commonWebView, Uri uri) {
        return false;
    }

    @Override
    public boolean onInterruptDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // A true result stops the download; the other hooks never interrupt.
        return ChannelChecker.shouldInterrupt(url);
    }

    @Override
    public boolean onInterruptInitJavaScript(CommonWebView view) {
        return false;
    }
}
