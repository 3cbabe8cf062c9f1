/*
 * Adds spacing around the cells of a two-column RecyclerView. Each cell gets a bottom gap, and
 * even and odd positions get half the gap on their inner side. Adjacent columns therefore end up
 * one full gap apart.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.meitu.library.util.c.a_2;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Computed once per decoration. halfSpacing is the integer half, so a spacing of 33 gives 16.
     */
    private int spacing = a_2.b(16);
    private int halfSpacing = spacing / 2;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        // the last item of a header/footer adapter gets no spacing
        if(parent.getAdapter() instanceof HeaderFooterRecyclerView.HeaderFooterAdapter) {
            // Only checked for HeaderFooterAdapter; with any other adapter, the last item is
            // spaced like the rest.
            if(position == parent.getAdapter().getItemCount()-1) {
                return;
            }
        }

        // Position 0 gets halfSpacing on its right and position 1 on its left. A position of -1
        // (no adapter position) gives -1 % 2 == -1, so it is spaced as odd.
        boolean hasPlace = position % 2 == 0;
        if (hasPlace) {
            outRect.set(0, 0, halfSpacing, spacing);
        } else {
            outRect.set(halfSpacing, 0, 0, spacing);
        }
    }
}
