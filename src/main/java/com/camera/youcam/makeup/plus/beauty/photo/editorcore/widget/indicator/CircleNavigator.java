/*
 * Draws circleCount dots, centred across the view's width: outlines in normalColor, or filled dots
 * when strokeWidth is 0. One filled dot in selectedColor is drawn at currentIndex, and while
 * followTouch is on it slides toward the next dot by offset. Indicator page callbacks set
 * currentIndex and offset, clamped to the dot range, and then invalidate. onMeasure sizes the view
 * to fit the dots plus stroke and padding. setCircleCount neither relayouts nor redraws;
 * notifyDataSetChanged does both.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerNavigator;

/**
 * A row of dots, one per page, centred; the selected dot is filled in its own colour.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int strokeWidth;
    private int circleSpacing;
    private int selectedColor = 0xff000000;
    private int normalColor = 0xffcccccc;
    private int circleCount;
    private int currentIndex;
    private float offset;
    private boolean followTouch = true;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are a 3dp radius, an 8dp gap and a 1dp stroke; at density 2 these are 6, 16 and
        // 2 px.
        radius = (int) (3 * density);
        circleSpacing = (int) (8 * density);
        strokeWidth = (int) density;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        this.normalColor = color;
        invalidate();
    }

    public void setCircleCount(int count) {
        this.circleCount = Math.max(0, count);
        // Keeps currentIndex in range: if the count shrinks to or below it, selection returns to
        // the first dot.
        if (currentIndex >= circleCount) {
            currentIndex = 0;
        }
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 dots, radius 6, spacing 16, stroke 2, no padding. Width is 60 + 64 + 4 = 128
        // and height is 12 + 4 = 16, before resolveSize applies the parent's limits.
        int width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing + strokeWidth * 2
                + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + strokeWidth * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(int index) {
        // total leaves out the stroke, and start is the centre of the first dot. With width 128
        // and total 124, start is 2 + 6 = 8, and dot i sits at 8 + 28i.
        float total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        float start = (getWidth() - total) / 2f + radius;
        return start + index * (radius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(normalColor);
            // With a stroke of 0 the normal dots are filled, and the selected dot is painted over
            // one of them.
            paint.setStyle(strokeWidth > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawCircle(centerX(i), cy, radius, paint);
        }
        if (circleCount > 0) {
            float x = centerX(currentIndex);
            // The selected dot slides only toward an existing next dot, so a drag from the last
            // dot toward the first is not animated.
            if (followTouch && offset > 0 && currentIndex + 1 < circleCount) {
                x += (centerX(currentIndex + 1) - x) * offset;
            }
            paint.setColor(selectedColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch && circleCount > 0) {
            // Positions are clamped into 0 to circleCount−1, and offset is kept for the slide in
            // onDraw.
            currentIndex = Math.min(Math.max(0, position), circleCount - 1);
            offset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount > 0) {
            currentIndex = Math.min(Math.max(0, position), circleCount - 1);
            offset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Relayout on attach, so the measured size matches the current dot count.
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
