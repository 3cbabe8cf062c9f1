/*
 * Plays a short overlay animation by adding 33 ms to a time counter on each tick and redrawing
 * whichever AnimFrame bitmaps are visible at that time. start calls advanceFrame, which adds the
 * step, asks for a redraw and schedules itself again until elapsed reaches duration, reporting to
 * an optional AnimationListener. onDraw picks a state from elapsed: before the first tick it draws
 * only looping frames, while running it draws looping frames plus frames whose ranges cover
 * elapsed, and when finished it draws the target bitmap scaled to the view width or else every
 * frame. All frame bitmaps share one Matrix.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.halloween;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnimComponentView extends View {
    private List<AnimFrame> frames = new ArrayList<>();
    /**
     * Time in ms since start, raised in 33 ms steps and never reset, so calling start after the
     * end sends onStart and onEnd again without replaying the frames.
     */
    private int elapsed;
    /**
     * With the 33 ms step and the default 300, onFrame sees 33, 66, ... 297, and the next step to
     * 330 ends the run.
     */
    private int duration = 300;
    private Paint paint = new Paint();
    private AnimationListener listener;
    private Matrix matrix;
    private Bitmap targetBitmap;

    public AnimComponentView(Context context) {
        this(context, null);
    }

    public AnimComponentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        matrix = new Matrix();
        // The view has no layout yet, so width and height are 0, and a scale of 1 leaves the
        // matrix as the identity.
        matrix.postScale(1f, 1f, getWidth() / 2, getHeight() / 2);
    }

    /**
     * Adds one step, requests a redraw, then checks 33 ms later: below duration it reports onFrame
     * and recurses, otherwise it reports onEnd once. The redraw for the final step sees elapsed at
     * or past duration, so onDraw takes the finished branch.
     */
    private void advanceFrame() {
        elapsed += 33;
        AnimComponentView.this.postInvalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (elapsed < duration) {
                    if (listener != null) {
                        listener.onFrame(elapsed);
                    }
                    advanceFrame();
                } else {
                    if (listener != null) {
                        listener.onEnd();
                    }
                }
            }
        }, 33);
    }

    public void start() {
        // elapsed is 0 before the first call, so the guard lets it through; calls during a run are
        // ignored so only one tick chain exists.
        if (isAnimating()) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        advanceFrame();
    }

    public void addFrames(AnimFrame... animFrame) {
        // A null or empty argument is ignored; frames are appended, and list order is drawing
        // order, so later frames paint on top.
        if (animFrame == null || animFrame.length <= 0) {
            return;
        }
        frames.addAll(Arrays.asList(animFrame));
    }

    public boolean isAnimating() {
        // False at 0, so a view that has not started counts as idle rather than running.
        return elapsed > 0 && elapsed < duration;
    }

    public boolean isFinished() {
        return elapsed >= duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isAnimating()) {
            if (frames == null || frames.isEmpty()) return;
            for (AnimFrame frame : frames) {
                Bitmap bitmap = frame.getBitmap();
                // A non-looping frame with the range 0 to 150 shows at 33, 66, 99 and 132, then
                // drops out at 165.
                if (bitmap != null && (frame.isLoop() || frame.isVisibleAt(elapsed))) {
                    canvas.drawBitmap(bitmap, matrix, paint);
                }
            }
        } else {
            if (isFinished()) {
                // The target bitmap is drawn only if at least one frame was added.
                if (frames == null || frames.isEmpty()) return;
                if (targetBitmap != null) {
                    // This overwrites the shared matrix that the other branches also draw with.
                    // The scale fits the bitmap to the view width, so a 500 px wide bitmap in a
                    // 1000 px view gets 2.0 on both axes.
                    matrix.reset();
                    float scale = 1.0f * getWidth() / targetBitmap.getWidth();
                    matrix.setScale(scale, scale);
                    canvas.drawBitmap(targetBitmap, matrix, paint);
                } else {
                    for (AnimFrame frame : frames) {
                        Bitmap bitmap = frame.getBitmap();
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, matrix, paint);
                        }
                    }
                }
            } else {
                // Not started yet, so only looping frames are shown.
                for (AnimFrame frame : frames) {
                    Bitmap bitmap = frame.getBitmap();
                    if (bitmap != null && frame.isLoop()) {
                        canvas.drawBitmap(bitmap, matrix, paint);
                    }
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAnimDuration(int duration) {
        this.duration = duration;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setImageMatrix(Matrix matrix) {
        // An identity argument is treated like null, and Matrix.set(null) resets to the identity.
        // The values are copied into the field, and the view is invalidated only when they differ
        // from the current ones.
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        if (matrix == null && !this.matrix.isIdentity() ||
            matrix != null && !this.matrix.equals(matrix)) {
            this.matrix.set(matrix);
            invalidate();
        }
    }

    public void setTargetBitmapResourceId(@DrawableRes int resId) {
        // Decoded when called, using the application's resources; it is shown only after the
        // animation has finished.
        this.targetBitmap = BitmapFactory.decodeResource(CameraApplication.getInstance().getResources(), resId);
    }

    /**
     * onStart runs on the thread that calls start. onFrame and onEnd come from runnables posted to
     * the view.
     */
    public interface AnimationListener {
        void onStart();

        void onFrame(int elapsed);

        void onEnd();
    }
}
