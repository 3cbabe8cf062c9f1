package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid: hSpacing between columns, vSpacing between rows, none
 * at the outer edges; each cell keeps the same width.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int spanCount;
    private final int hSpacing;
    private final int vSpacing;

    public GridSpacingItemDecoration(int orientation, int spanCount, int hSpacing, int vSpacing) {
        this.orientation = orientation;
        this.spanCount = Math.max(1, spanCount);
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            outRect.setEmpty();
            return;
        }
        int column = position % spanCount;
        int row = position / spanCount;
        // Each cell gives up spacing*(spanCount-1)/spanCount in total across the row.
        int across = orientation == LinearLayoutManager.VERTICAL ? hSpacing : vSpacing;
        int along = orientation == LinearLayoutManager.VERTICAL ? vSpacing : hSpacing;
        int start = column * across / spanCount;
        int end = across - (column + 1) * across / spanCount;
        int before = row > 0 ? along : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(start, before, end, 0);
        } else {
            outRect.set(before, start, 0, end);
        }
    }
}
