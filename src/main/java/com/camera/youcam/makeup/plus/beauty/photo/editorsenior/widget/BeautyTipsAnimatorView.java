/*
 * The animator moves spread from 0 to 1 and back, and each update redraws. onDraw places two dots
 * on the diagonal through the centre, farther apart as spread grows. Visibility changes start and
 * stop the animator, and a running animator is never restarted.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

/**
 * The zoom hint over the photo: two finger marks that spread apart and back, a few times each
 * time the view is shown, or until stopAnimation.
 */
public class BeautyTipsAnimatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /** 0 when the fingers touch, 1 when they are spread furthest. */
    private float spread;

    public BeautyTipsAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks the ancestors, and this callback fires when an ancestor changes too,
        // so hiding a parent stops the hint.
        if (visibility == VISIBLE && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // Keeps one animator; after it ends on its own the field stays set, so it replays only
        // after a hide has cleared it through stopAnimation.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        // Five repeats give six one-second runs that alternate direction, so the dots spread three
        // times and end touching after six seconds.
        animator.setRepeatCount(5);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spread = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // In a 240x360 view, radius = 20 and offset goes from 24 at spread 0 to 74 at spread 1,
        // with one dot below left and the other above right of the centre.
        float radius = Math.min(getWidth(), getHeight()) / 12f;
        float offset = radius * (1.2f + 2.5f * spread);
        canvas.drawCircle(cx - offset, cy + offset, radius, paint);
        canvas.drawCircle(cx + offset, cy - offset, radius, paint);
    }
}
