/*
 * Overrides onScrollChanged to hand the callback the change from the previous scroll position,
 * after the base class has handled it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obtelio.webview.core.CommonWebView;

/**
 * A web view that reports how far its page scrolled since the last report.
 */
public class ObservableWebView extends CommonWebView {

    public interface OnScrollChangedCallback {
        void onScrolled(int dx, int dy);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            // Positive dy means the page scrolled further down: going from offset 100 to 160 gives
            // the callback dy 60.
            onScrollChangedCallback.onScrolled(l - oldl, t - oldt);
        }
    }
}
