/*
 * Gives the five WebViewFragment.WebViewListener callbacks empty bodies, so it can be passed
 * wherever a listener is required and all URL, scheme, share, scroll and full-screen events are
 * ignored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import com.obtelio.webview.listener.MTCommandScriptListener;

public class EmptyWebViewCallback implements WebViewFragment.WebViewListener {
    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void onSchemeFlag(boolean isMtUrl) {
    }

    @Override
    public void onShare(String imageLink, String link, String title, String content, MTCommandScriptListener.ShareCallback shareCallback) {
    }

    @Override
    public void onScrolled(int dx, int dy) {
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
    }
}
