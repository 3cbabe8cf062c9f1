/*
 * Draws a bitmap through one matrix, then a dimmed mask with a hole at the clip box. The box is
 * laid out again whenever the view size, padding, width or ratio changes, and each layout refits
 * the picture to cover it. Drags and pinches edit the matrix, and keepBoxCovered then pulls the
 * picture back so the box stays filled. getCropRect and getBitmapMatrix return copies.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture under a clip box; dragging moves the picture and pinching scales it, never so
 * far that the box leaves the picture. getCropRect, getBitmapScale and getBitmapMatrix describe
 * what lies in the box.
 */
public class MakeupPhotoCropView extends View {
    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view pixels; only uniform scales and translations are applied to it,
     * so MSCALE_X is the scale on both axes.
     */
    private final Matrix matrix = new Matrix();
    private final RectF clipBox = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int clipBoxPadding;
    private int clipBoxRadius;
    private float clipBoxRatio = 1f;
    private int clipBoxWidth;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public MakeupPhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 0x99 alpha gives a translucent black over everything outside the box.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the pinch focus keeps the point under the fingers fixed.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepBoxCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setClipBoxPadding(int padding) {
        clipBoxPadding = padding;
        layoutClipBox();
    }

    public void setClipBoxRadius(int radius) {
        clipBoxRadius = radius;
        invalidate();
    }

    public void setClipBoxRatio(float ratio) {
        // A zero or negative ratio falls back to a square.
        clipBoxRatio = ratio > 0 ? ratio : 1f;
        layoutClipBox();
    }

    public void setClipBoxWidth(int width) {
        clipBoxWidth = width;
        layoutClipBox();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitBitmap();
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(clipBox);
    }

    public float getBitmapScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public Matrix getBitmapMatrix() {
        return new Matrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutClipBox();
    }

    private void layoutClipBox() {
        int w = getWidth();
        int h = getHeight();
        // Before the first layout the size is zero, so settings made early take effect when
        // onSizeChanged lays the box out.
        if (w == 0 || h == 0) {
            return;
        }
        // A width of 0 means the view width less padding on both sides. A 1080 by 1920 view with
        // padding 60 and ratio 1 gets a 960 box from (60, 480) to (1020, 1440).
        float boxWidth = clipBoxWidth > 0 ? clipBoxWidth : w - 2f * clipBoxPadding;
        float boxHeight = boxWidth * clipBoxRatio;
        clipBox.set((w - boxWidth) / 2f, (h - boxHeight) / 2f, (w + boxWidth) / 2f, (h + boxHeight) / 2f);
        fitBitmap();
        invalidate();
    }

    /** The picture is scaled to just cover the box and centred on it. */
    private void fitBitmap() {
        if (bitmap == null || clipBox.isEmpty()) {
            return;
        }
        // The larger of the two ratios makes the picture cover the box. A 2000 by 1000 bitmap in
        // that 960 box gets scale 0.96, is drawn 1920 by 960, and is moved by (-420, 480).
        float scale = Math.max(clipBox.width() / bitmap.getWidth(), clipBox.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(clipBox.centerX() - bitmap.getWidth() * scale / 2f,
                clipBox.centerY() - bitmap.getHeight() * scale / 2f);
    }

    private void keepBoxCovered() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        // If the picture is now smaller than the box on either axis, it is refitted, which also
        // undoes the zoom.
        if (shown.width() < clipBox.width() || shown.height() < clipBox.height()) {
            fitBitmap();
            return;
        }
        float dx = 0;
        float dy = 0;
        // Otherwise a gap at an edge is closed by shifting the picture toward it. The size check
        // above means at most one side per axis can show a gap.
        if (shown.left > clipBox.left) {
            dx = clipBox.left - shown.left;
        } else if (shown.right < clipBox.right) {
            dx = clipBox.right - shown.right;
        }
        if (shown.top > clipBox.top) {
            dy = clipBox.top - shown.top;
        } else if (shown.bottom < clipBox.bottom) {
            dy = clipBox.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first so it can track a pinch alongside drags.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags use one finger only and pause during a pinch; the last position is updated
                // either way so the next move does not jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepBoxCovered();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the other finger becomes the drag anchor: if index 0 lifts,
                // index 1 is kept, and otherwise index 0 is kept.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The rect and the rounded rect wind in opposite directions, so under the default fill
        // rule the box is a hole in the mask.
        mask.addRoundRect(clipBox, clipBoxRadius, clipBoxRadius, Path.Direction.CCW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRoundRect(clipBox, clipBoxRadius, clipBoxRadius, framePaint);
    }
}
