/*
 * Draws a skin-tone scale: a filled circle with a small triangle under it holds the label for the
 * current level and sits above a gradient bar, and the scale's first and last labels are printed
 * below the bar's two ends. onMeasure fixes the height and works out the bar width and six evenly
 * spaced bubble positions from the measured width. onDraw reads those values, so it has nothing to
 * place until the first measure. setSkinColorLevel clamps the level to 0..5 and schedules a
 * redraw.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meitu.library.util.c.a_2;

public class SkinColorBubble extends View {

    /**
     * Index i of labels pairs with index i of colors, and level indexes both directly, so each
     * array needs six entries.
     */
    private String[] labels = new String[]{"透白", "白皙", "自然", "小麦", "偏黑", "黝黑"};
    private int[] colors = new int[6];

    private Paint paint;
    private RectF rect;
    private Path path;

    private int bubbleRadius;
    private int textSize;
    private int smallTextSize;
    private int bubbleGap;
    private int bubblePadding;
    private int cornerRadius;
    private int textPadding;

    private int viewWidth;
    private int barWidth;
    private int segmentOffset;
    private int segmentWidth;

    private int level = 0;

    public SkinColorBubble(Context context) {
        this(context, null);
    }

    public SkinColorBubble(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinColorBubble(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        path = new Path();

        colors[0] = Color.rgb(0xfb, 0xdb, 0xbd);
        colors[1] = Color.rgb(0xf7, 0xc6, 0x9c);
        colors[2] = Color.rgb(0xf4, 0xb5, 0x96);
        colors[3] = Color.rgb(0xec, 0x97, 0x6c);
        colors[4] = Color.rgb(0xe2, 0x78, 0x3d);
        colors[5] = Color.rgb(0xc8, 0x5b, 0x1e);

        bubbleRadius = a_2.b(22);
        textSize = a_2.b(15);
        smallTextSize = a_2.b(10);
        bubbleGap = a_2.b(5);
        bubblePadding = a_2.b(4);
        cornerRadius = a_2.b(2);
        textPadding = a_2.b(3);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // Guards the colors and labels lookups against an index outside 0..5.
        if (level < 0 || level > 5) {
            return;
        }

        paint.setColor(colors[level]);
        // Level 0 puts the bubble center at segmentOffset, and each level adds one segmentWidth.
        // Level 5 therefore lands at segmentOffset + 5 * segmentWidth, about as far inside the
        // bar's right end as level 0 is inside its left end.
        int bubbleCenterX = segmentOffset + segmentWidth * level;
        int bubbleCenterY = bubbleRadius;
        // draw bubble
        canvas.drawCircle(bubbleCenterX, bubbleCenterY, bubbleRadius, paint);
        // draw anchor
        int anchorY = bubbleCenterY + bubbleRadius;
        path.reset();
        // The triangle's top edge lies inside the circle's lower edge and its tip hangs below the
        // circle; barTop below starts bubbleGap under that tip.
        path.moveTo(bubbleCenterX - a_2.b(6), anchorY - a_2.b(2));
        path.lineTo(bubbleCenterX + a_2.b(6), anchorY - a_2.b(2));
        path.lineTo(bubbleCenterX, anchorY + a_2.b(4));
        path.close();
        canvas.drawPath(path, paint);
        // draw level label
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // FontMetrics top is negative and bottom positive, so subtracting their midpoint centers
        // the glyphs vertically. With top -40 and bottom 10, the baseline sits 15 px below the
        // bubble center.
        int percentageBaseline = (int) (bubbleCenterY - (metrics.bottom + metrics.top) / 2);
        canvas.drawText(labels[level], bubbleCenterX, percentageBaseline, paint);

        // draw bar
        int barTop = anchorY + a_2.b(4) + bubbleGap;
        // The gradient spans the whole view width rather than just the bar, so the bar shows only
        // its middle part. A new gradient object is built on every draw.
        LinearGradient gradient = new LinearGradient(0, barTop, viewWidth, barTop,
                Color.rgb(0xfb, 0xdb, 0xbd),
                Color.rgb(0xbb, 0x5f, 0x2b),
                Shader.TileMode.MIRROR);
        paint.setShader(gradient);
        int barLeft = (viewWidth - barWidth) / 2;
        rect.set(barLeft, barTop, barLeft + barWidth, barTop + bubblePadding);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // Cleared so the text drawn next uses the plain color instead of the gradient.
        paint.setShader(null);
        // draw left and right label
        paint.setTextSize(smallTextSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.rgb(0x66, 0x66, 0x66));
        Paint.FontMetrics smallTextMetrics = paint.getFontMetrics();
        // The end labels' baseline sits a full font height plus textPadding below barTop, which
        // puts them under the thin bar, whose height is bubblePadding.
        int leftRightBaseline = (int) (barTop + (smallTextMetrics.bottom - smallTextMetrics.top)) + textPadding;
        canvas.drawText(labels[0], barLeft, leftRightBaseline, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(labels[labels.length - 1], barLeft + barWidth, leftRightBaseline, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to a fixed exact size whatever the parent asks for; only the width spec
        // is passed through.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(a_2.b(70), MeasureSpec.EXACTLY));
        viewWidth = getMeasuredWidth();
        // Example: a measured width of 1000 gives a 700-wide bar starting at 150. segmentOffset
        // insets the first bubble center a_2.b(4) further in, and segmentWidth splits the bar
        // minus twice that inset into five steps between the six levels.
        barWidth = (int) (viewWidth * 0.7f);
        segmentOffset = (viewWidth - barWidth) / 2 + a_2.b(4);
        segmentWidth = (barWidth - a_2.b(8)) / 5;
    }

    public void setSkinColorLevel(@IntRange(from = 0, to = 5) int level) {
        this.level = level;
        // Values below 0 become 0 and values above 5 become 5. postInvalidate schedules onDraw and
        // may be called from a non-UI thread.
        if (this.level < 0) {
            this.level = 0;
        } else if (this.level > 5) {
            this.level = 5;
        }
        postInvalidate();
    }
}
