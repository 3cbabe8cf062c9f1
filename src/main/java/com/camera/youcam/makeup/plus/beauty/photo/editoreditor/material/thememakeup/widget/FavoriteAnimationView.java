/*
 * Plays a short favorite animation: a background bitmap grows from the view centre and fades out
 * while an icon pops in, overshoots, settles and fades. The constructor decodes both drawables
 * once and builds a single ValueAnimator. Each tick runs updateListener, which rebuilds both
 * matrices, alphas and visibility flags from the current value and calls invalidate. onDraw then
 * paints whatever those fields describe, and the public start, cancel and query methods all act on
 * that one animator.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.meitu.library.util.b.a_2;

/**
 * 喜欢动画层
 */

public class FavoriteAnimationView extends View {

    private ValueAnimator animator = null;

    /**
     * Rebuilds every piece of drawing state from scratch on each tick, so a frame depends only on
     * the current value. At the final value 1800 neither range matches, so both flags stay false
     * and the closing invalidate leaves the view empty.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator target) {
            if (target == null) {
                return;
            }
            favoriteMatrix.reset();
            backgroundMatrix.reset();
            favoriteVisible = false;
            backgroundVisible = false;

            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();
            float px = viewWidth / 2.0f;
            float py = viewHeight / 2.0f;

            int current = 0;
            try {
                Object value = target.getAnimatedValue();
                if (value instanceof Integer) {
                    current = (Integer) value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The icon grows from 0 to 1.2 over 350–850 (at 600, 250/500×1.2 = 0.6). It shrinks
            // back to 1.0 over 850–1000 (at 925, 1.2 − 0.5×0.2 = 1.1) and holds at 1.0 until 1600.
            // Over 1600–1800 it keeps scale 1.0 while alpha falls (at 1700, 255×0.5 → 127). Alpha
            // is reset to 255 above because the Paint keeps whatever the fade branch last set.
            if (350 <= current && current < 1800) {
                float scale = 1.0f;
                favoritePaint.setAlpha(255);
                if (current <= 850) {
                    scale = (current - 350.f) / 500.f * 1.2f;
                } else if (current <= 1000) {
                    scale = 1.2f - (current - 850.f) / 150.f * (1.2f - 1.0f);
                } else if (current <= 1600) {
                    scale = 1.0f;
                } else {
                    float alphaPer = (current - 1600.f) / 200.f;
                    favoritePaint.setAlpha((int) (255 * (1.0f - alphaPer)));
                }

                // Translating first centres the bitmap, and the later postScale about the view
                // centre (px, py) grows it around that same point. Reversing the order would scale
                // before centring and push the icon off-centre.
                float offsetX = (viewWidth - favoriteWidth) / 2.0f;
                float offsetY = (viewHeight - favoriteHeight) / 2.0f;
                favoriteMatrix.postTranslate(offsetX, offsetY);
                favoriteMatrix.postScale(scale, scale, px, py);

                favoriteVisible = true;
            }

            // The background scales linearly from 0 to full size over 0–700 (at 350 the scale is
            // 0.5). It stays opaque below 500 and fades over 500–700 (at 600, alpha is 255×0.5 →
            // 127).
            if (0 <= current && current < 700) {
                //背景消失在喜欢前面,跑完700后就不再显示
                float scale = 0.0f + current / 700.0f;

                float offsetX = (viewWidth - backgroundWidth) / 2.0f;
                float offsetY = (viewHeight - backgroundHeight) / 2.0f;
                backgroundMatrix.postTranslate(offsetX, offsetY);
                backgroundMatrix.postScale(scale, scale, px, py);

                if (current < 500) {
                    backgroundPaint.setAlpha(255);
                } else {
                    float alphaPer = (current - 500.f) / 200.f;
                    backgroundPaint.setAlpha((int) (255 * (1.0f - alphaPer)));
                }
                backgroundVisible = true;
            }
            invalidate();
        }
    };

    private Bitmap favoriteBitmap;
    private Matrix favoriteMatrix;
    private Paint favoritePaint;
    private int favoriteWidth;
    private int favoriteHeight;

    private Bitmap backgroundBitmap;
    private Matrix backgroundMatrix;
    private Paint backgroundPaint;
    private int backgroundWidth;
    private int backgroundHeight;

    private boolean favoriteVisible;
    private boolean backgroundVisible;


    public FavoriteAnimationView(Context context) {
        this(context, null);
    }

    public FavoriteAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoriteAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        favoriteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.theme_makeup_favorite_anim_ic);
        favoriteMatrix = new Matrix();
        favoritePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        favoriteWidth = favoriteBitmap.getWidth();
        favoriteHeight = favoriteBitmap.getHeight();

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.theme_makeup_favorite_anim_bg);
        backgroundMatrix = new Matrix();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundWidth = backgroundBitmap.getWidth();
        backgroundHeight = backgroundBitmap.getHeight();

        initAnimator();

        favoriteVisible = false;
        backgroundVisible = false;
        setClickable(false);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void initAnimator() {
        // The value runs from 0 to 1800 over 1800 ms, but the default interpolator eases it, so
        // the thresholds in updateListener are value units rather than exact milliseconds.
        animator = ValueAnimator.ofInt(0, 1800);
        animator.setDuration(1800);
        animator.addUpdateListener(updateListener);
    }

    /**
     * Returns without effect while the animator is running, so repeated calls cannot restart it
     * mid-play. Otherwise it makes the view visible and plays from value 0.
     */
    public void startAnimation() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (animator == null) {
            initAnimator();
        }
        setVisibility(VISIBLE);
        animator.start();
    }

    /**
     * Cancelling delivers no further update, so the bitmaps stay as the last tick left them.
     */
    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public boolean isAnimating() {
        if (animator == null) {
            return false;
        }
        return animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first so the icon lands on top. Each bitmap is drawn only when
        // its flag is set and a_2.a returns true for it.
        if (backgroundVisible && a_2.a(backgroundBitmap)) {
            canvas.drawBitmap(backgroundBitmap, backgroundMatrix, backgroundPaint);
        }
        if (favoriteVisible && a_2.a(favoriteBitmap)) {
            canvas.drawBitmap(favoriteBitmap, favoriteMatrix, favoritePaint);
        }
    }
}
