/*
 * Scroll view that reports every scroll position change to one optional listener, after ScrollView
 * has handled the change itself.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int old_l, int oldt) {
        super.onScrollChanged(l, t, old_l, oldt);
        // The listener gets the new and old horizontal and vertical offsets in the same order as
        // onScrollChanged.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, old_l, oldt);
        }
    }

    /**
     * Only one listener is held: a new call replaces the previous one, and null stops the
     * callbacks.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public static interface OnScrollListener {
        public void onScrolled(int l, int t, int old_l, int oldt);
    }
}
