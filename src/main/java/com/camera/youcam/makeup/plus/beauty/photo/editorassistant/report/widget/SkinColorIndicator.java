/*
 * Draws a horizontal strip of six colored segments, with the current level's segment replaced by a
 * wider pill holding a fixed caption. The six labels are printed underneath, and the current one
 * is emphasized. onDraw derives every horizontal size from viewWidth, which onSizeChanged records,
 * so nothing has width until the view is first sized. setSkinColorLevel clamps the level and
 * schedules a redraw.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meitu.library.util.c.a_2;

public class SkinColorIndicator extends View {

    private String[] labels = new String[]{"透白", "白皙", "自然", "小麦", "偏黑", "黝黑"};
    private int[] colors = new int[6];

    private Paint paint;
    private RectF rect;

    private int textSize;
    private int smallTextSize;
    private int segmentHeight;
    private int labelGap;
    private int barHeight;
    private int cornerRadius;

    private int viewWidth;

    private int level = 0;

    public SkinColorIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinColorIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();

        colors[0] = Color.rgb(0xfb, 0xdb, 0xbd);
        colors[1] = Color.rgb(0xf7, 0xc6, 0x9c);
        colors[2] = Color.rgb(0xf4, 0xb5, 0x96);
        colors[3] = Color.rgb(0xec, 0x97, 0x6c);
        colors[4] = Color.rgb(0xe2, 0x78, 0x3d);
        colors[5] = Color.rgb(0xc8, 0x5b, 0x1e);

        textSize = a_2.b(11);
        smallTextSize = a_2.b(12);
        segmentHeight = a_2.b(13);
        barHeight = a_2.b(22);
        cornerRadius = a_2.b(5.5f);
        labelGap = a_2.b(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (level < 0 || level > 5) {
            return;
        }
        // draw segment
        int segmentWidth = (int) (viewWidth / 6.5f + 0.5f);
        int bubbleWidth = (int) (segmentWidth * 1.5f);
        int segmentOffsetWidth = (bubbleWidth - segmentWidth) / 2;
        int bubbleHeight = barHeight;

        int segmentOffsetHeight = (bubbleHeight - segmentHeight) / 2;

        if (level != 0) {
            paint.setColor(colors[0]);
            // Each end segment is a round rect stretched by cornerRadius toward the middle. The
            // neighbouring plain rect, drawn afterwards, covers that rounded inner end, so only
            // the outer corners stay rounded. An end segment is skipped when it is the selected
            // level, because the pill takes its place.
            rect.set(segmentOffsetWidth, segmentOffsetHeight, segmentOffsetWidth + segmentWidth + cornerRadius, segmentOffsetHeight + segmentHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        if (level != 5) {
            paint.setColor(colors[5]);
            rect.set(viewWidth - segmentOffsetWidth - segmentWidth - cornerRadius, segmentOffsetHeight, viewWidth - segmentOffsetWidth, segmentOffsetHeight + segmentHeight);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        int offset = segmentOffsetWidth;
        // Middle segments 1..4 each start where the previous one ends; the selected one is skipped
        // and left for the pill.
        for (int i = 1; i < 5; i++) {
            offset += segmentWidth;
            if (level == i) {
                continue;
            }
            paint.setColor(colors[i]);
            rect.set(offset, segmentOffsetHeight, offset + segmentWidth, segmentOffsetHeight + segmentHeight);
            canvas.drawRect(rect, paint);
        }

        paint.setColor(colors[level]);
        // The pill runs from level * segmentWidth to 1.5 segments past that, so its center matches
        // the center of the skipped segment. With the example numbers, level 2 gives a pill from
        // 200 to 350 around 275, the same center as segment 2, which runs from 225 to 325.
        rect.set(level * segmentWidth, 0, level * segmentWidth + bubbleWidth, bubbleHeight);
        // A corner radius of half the height makes the pill's ends fully round.
        canvas.drawRoundRect(rect, bubbleHeight / 2, bubbleHeight / 2, paint);

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // rect still holds the pill here, so the caption is centered on it; the baseline is offset
        // by the midpoint of the font's top and bottom.
        int baseline = (int) (rect.centerY() - (metrics.top + metrics.bottom) / 2);
        canvas.drawText("你的肤色", rect.centerX(), baseline, paint);

        paint.setTextSize(smallTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics labelMetrics = paint.getFontMetrics();
        // Labels sit a full font height plus labelGap below the pill's bottom. The first label's
        // x, margin plus half a segment, is the first segment's center: 75 in the example.
        int labelBaseline = barHeight + labelGap + (int) (labelMetrics.bottom - labelMetrics.top);
        int labelOffset = segmentOffsetWidth + segmentWidth / 2;
        for (int i = 0; i < 6; i++) {
            paint.setColor(i == level ? Color.BLACK : Color.rgb(0x99, 0x99, 0x99));
            canvas.drawText(labels[i], labelOffset, labelBaseline, paint);
            labelOffset += segmentWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at an exact size regardless of the parent's request; only the width spec
        // is passed through.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(a_2.b(45), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    public void setSkinColorLevel(@IntRange(from = 0, to = 5) int level) {
        // Clamps into 0..5, then asks for a redraw.
        this.level = level;
        if (this.level < 0) {
            this.level = 0;
        } else if (this.level >= 6) {
            this.level = 5;
        }
        postInvalidate();
    }
}
