package com.obtelio.usercenter.setting.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) collapses: a scrolling child first scrolls this
 * layout until the header is gone, and gives it back only once the child is at its top. The
 * listener hears each amount scrolled.
 */
public class NestedLinearLayout extends LinearLayout implements NestedScrollingParent {
    private LayoutScrollListener listener;

    public interface LayoutScrollListener {
        void onLayoutScroll(int scrollOffset);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutScrollListener(LayoutScrollListener listener) {
        this.listener = listener;
    }

    private int maxScroll() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(y, maxScroll()));
        int delta = target - getScrollY();
        super.scrollTo(x, target);
        if (delta != 0 && listener != null) {
            listener.onLayoutScroll(delta);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean collapse = dy > 0 && getScrollY() < maxScroll();
        boolean expand = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (collapse || expand) {
            int before = getScrollY();
            scrollTo(0, before + dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
