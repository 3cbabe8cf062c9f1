// Stand-in for the web-view library's CommonWebViewListener: lets the app take over script urls, unknown schemes, downloads and the start-up script.
package com.obtelio.webview.listener;

import android.net.Uri;

import com.obtelio.webview.core.CommonWebView;

public interface CommonWebViewListener {

    /** True when the app has handled the url itself. */
    boolean onInterruptExecuteScript(CommonWebView webView, Uri uri);

    boolean onExecuteUnKnownScheme(CommonWebView webView, Uri uri);

    boolean onInterruptDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    boolean onInterruptInitJavaScript(CommonWebView webView);
}
