/*
 * Reserves room for a divider through item offsets and paints the drawable into that room in
 * onDraw. Both steps use the same size() and hasAfter(), so the gap and the painted strip stay the
 * same size. The thickness comes from the drawable's intrinsic height (vertical) or width
 * (horizontal), with 1 px as a fallback.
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
 * A drawable between the items of a list (after each row for VERTICAL, each column for
 * HORIZONTAL). Optionally also after the last item, and before the first (edges).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    /**
     * A ColorDrawable reports no intrinsic size, so with this default size() returns 1.
     */
    private Drawable divider = new ColorDrawable(0x1f000000);
    private boolean showLastDivider = true;
    private boolean includeEdges;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        // A null argument is ignored, so divider is never null, which size() and draw() rely on.
        if (drawable != null) {
            this.divider = drawable;
        }
    }

    public void setDividerDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    public void setDivider(Drawable drawable) {
        setDrawable(drawable);
    }

    public void setShowLastDivider(boolean show) {
        this.showLastDivider = show;
    }

    /** Also a divider before the first item. */
    public void setIncludeEdges(boolean includeEdges) {
        this.includeEdges = includeEdges;
    }

    /**
     * Any orientation value other than VERTICAL is treated as horizontal.
     */
    private boolean vertical() {
        return orientation == LinearLayoutManager.VERTICAL;
    }

    private int size() {
        int size = vertical() ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // Drawables with no intrinsic size report -1 (ColorDrawable does), so they get a 1-pixel
        // line.
        return size > 0 ? size : 1;
    }

    private boolean hasAfter(int position, RecyclerView parent) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example with 5 items: positions 0..3 always get a divider, and position 4 gets one only
        // when showLastDivider is set. A negative position, such as a view being removed, gets
        // none. With no adapter, count is 0 and showLastDivider alone decides.
        return position >= 0 && (position < count - 1 || showLastDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only adapter position 0 gets the leading edge space.
        int before = includeEdges && position == 0 ? size() : 0;
        int after = hasAfter(position, parent) ? size() : 0;
        if (vertical()) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (includeEdges && position == 0) {
                // Paints into the space getItemOffsets reserved before the first item: size()
                // pixels just above or left of it.
                draw(c, parent, vertical() ? child.getTop() - size() : child.getLeft() - size());
            }
            if (hasAfter(position, parent)) {
                // The strip starts at the view's own bottom or right edge, inside the gap reserved
                // after it.
                draw(c, parent, vertical() ? child.getBottom() : child.getRight());
            }
        }
    }

    private void draw(Canvas c, RecyclerView parent, int start) {
        if (vertical()) {
            // A vertical list's divider spans the parent's width inside its padding; a horizontal
            // list's spans its height.
            divider.setBounds(parent.getPaddingLeft(), start, parent.getWidth() - parent.getPaddingRight(), start + size());
        } else {
            divider.setBounds(start, parent.getPaddingTop(), start + size(), parent.getHeight() - parent.getPaddingBottom());
        }
        // The one drawable is shared by every child, so its bounds are set right before each draw.
        divider.draw(c);
    }
}
