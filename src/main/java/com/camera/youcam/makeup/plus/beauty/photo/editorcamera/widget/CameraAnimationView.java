/*
 * Draws the shutter as a stroked ring, an optional record-progress arc and a centred icon, all
 * sized from the view's smaller side times a scale factor. playAnimation drives that factor
 * between 0 and 1 over 300 ms and reports start and end to the capture listener. scale starts at
 * 1, so the ring is full size until an animation runs. Touches go through a GestureDetector. A tap
 * calls the click listener and then the capture listener. A long press sets longPressing, so that
 * onTouchEvent can report the press's end when the finger lifts or the gesture is cancelled.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The shutter button: a ring with an icon that grows in when the camera comes up (SUNRISE) and
 * shrinks away (SUNSET). A tap captures, a long press starts and ends a recording.
 */
public class CameraAnimationView extends View {

    public enum AnimSection {
        SUNRISE, SUNSET
    }

    public interface OnCaptureListener {
        void onCapture();

        /** An animation starts. */
        void onStart();

        /** An animation ended. */
        void onEnd();
    }

    public interface ClickListener {
        void onClick();

        void onLongPressStart();

        void onLongPressEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private OnCaptureListener captureListener;
    private ClickListener clickListener;
    private ValueAnimator animator;
    private float scale = 1f;
    private int ringColor = Color.WHITE;
    private Drawable icon;
    private int iconSize;
    private boolean fullScreen;
    /**
     * True from the detector's long-press callback until the next up or cancel event.
     */
    private boolean longPressing;
    /**
     * In per mille, so 1000 draws a full circle.
     */
    private int recordProgress;

    public CameraAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view keeps
                // receiving the gesture and the detector can recognise the tap or long press.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
                if (captureListener != null) {
                    captureListener.onCapture();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressing = true;
                if (clickListener != null) {
                    clickListener.onLongPressStart();
                }
            }
        });
    }

    public void setOnCaptureListener(OnCaptureListener listener) {
        captureListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * SUNRISE grows the button from nothing, SUNSET shrinks it away.
     */
    public void playAnimation(AnimSection section) {
        if (animator != null) {
            // Cancelling runs the old animator's end listener, which clears the field and reports
            // onEnd, before the new animator is assigned below; each replaced animation therefore
            // still ends with an onEnd.
            animator.cancel();
        }
        animator = section == AnimSection.SUNRISE ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (captureListener != null) {
                    captureListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared on end so that isAnimating turns false and the next playAnimation has
                // nothing to cancel.
                animator = null;
                if (captureListener != null) {
                    captureListener.onEnd();
                }
            }
        });
        animator.start();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * The icon in the ring, the ring colour, the button's size and its bottom margin (pixels).
     */
    public void setCaptureIcon(@DrawableRes int iconRes, int iconSize, @ColorRes int colorRes, int buttonSize, int bottomMargin) {
        // 0 (no icon known, as a bridge answers on failure) leaves the ring without an icon.
        icon = iconRes != 0 ? ContextCompat.getDrawable(getContext(), iconRes) : null;
        this.iconSize = iconSize;
        ringColor = ContextCompat.getColor(getContext(), colorRes);
        // Before the view has layout parameters, its size and margin stay as they were, and only
        // the icon and colour change.
        if (getLayoutParams() != null) {
            getLayoutParams().width = buttonSize;
            getLayoutParams().height = buttonSize;
            if (getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
                ((android.view.ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin = bottomMargin;
            }
            // Needed for the new size and margin to take effect; invalidate alone only redraws.
            requestLayout();
        }
        invalidate();
    }

    /**
     * Over a full-screen preview the ring is white; otherwise it keeps its colour.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        invalidate();
    }

    /**
     * The recorded share of the longest clip in per mille, drawn as a red arc over the ring; 0
     * hides it.
     */
    public void setRecordProgress(int perMille) {
        recordProgress = perMille;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        // Checked after the detector has seen the event, so the end is reported on the same up or
        // cancel that finishes the gesture.
        if (longPressing && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            longPressing = false;
            if (clickListener != null) {
                clickListener.onLongPressEnd();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 200 x 160 view at scale 0.5 gives 80 x 0.5 = 40; at the start of SUNRISE
        // and the end of SUNSET the radius is 0 and nothing is drawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f * scale;
        if (radius <= 0) {
            return;
        }
        paint.setColor(fullScreen ? Color.WHITE : ringColor);
        // The stroke is centred on the path, so insetting the circle by half the stroke width
        // (radius / 16) puts the ring's outer edge exactly on the radius: radius 100 gives width
        // 12.5, circle 93.75, outer edge 100.
        paint.setStrokeWidth(radius / 8f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - radius / 16f, paint);
        if (recordProgress > 0) {
            float r = radius - radius / 16f;
            paint.setColor(Color.RED);
            // Starts at the top (-90 degrees) and sweeps clockwise over the ring in the same
            // stroke width; 250 per mille gives 90 degrees, a quarter of the ring.
            canvas.drawArc(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r,
                    -90f, 360f * recordProgress / 1000f, false, paint);
        }
        if (icon != null) {
            // The icon never exceeds the ring's diameter, so it shrinks with the animation:
            // iconSize 80 at radius 30 gives half = round(min(80, 60) / 2) = 30, a 60 px icon.
            int half = Math.round(Math.min(iconSize, radius * 2) / 2f);
            icon.setBounds(getWidth() / 2 - half, getHeight() / 2 - half, getWidth() / 2 + half, getHeight() / 2 + half);
            icon.draw(canvas);
        }
    }
}
