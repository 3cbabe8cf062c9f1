/*
 * Wraps every refresh listener passed in so the touch callback runs first, then the caller's
 * listener. The callback is read at refresh time, so it may be set before or after the listener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh that also tells a separate callback when a refresh was started by the user's
 * pull (not by setRefreshing).
 */
public class MTSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnTouchRefreshCallback {
        void onTouchRefresh();
    }

    private OnTouchRefreshCallback touchCallback;

    public MTSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchCallbck(OnTouchRefreshCallback callback) {
        this.touchCallback = callback;
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (touchCallback != null) {
                    touchCallback.onTouchRefresh();
                }
                // A null listener still installs the wrapper, so the touch callback fires on its
                // own.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }
}
