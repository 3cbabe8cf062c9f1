/*
 * A NestedScrollView that takes over flings from nested children: unless a parent claims the fling
 * first, it scrolls itself when there is room and reports every fling as consumed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class MTNestedScrollView extends NestedScrollView {

    public MTNestedScrollView(Context context) {
        this(context, null);
    }

    public MTNestedScrollView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public MTNestedScrollView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    /**
     * The distance the first child overflows the padded viewport, never negative. Example: a child
     * 1500 px tall in a 1000 px view with 20 px top and bottom padding gives 1500 − 960 = 540.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Scrolling is possible unless the view is at the top with an upward fling (velocity ≤ 0)
        // or at the bottom with a downward one. A parent that takes the pre-fling stops this view
        // from flinging. Returning true always tells the child its fling was consumed.
        int scrollY = getScrollY();
        boolean canScroll = (scrollY > 0 || velocityY > 0)
                && (scrollY < getScrollRange() || velocityY < 0);
        if (!dispatchNestedPreFling(0, velocityY)) {
            dispatchNestedFling(0, velocityY, canScroll);
            if (canScroll) {
                fling((int) velocityY);
            }
        }
        return true;
    }

}
