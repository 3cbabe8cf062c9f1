/*
 * Draws list dividers over a RecyclerView's children, using the theme's listDivider drawable
 * unless setDivider replaces it. Each draw pass runs drawVertical and then drawHorizontal. The
 * vertical pass puts a line below every visible child, and another above each child whose adapter
 * position is below headerCount. The horizontal pass puts a line to the right of every child.
 * headerCount starts at 0, so no top lines appear until setHeaderCount is called.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义分割线.
 */
public class CategoryDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once in the constructor; index 0 of the TypedArray is this single attribute.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int headerCount;

    public CategoryDividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Header status comes from the adapter position, not the child index, so it stays
            // correct after scrolling, when the first visible child is no longer item 0.
            final int position = parent.getChildAdapterPosition(child);

            //绘制Header顶部的分割线.
            if (position < headerCount) {
                final int left = child.getLeft() - params.leftMargin;
                final int top = child.getTop() - params.topMargin;
                // The right edge is pushed out by the divider's width, so this line also covers
                // the corner where drawHorizontal's vertical line sits.
                final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // The bottom line starts just past the bottom margin. For example, a child whose
            // bottom is 300, with margin 8 and a 2px-high divider, gets a line from y 308 to 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int top = child.getTop() - params.topMargin;
            final int right = left + divider.getIntrinsicWidth();
            final int bottom = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 设置Header的数量. itemPosition小于headerCount时，会在顶部额外画分割线.
     *
     * @param headerCount HeaderItem的数量.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent,
                           RecyclerView.State state) {
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }
}
