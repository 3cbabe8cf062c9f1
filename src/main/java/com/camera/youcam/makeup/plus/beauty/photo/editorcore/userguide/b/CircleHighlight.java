/*
 * Circle highlight centred on the target rect, with a radius set at construction or replaced by
 * setRadius; the rect's size never sets it. drawShape draws the circle with whatever paint it is
 * given, so the same geometry serves for erasing. drawStrokedShape first switches that paint to
 * stroke style, width and colour.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.HighlightShape;

public class CircleHighlight extends HighlightShape {
    private float radius;

    public CircleHighlight() {
        super();
    }

    public CircleHighlight(int insetX, int insetY, float radius) {
        // With stroke width 0, HighlightShape.draw skips the outline, so this form only erases.
        this(insetX, insetY, 0, 0, radius);
    }

    public CircleHighlight(int insetX, int insetY, int strokeWidth, int strokeColor, float radius) {
        super(insetX, insetY, strokeWidth, strokeColor);
        this.radius = radius;
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    protected void drawShape(Canvas canvas, Rect rect, Paint paint) {
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }

    @Override
    protected void drawStrokedShape(Canvas canvas, Rect rect, Paint paint, int strokeWidth, int strokeColor) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }
}
