/*
 * Base for highlight shapes drawn on the guide overlay: it holds an inset, a stroke width and
 * colour, and two paints, and leaves the geometry to subclasses through drawShape and
 * drawStrokedShape. draw insets the target rect and then draws the outline, but only when the
 * stroke width is positive. drawClear paints the shape with a DST_OUT paint, which erases the
 * pixels already drawn under it and so cuts the highlight out of the mask.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public abstract class HighlightShape implements Highlighter {
    private Paint strokePaint;
    private int insetX;
    private int insetY;

    private Paint clearPaint;
    private int strokeWidth;
    private int strokeColor;


    public HighlightShape() {
    }

    /**
     * Creates both paints; clearPaint is opaque black under DST_OUT, so each pixel it covers is
     * fully erased.
     */
    public HighlightShape(int insetX, int insetY, int strokeWidth, int strokeColor) {
        this.insetX = insetX;
        this.insetY = insetY;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setColor(Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas, Rect targetRect) {
        Rect scaledRect = insetRect(targetRect);
        drawStroke(canvas, scaledRect);

    }

    /**
     * The outline is opt-in: a width of 0, as the three-argument CircleHighlight constructor and
     * RoundRectHighlight pass, draws nothing.
     */
    private void drawStroke(Canvas canvas, Rect rect) {
        if (strokeWidth <= 0) {
            return;
        }
        // save and restore keep any transform or clip a subclass sets from carrying over into
        // later drawing.
        canvas.save();
        drawStrokedShape(canvas, rect, strokePaint, strokeWidth, strokeColor);
        canvas.restore();
    }

    @Override
    public Rect insetRect(Rect rect) {
        if (rect == null) {
            return null;
        }
        Rect scale = new Rect();
        scale.set(rect);
        // Positive insets shrink the copy and negative ones grow it; (0,0,100,50) inset by 10,5
        // becomes (10,5,90,45), and the caller's rect is left unchanged.
        scale.inset(insetX, insetY);
        return scale;
    }

    @Override
    public void drawClear(Canvas canvas, Rect targetRect) {
        // Uses the rect as passed, without the inset that draw applies.
        drawShape(canvas, targetRect, clearPaint);
    }

    /** Takes the step's highlight radius in place of the shape's own. */
    public abstract void setRadius(float radius);

    protected abstract void drawShape(Canvas canvas, Rect rect, Paint paint);

    protected abstract void drawStrokedShape(Canvas canvas, Rect rect, Paint paint, int strokeWidth, int strokeColor);


}
