package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.HighlightShape;

/**
 * Rounded rect over the target rect's bounds, with no stroke. The radius is the step's highlight
 * radius (see setRadius); without one it stays 0 and the corners are square.
 */
public class RoundRectHighlight extends HighlightShape {
    private float radius;

    public RoundRectHighlight() {
        super(0, 0, 0, 0);
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    protected void drawShape(Canvas canvas, Rect rect, Paint paint) {
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
    }

    @Override
    protected void drawStrokedShape(Canvas canvas, Rect rect, Paint paint, int strokeWidth, int strokeColor) {
        // The stroke uses the same geometry as the cleared shape, so the outline follows the edge
        // of the hole.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
    }
}
