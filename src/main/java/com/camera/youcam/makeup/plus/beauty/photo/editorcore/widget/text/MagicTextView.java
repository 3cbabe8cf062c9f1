/*
 * Draws an outline by running TextView's onDraw twice. The first pass uses STROKE style, the
 * stroke width and the stroke colour; the second restores the paint and draws normally.
 * setTextColor triggers invalidate, so the drawingStroke flag blocks that invalidate while the
 * colours are swapped mid-draw.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that can carry an outline (stroke) around its letters, for labels over photos.
 */
public class MagicTextView extends TextView {
    private boolean showStroke;
    private float strokeWidth;
    private int strokeColor = 0xff000000;
    /**
     * True only between the stroke pass and the restore.
     */
    private boolean drawingStroke;

    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default stroke width is 1 dp in pixels.
        strokeWidth = context.getResources().getDisplayMetrics().density;
    }

    public void setShowStroke(boolean showStroke) {
        this.showStroke = showStroke;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setFakeBoldText(boolean bold) {
        getPaint().setFakeBoldText(bold);
        invalidate();
    }

    @Override
    public void invalidate() {
        // Without this, the colour swaps inside onDraw would schedule a new frame on every draw.
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showStroke && strokeWidth > 0) {
            // Outline first, in the stroke colour, then the letters over it.
            ColorStateList textColors = getTextColors();
            Paint paint = getPaint();
            // The style and width are saved so the second pass fills the letters as before.
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            // The whole ColorStateList is restored, not just the current colour, so state-based
            // colours keep working.
            setTextColor(textColors);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }
}
