package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A grid that skips a layout pass the adapter has gone out of step with instead of crashing.
 */
public class MakeupMainGridLayoutManager extends GridLayoutManager {

    public MakeupMainGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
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
