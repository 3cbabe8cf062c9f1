package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A LinearLayoutManager whose smooth scrolls run at a set speed (milliseconds per inch) and that
 * skips a layout pass the adapter has gone out of step with instead of crashing.
 */
public class MTLinearLayoutManager extends LinearLayoutManager {
    private float millisecondsPerInch = 25f;

    public MTLinearLayoutManager(Context context) {
        super(context);
    }

    public MTLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = Math.max(1f, millisecondsPerInch);
    }

    public void setScrollSpeed(float millisecondsPerInch) {
        setMillisecondsPerInch(millisecondsPerInch);
    }

    public void setSmoothScrollSpeed(float millisecondsPerInch) {
        setMillisecondsPerInch(millisecondsPerInch);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The adapter changed without telling the list; the next notify lays it out again.
        }
    }
}
