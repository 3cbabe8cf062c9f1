/*
 * Reserves a gap after every adapter item except the last and paints the drawable into it.
 * getItemOffsets and onDraw apply the same position test, so only items that have a gap get a
 * line. The thickness is the drawable's intrinsic height (vertical) or width (horizontal), falling
 * back to 1 px.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider between rows (VERTICAL) or columns (HORIZONTAL); none after the last item.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * thickness() reads this drawable on every call, so setting a new one changes both the gap and
     * the line at the next layout.
     */
    private Drawable divider;

    public LineItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        this.divider = new ColorDrawable(0x1f000000);
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    private int thickness() {
        // A ColorDrawable, such as the default, has no intrinsic size, so the line is 1 px.
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example with 3 items: positions 0 and 1 get a gap after them, and 2 gets none. With no
        // adapter or no items, count - 1 is -1, so every view is skipped.
        if (position < 0 || position >= count - 1) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The item count is read once per draw, not once per child.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= count - 1) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The view's bottom excludes decoration offsets, so the strip sits in the gap
                // reserved below it.
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness());
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + thickness(), parent.getHeight() - parent.getPaddingBottom());
            }
            // One drawable serves every child; its bounds are reset before each draw.
            divider.draw(c);
        }
    }
}
