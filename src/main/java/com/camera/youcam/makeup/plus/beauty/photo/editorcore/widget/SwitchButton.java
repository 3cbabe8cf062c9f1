/*
 * Draws its own track and knob instead of a button drawable, sized 44 by 24 dp plus padding unless
 * the parent's limits say otherwise. CompoundButton handles toggling on click and the checked
 * state read in onDraw.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track (purple when on, grey when off) with a white knob at the
 * side of the state. A tap toggles it and tells the checked-change listener.
 */
public class SwitchButton extends CompoundButton {
    private static final int ON_COLOR = 0xff9782ff;
    private static final int OFF_COLOR = 0xffd8d8d8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        setBackground(null);
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (44 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        // resolveSize takes the wanted size when unconstrained, the smaller of wanted and limit
        // under AT_MOST, and the given size under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Half the height rounds the track ends fully; a 48 px tall track gives radius 24.
        float radius = track.height() / 2;
        paint.setColor(isChecked() ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = radius * 0.15f;
        // The knob's centre sits one radius from the end for the current state, and its radius is
        // 85% of the track's half height: 20.4 px for a 48 px track.
        float cx = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(0xffffffff);
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }
}
