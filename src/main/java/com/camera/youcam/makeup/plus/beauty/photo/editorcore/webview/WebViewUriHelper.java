/*
 * Reads share-switch commands from web-view URIs. isShareSwitchUri needs an isMtCommandUrl match
 * whose host is setShareSwitch, and isSwitchOn is true only when the value query parameter is
 * exactly "1".
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.UrlProtocols;

public class WebViewUriHelper {
    private static String getQueryValue(Uri uri, String name) {
        if (uri == null) {
            return null;
        }
        return uri.getQueryParameter(name);
    }

    public static boolean isShareSwitchUri(Uri uri) {
        return UrlProtocols.isMtCommandUrl(uri.toString()) && "setShareSwitch".equals(uri.getHost());
    }

    public static boolean isSwitchOn(Uri uri) {
        return "1".equals(getQueryValue(uri, "value"));
    }
}
