/*
 * Draws a rounded bar, or a supplied drawable, along the bottom edge of the view under the
 * selected title. The navigator hands over title bounds through onPositionDataProvide and drives
 * onPageScrolled. onPageScrolled works out left and right edges for the current and the next title
 * by the chosen mode, blends them by the scroll offset and stores the result in a rect that onDraw
 * paints. onPageSelected only records the selected page, which onPageScrolled uses to judge
 * direction and whether a jump is too far to slide.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A line (or drawable) at the bottom of the strip under the selected title, sliding to the next
 * title while a page is dragged.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Width of the line: the whole title, its text, or a fixed width. */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * Edges come from the title's content bounds, moved inwards by xOffset.
     */
    public static final int MODE_WRAP_CONTENT = 1;
    /**
     * A line of lineWidth centred on the title, whatever the title's width.
     */
    public static final int MODE_EXACTLY = 2;
    /** The text's width, widened by -xOffset on each side (narrowed for a positive offset). */
    public static final int MODE_TEXT_OFFSET = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    /**
     * Kept by reference, so a caller that refills the same list is seen on the next scroll.
     */
    private List<PositionData> positions;
    private int mode = MODE_MATCH_EDGE;
    private float indicatorHeight;
    private float lineWidth;
    private float xOffset;
    /**
     * The default is large enough that every jump slides.
     */
    private int adjacentGap = Integer.MAX_VALUE;
    private Drawable indicatorDrawable;
    private int selectedPosition;

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are a bar 3 dp tall and a 10 dp fixed-mode line, converted to pixels with the
        // screen density.
        indicatorHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0xff000000);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setIndicatorHeight(float height) {
        this.indicatorHeight = height;
        invalidate();
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
        invalidate();
    }

    public Drawable getIndicatorDrawable() {
        return indicatorDrawable;
    }

    /**
     * Farthest jump, in pages, that the line slides across; a farther selection moves it at once.
     */
    public void setAdjacentGap(int gap) {
        // Values below 1 become 1, so a jump to an adjacent page always slides.
        this.adjacentGap = Math.max(1, gap);
    }

    /**
     * Writes the left edge to out[0] and the right edge to out[1]; a positive xOffset pulls both
     * edges in and a negative one pushes them out, and any unknown mode uses the full title edges.
     */
    private void edges(PositionData data, float[] out) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                out[0] = data.contentLeft + xOffset;
                out[1] = data.contentRight - xOffset;
                break;
            case MODE_EXACTLY:
                out[0] = data.horizontalCenter() - lineWidth / 2;
                out[1] = data.horizontalCenter() + lineWidth / 2;
                break;
            case MODE_TEXT_OFFSET:
                out[0] = data.contentLeft + xOffset;
                out[1] = data.contentRight - xOffset;
                break;
            default:
                out[0] = data.left + xOffset;
                out[1] = data.right - xOffset;
                break;
        }
    }

    /**
     * Called with the line's rect before it is drawn; subclasses may move or resize it.
     * currentPositionOffset is the offset measured from the selected page, isLeftToRight the
     * direction of the drag.
     */
    protected void onAdjustRect(int position, float positionOffset, int positionOffsetPixels,
                                float currentPositionOffset, Rect rect, boolean isLeftToRight) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Clamped so a position past the list still maps to a title; on the last title from and to
        // are equal and the line holds still.
        int from = Math.min(Math.max(position, 0), positions.size() - 1);
        int to = Math.min(from + 1, positions.size() - 1);
        // A jump farther than adjacentGap from the selected page puts the line straight on the
        // selected title with no blend.
        if (Math.abs(from - selectedPosition) > adjacentGap) {
            from = selectedPosition;
            to = selectedPosition;
            positionOffset = 0f;
        }
        float[] a = new float[2];
        float[] b = new float[2];
        edges(positions.get(from), a);
        edges(positions.get(to), b);
        // Linear blend between the two titles; e.g. edges 100–180 and 200–260 at offset 0.25 give
        // 125–200.
        float left = a[0] + (b[0] - a[0]) * positionOffset;
        float right = a[1] + (b[1] - a[1]) * positionOffset;
        float bottom = getHeight();
        // The bar sits at the bottom of the view, indicatorHeight tall, with float edges truncated
        // to int.
        rect.set((int) left, (int) (bottom - indicatorHeight), (int) right, (int) bottom);
        // When dragging towards a lower page, offset 1 is the selected page, so currentOffset is
        // flipped to measure distance from the selected page in both directions.
        boolean leftToRight = position >= selectedPosition;
        float currentOffset = leftToRight ? positionOffset : 1f - positionOffset;
        onAdjustRect(position, positionOffset, positionOffsetPixels, currentOffset, rect, leftToRight);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        this.positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect stays empty until onPageScrolled first sets it, so nothing is drawn before
        // positions arrive.
        if (rect.isEmpty()) {
            return;
        }
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(rect);
            indicatorDrawable.draw(canvas);
        } else {
            // A radius of half the height rounds both ends into semicircles.
            float radius = indicatorHeight / 2;
            canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, radius, radius, paint);
        }
    }
}
