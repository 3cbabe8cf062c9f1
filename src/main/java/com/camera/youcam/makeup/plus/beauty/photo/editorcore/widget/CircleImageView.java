/*
 * Clips ImageView's own drawing to a path rebuilt on every draw from the padded content area. The
 * path is a circle while the radius is negative, otherwise a rounded rectangle.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to a circle, or to rounded corners once a radius is set.
 */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    /** Corner radius in pixels; negative for a circle. */
    private float radius = -1;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clip.reset();
        if (radius < 0) {
            // The circle fits the shorter side: a 100 by 60 content area gives radius 30, centred
            // in it.
            float r = Math.min(bounds.width(), bounds.height()) / 2f;
            clip.addCircle(bounds.centerX(), bounds.centerY(), r, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        // Saving and restoring to the count keeps the clip from applying to anything drawn after
        // the image.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
