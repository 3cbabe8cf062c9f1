/*
 * Adds horizontal gaps between RecyclerView items. Every item gets half the requested gap on each
 * side, except the first, which gets it only on the right. For example, setSpacing(20) stores 10,
 * so adjacent items end up 20 apart.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public void setSpacing(int spacing) {
        // Integer division rounds odd values down, so 15 stores 7 and gives a 14-pixel gap.
        this.spacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first item has no leading spacing.
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), returned while a view is being removed, takes the else branch.
        if (position == 0) {
            outRect.set(0, 0, spacing, 0);
        } else {
            outRect.set(spacing, 0, spacing, 0);
        }
    }
}
