/*
 * Draws a face-detection indicator that alternates between two bitmaps in a right-to-left wipe
 * while loading, then shows a static ok or fail bitmap. One AnimatorSet moves the x where two clip
 * rectangles meet, and onDraw paints each bitmap inside its own rectangle. The state field links
 * them: startLoading enters the loading state, which makes the set restart itself when it ends.
 * stopLoading, showOk or showFail leave that state, and release removes the restart listener and
 * frees the bitmaps.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;

public class FaceIdentifyView extends View {
    /**
     * maskClipRect is where the mask bitmap shows, and loadingClipRect is where the loading bitmap
     * shows. Together they always split the width at one x.
     */
    private Rect maskClipRect = new Rect();
    private Rect loadingClipRect = new Rect();
    private Bitmap loadingBitmap;
    private Bitmap loadingMaskBitmap;
    private Bitmap okBitmap;
    private Bitmap failBitmap;

    private int maskWidth;
    private AnimatorSet animatorSet;
    private AnimatorListenerAdapter animatorListener;

    private Bitmap currentBitmap;
    private Paint paint;

    private final int stateIdle = 0;
    private final int stateLoading = 1;
    private final int stateDone = 2;

    /**
     * onDraw reads this to choose the clipped loading drawing, and the end listener reads it to
     * decide whether to loop.
     */
    private int state = stateIdle;

    private PointF originPoint = new PointF(0f, 0f);
    private PointF edgePoint = new PointF();

    public FaceIdentifyView(Context context) {
        super(context);
        init();
    }

    public FaceIdentifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FaceIdentifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.v3_beauty_face_identity_loading_ic);
        loadingMaskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.v3_beauty_face_identity_loading_mask_ic);
        okBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.v3_beauty_face_identity_ok_ic);
        failBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.v3_beauty_face_identity_fail_ic);
        // Until showOk or showFail is called, the mask is the current bitmap, so it is drawn whole
        // whenever the state is not loading, for example before startLoading.
        currentBitmap = loadingMaskBitmap;

        int width = loadingMaskBitmap.getWidth();
        int height = loadingMaskBitmap.getHeight();
        // All sizes come from the mask bitmap, and every bitmap is drawn at the view's origin with
        // the same extent in mind.
        edgePoint.set(width, 0f);
        maskWidth = width;

        maskClipRect.top = 0;
        maskClipRect.bottom = height;
        maskClipRect.right = maskWidth;
        // With left equal to right, the mask rectangle starts empty while the loading rectangle
        // covers the full width, so only the loading bitmap shows at first.
        maskClipRect.left = maskWidth;

        loadingClipRect.top = 0;
        loadingClipRect.bottom = height;
        loadingClipRect.right = maskWidth;
        loadingClipRect.left = 0;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        // The sweep runs x from the width down to 0 over 500 ms. For a width of 100, an animated
        // value of 50 shows the mask on 50..100 and the loading bitmap on 0..50, so the mask wipes
        // in from the right.
        ValueAnimator maskSweepAnimator = ValueAnimator.ofObject(new PointFEvaluator(), edgePoint, originPoint);
        maskSweepAnimator.setDuration(500);
        maskSweepAnimator.setInterpolator(new DecelerateInterpolator());
        maskSweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                maskClipRect.right = maskWidth;
                maskClipRect.left = (int) pointF.x;

                loadingClipRect.right = (int) pointF.x;
                loadingClipRect.left = 0;
                invalidate();
            }
        });

        // This sweep reverses the roles: the loading bitmap takes x..width while the mask shrinks
        // to 0..x, so the loading bitmap wipes back in from the right.
        ValueAnimator loadingSweepAnimator = ValueAnimator.ofObject(new PointFEvaluator(), edgePoint, originPoint);
        loadingSweepAnimator.setDuration(500);
        loadingSweepAnimator.setInterpolator(new DecelerateInterpolator());
        loadingSweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();

                maskClipRect.left = 0;
                maskClipRect.right = (int) pointF.x;
                loadingClipRect.left = (int) pointF.x;
                loadingClipRect.right = maskWidth;
                invalidate();
            }
        });

        // The hold animators have no update listener, so the rectangles stay put; they only act as
        // 165 ms pauses between sweeps.
        ValueAnimator maskHoldAnimator = ValueAnimator.ofObject(new PointFEvaluator(), edgePoint, edgePoint);
        maskHoldAnimator.setDuration(165);

        ValueAnimator loadingHoldAnimator = ValueAnimator.ofObject(new PointFEvaluator(), edgePoint, edgePoint);
        loadingHoldAnimator.setDuration(165);

        animatorSet = new AnimatorSet();
        // The start delay applies to every start, including looped restarts, so one cycle lasts
        // 200 + 500 + 165 + 500 + 165 = 1530 ms.
        animatorSet.setStartDelay(200);
        animatorSet.play(maskSweepAnimator);
        animatorSet.play(maskHoldAnimator).after(maskSweepAnimator);
        animatorSet.play(loadingSweepAnimator).after(maskHoldAnimator);
        animatorSet.play(loadingHoldAnimator).after(loadingSweepAnimator);
        animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting on end loops the animation while loading, until this listener is
                // removed in release.
                if (state == stateLoading) {
                    animatorSet.start();
                }
            }
        };
        animatorSet.addListener(animatorListener);

    }

    public void startLoading() {
        state = stateLoading;
        animatorSet.start();
    }

    public void stopLoading() {
        // The state is changed before end() because end() reports the animation's end to the
        // listener, which would restart the set if the state were still loading.
        state = stateDone;
        animatorSet.end();
        animatorSet.cancel();

    }

    public void showFail() {
        // Leaving the loading state makes onDraw paint this bitmap whole instead of the two
        // clipped ones.
        currentBitmap = failBitmap;
        state = stateDone;
        invalidate();
    }

    public void showOk() {
        currentBitmap = okBitmap;
        state = stateDone;
        invalidate();
    }

    public void release() {
        // Removing the listener means no later end event can restart the loop.
        if (animatorSet != null && animatorListener != null) {
            animatorSet.removeListener(animatorListener);
        }
        // Each bitmap field is passed to b.a_2.b and then set to null, so later draws have no
        // bitmap to hand to the a_2.a checks.
        com.meitu.library.util.b.a_2.b(currentBitmap);
        com.meitu.library.util.b.a_2.b(okBitmap);
        com.meitu.library.util.b.a_2.b(failBitmap);
        com.meitu.library.util.b.a_2.b(loadingBitmap);
        com.meitu.library.util.b.a_2.b(loadingMaskBitmap);
        currentBitmap = null;
        okBitmap = null;
        failBitmap = null;
        loadingBitmap = null;
        loadingMaskBitmap = null;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (state == stateLoading) {
            // Each clip is set between save and restore so the second clip replaces the first
            // instead of intersecting with it.
            canvas.save();
            canvas.clipRect(maskClipRect);
            if (com.meitu.library.util.b.a_2.a(loadingMaskBitmap)) {
                canvas.drawBitmap(loadingMaskBitmap, 0f, 0f, paint);
            }
            canvas.restore();
            canvas.save();
            canvas.clipRect(loadingClipRect);
            if (com.meitu.library.util.b.a_2.a(loadingBitmap)) {
                canvas.drawBitmap(loadingBitmap, 0f, 0f, paint);
            }
            canvas.restore();
        } else {
            if (com.meitu.library.util.b.a_2.a(currentBitmap)) {
                canvas.drawBitmap(currentBitmap, 0f, 0f, paint);
            }
        }

    }

    /**
     * Interpolates PointF values for ValueAnimator.ofObject; each animator gets its own instance.
     */
    private class PointFEvaluator implements TypeEvaluator {
        private PointF tempPoint = new PointF();

        //This function returns the result of linearly interpolating the start and end PointF values, with fraction representing the proportion between the start and end values. The calculation is a simple parametric calculation on each of the separate components in the PointF objects (x, y).
        public PointF interpolate(float fraction, PointF startValue, PointF endValue) {
            float x = startValue.x + (fraction * (endValue.x - startValue.x));
            float y = startValue.y + (fraction * (endValue.y - startValue.y));
            // The same tempPoint is returned on every call and overwritten by the next one, so
            // update listeners read its x right away and keep no reference to it.
            tempPoint.set(x, y);
            return tempPoint;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (PointF) startValue, (PointF) endValue);
        }
    }

}
