/*
 * Draws a row of page marks: one drawable per page, the mark at the current index from the
 * selected drawable and the rest from the unselected one. Only the nested builder can create it,
 * and the builder writes drawables, spacing, count and adjust mode straight into the instance it
 * holds. onMeasure sizes the view to fit the marks, and onDraw either centres them or spreads them
 * across the width. onPageSelected moves the selected mark, wrapping the page position into the
 * mark count.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerNavigator;

/**
 * The banner's page marks: one drawable per page, the selected page's in its own drawable,
 * centred (or spread over the width in adjust mode). Built with {@link IndicatorNavigatorBuilder}.
 */
public class IndicatorNavigator2 extends View implements IPagerNavigator {
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private int spacing;
    private int count;
    private boolean adjustMode;
    /**
     * Stays in [0, count) once count is above 0; setDrawableCount resets it and onPageSelected
     * wraps into it.
     */
    private int currentIndex;

    /**
     * Private, so instances come only from IndicatorNavigatorBuilder.
     */
    private IndicatorNavigator2(Context context) {
        super(context);
    }

    public void setDrawableCount(int count) {
        // Negative counts become 0, and a selection beyond the new count returns to the first
        // mark.
        this.count = Math.max(0, count);
        if (currentIndex >= this.count) {
            currentIndex = 0;
        }
    }

    /** Re-measures after the count changed. */
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    /**
     * Every slot is as wide as the wider drawable, so swapping selected and unselected marks does
     * not shift the others; a missing drawable or an intrinsic width of -1 counts as 0.
     */
    private int markWidth() {
        int w = 0;
        if (selectedDrawable != null) {
            w = Math.max(w, selectedDrawable.getIntrinsicWidth());
        }
        if (unselectedDrawable != null) {
            w = Math.max(w, unselectedDrawable.getIntrinsicWidth());
        }
        return Math.max(w, 0);
    }

    private int markHeight() {
        int h = 0;
        if (selectedDrawable != null) {
            h = Math.max(h, selectedDrawable.getIntrinsicHeight());
        }
        if (unselectedDrawable != null) {
            h = Math.max(h, unselectedDrawable.getIntrinsicHeight());
        }
        return Math.max(h, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // e.g. 3 marks 10 px wide with 6 px spacing and no padding need 3*10 + 2*6 = 42 px;
        // resolveSize then fits that into the parent's limits.
        int width = count * markWidth() + Math.max(0, count - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int height = markHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        int w = markWidth();
        int h = markHeight();
        int gap = spacing;
        // Adjust mode replaces spacing with a gap that spreads the marks edge to edge; e.g. width
        // 200, no padding and 3 marks of 10 px give (200 - 30) / 2 = 85. A single mark keeps
        // spacing.
        if (adjustMode && count > 1) {
            gap = (getWidth() - getPaddingLeft() - getPaddingRight() - count * w) / (count - 1);
        }
        int total = count * w + (count - 1) * gap;
        // Outside adjust mode the row is centred; e.g. a 42 px row in a 100 px view starts at 29.
        int left = adjustMode ? getPaddingLeft() : (getWidth() - total) / 2;
        int top = (getHeight() - h) / 2;
        for (int i = 0; i < count; i++) {
            Drawable d = i == currentIndex ? selectedDrawable : unselectedDrawable;
            if (d != null) {
                // Each drawable is centred in its slot, so a narrower one sits in the middle of
                // it.
                int x = left + i * (w + gap) + (w - d.getIntrinsicWidth()) / 2;
                int y = top + (h - d.getIntrinsicHeight()) / 2;
                d.setBounds(x, y, x + d.getIntrinsicWidth(), y + d.getIntrinsicHeight());
                d.draw(canvas);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (count > 0) {
            // The double modulo wraps any position, negative ones included, into the mark range;
            // e.g. with 3 marks, position 7 gives 1 and -1 gives 2.
            currentIndex = ((position % count) + count) % count;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        notifyDataChanged();
    }

    public static class IndicatorNavigatorBuilder {
        private final IndicatorNavigator2 navigator;

        public IndicatorNavigatorBuilder(Context context) {
            navigator = new IndicatorNavigator2(context);
        }

        public IndicatorNavigatorBuilder setSelectedDrawable(Drawable drawable) {
            navigator.selectedDrawable = drawable;
            return this;
        }

        public IndicatorNavigatorBuilder selectedDrawable(Drawable drawable) {
            return setSelectedDrawable(drawable);
        }

        public IndicatorNavigatorBuilder setUnselectedDrawable(Drawable drawable) {
            navigator.unselectedDrawable = drawable;
            return this;
        }

        public IndicatorNavigatorBuilder unselectedDrawable(Drawable drawable) {
            return setUnselectedDrawable(drawable);
        }

        /** Gap between marks, in pixels. */
        public IndicatorNavigatorBuilder setSpacing(int spacing) {
            navigator.spacing = spacing;
            return this;
        }

        public IndicatorNavigatorBuilder spacing(int spacing) {
            return setSpacing(spacing);
        }

        /**
         * Goes through setDrawableCount, so a negative count is clamped and the current index is
         * reset.
         */
        public IndicatorNavigatorBuilder count(int count) {
            navigator.setDrawableCount(count);
            return this;
        }

        /** Spread the marks over the whole width. */
        public IndicatorNavigatorBuilder setAdjustMode(boolean adjustMode) {
            navigator.adjustMode = adjustMode;
            return this;
        }

        /**
         * Returns the same instance on every call, so later builder calls still change it.
         */
        public IndicatorNavigator2 build() {
            return navigator;
        }
    }
}
