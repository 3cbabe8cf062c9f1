/*
 * Draws a focus marker in a rectangle and fades it with two ValueAnimators that drive the same
 * alpha on the paint and indicator. a(Rect) stores the rectangle, starts a white pulse and shows
 * the view; b(Rect) and c(Rect) recolor it green or red, and they and a() start a fade-out that
 * ends with the view set to GONE. onDraw paints the styled drawable or, without one, two circles
 * clipped to the rectangle.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.R;
import com.meitu.library.camera.component.focusmanager.a_2;

public class CameraFocusView extends View implements a_2.b_2{

    private Drawable focusIndicator;
    private Paint paint;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Empty until a(Rect) or b(Rect) sets it, and onDraw paints nothing while empty; c(Rect) keeps
     * the previous rectangle.
     */
    private Rect focusRect;

    public CameraFocusView(Context context) {
        this(context, null);
    }

    public CameraFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        showAnimator = ValueAnimator.ofInt(0, 255);
        hideAnimator = ValueAnimator.ofInt(255, 0);

        focusRect = new Rect();

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CameraFocusView);
            focusIndicator = ta.getDrawable(R.styleable.CameraFocusView_focusIndicator);
            ta.recycle();
        }

        initAnimators();
    }

    private void initAnimators() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);

        // Infinite reverse repeat swings alpha from 0 to 255 and back, 300 ms each way, until
        // cancelled.
        showAnimator.setRepeatCount(ValueAnimator.INFINITE);
        showAnimator.setRepeatMode(ValueAnimator.REVERSE);
        showAnimator.setDuration(300);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                paint.setAlpha(alpha);
                if (focusIndicator != null) {
                    focusIndicator.setAlpha(alpha);
                }
                invalidate();
            }
        });


        hideAnimator.setDuration(300);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                paint.setAlpha(alpha);
                if (focusIndicator != null) {
                    focusIndicator.setAlpha(alpha);
                }
                invalidate();
            }
        });

        // onAnimationEnd also runs when a running animator is cancelled, so hideAnimator.cancel()
        // in a(Rect) sets GONE too.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void a(@NonNull Rect rect) {
        focusRect.set(rect);
        paint.setColor(Color.WHITE);
        hideAnimator.cancel();
        showAnimator.start();
        // Must follow hideAnimator.cancel(), whose end callback would otherwise hide the new
        // marker.
        setVisibility(VISIBLE);
    }

    @Override
    public void b(@NonNull Rect rect) {
        focusRect.set(rect);
        paint.setColor(Color.GREEN);
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    public void c(@NonNull Rect rect) {
        paint.setColor(Color.RED);
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    public void a() {
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!focusRect.isEmpty()) {
            // Anything past the rectangle's edges, such as part of the 5-pixel stroke, is not
            // drawn.
            canvas.clipRect(focusRect);
            if (focusIndicator == null) {
                // Radius follows the width only; a 120 by 120 rectangle at (0,0) gives circles
                // centered at (60,60) with radii 60 and 20.
                final int radius = focusRect.width() / 2;
                final int cx = focusRect.centerX();
                final int cy = focusRect.centerY();
                canvas.drawCircle(cx, cy, radius, paint);
                canvas.drawCircle(cx, cy, radius / 3f, paint);
            } else {
                focusIndicator.setBounds(focusRect);
                focusIndicator.draw(canvas);
            }
        }
    }
}
