package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a horizontal list: the first item gets the edge space on its left, every
 * other item the item space, and every item the item space on its right.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edgeSpace;

    public SpaceItemDecoration(int space, int edgeSpace) {
        this.space = space;
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? edgeSpace : space;
        outRect.right = space;
    }
}
