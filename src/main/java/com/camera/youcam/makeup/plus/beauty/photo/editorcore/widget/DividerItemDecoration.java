/*
 * Reserves a gap after each item through getItemOffsets and paints it in onDraw with one Paint,
 * both using isLast to skip the final item. Thickness and colour are read again at each layout and
 * draw.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid colour lines between the items of a list (below each row for VERTICAL, after each
 * column for HORIZONTAL), none after the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();
    private int dividerHeight = 1;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xffe6e6e6);
    }

    /** Thickness in pixels. */
    public void setDividerHeight(int height) {
        // Negative thickness becomes 0.
        this.dividerHeight = Math.max(0, height);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, such as views being removed, and every item when
        // there is no adapter, count as last and get no divider.
        return position < 0 || parent.getAdapter() == null || position >= parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get a gap at the bottom edge only; any other orientation is treated
            // as horizontal and gets a right-edge gap.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Paints the reserved gap just below the child, across the parent's padded width:
                // a child with bottom 200 and thickness 2 fills 200 to 202.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
