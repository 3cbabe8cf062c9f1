/*
 * Draws one dashed line through the middle of the view, horizontal or vertical. The constructor
 * reads dash length, gap, thickness, color and orientation from XML attributes into a Paint;
 * onLayout rebuilds the path to the current size, and onDraw strokes it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.R;

public class DashLineView extends View {

    /**
     * These match the integer read from the orientation attribute; any value other than 0 draws
     * vertically.
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint paint;
    private Path path;
    private int orientation;

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults, in pixels, used when an attribute is absent: 5 px dashes, 5 px gaps, a 3 px
        // stroke, black.
        int dashLength = 5;
        int gapSize = 5;
        int mThickness = 3;
        int mDashColor = Color.BLACK;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DashLineView, 0, 0);

        try {
            gapSize = a.getDimensionPixelSize(R.styleable.DashLineView_dashGap, gapSize);
            dashLength = a.getDimensionPixelSize(R.styleable.DashLineView_dashLength, dashLength);
            mThickness = a.getDimensionPixelSize(R.styleable.DashLineView_dashThickness, mThickness);
            mDashColor = a.getColor(R.styleable.DashLineView_dashColor, mDashColor);
            orientation = a.getInt(R.styleable.DashLineView_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            a.recycle();
        }

        // 初始化paint
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mDashColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mThickness);
        // The interval array alternates on and off lengths with phase 0, so the line starts with a
        // full dash.
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapSize}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Reset on each layout so the line spans the new size; a height of 40 px puts a horizontal
        // line at y 20.
        path.reset();
        if (orientation == ORIENTATION_HORIZONTAL) {
            float centreY = (float) getHeight() * 0.5f;
            path.moveTo(0, centreY);
            path.lineTo(getWidth(), centreY);
        } else {
            float centreX = (float) getWidth() * 0.5f;
            path.moveTo(centreX, 0);
            path.lineTo(centreX, getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * Only the color can change after construction; dash sizes and orientation stay as read from
     * XML.
     */
    public void setDashColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDashColorRes(@ColorRes int colorRes) {
        setDashColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
