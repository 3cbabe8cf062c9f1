/*
 * onMeasure forces the view to a square, and drawSquare paints it for both onDraw and saveBitmap,
 * so the saved file matches the preview at a different size. zoomIn and zoomOut switch between
 * fitting the whole picture and filling the square.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture in a square, as Instagram posts it: zoomed out the whole picture fits with
 * white bars, zoomed in it fills the square and its edges are cut. saveBitmap writes that square.
 */
public class InstagramAdjustView extends View {
    /**
     * Upper limit on the saved square's side.
     */
    private static final int MAX_SIDE = 1080;

    private Bitmap bitmap;
    private boolean zoomedIn;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public InstagramAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void zoomIn() {
        zoomedIn = true;
        invalidate();
    }

    public void zoomOut() {
        zoomedIn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side makes the square; if it is 0 the larger is used, so 1080×0 gives 1080.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (side == 0) {
            side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSquare(canvas, Math.min(getWidth(), getHeight()));
    }

    private void drawSquare(Canvas canvas, int side) {
        canvas.drawColor(Color.WHITE);
        if (bitmap == null || bitmap.isRecycled() || side <= 0) {
            return;
        }
        // For a 400×300 picture in a 300 square: zoomed in the scale is max(0.75, 1.0) = 1.0, so
        // the picture stays 400×300 and 50 is cut on each side. Zoomed out the scale is 0.75,
        // giving 300×225 with white bars of 37.5 above and below.
        float scale = zoomedIn
                ? Math.max(side / (float) bitmap.getWidth(), side / (float) bitmap.getHeight())
                : Math.min(side / (float) bitmap.getWidth(), side / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        RectF dst = new RectF((side - w) / 2f, (side - h) / 2f, (side + w) / 2f, (side + h) / 2f);
        canvas.drawBitmap(bitmap, null, dst, paint);
    }

    /**
     * Writes the square as a JPEG to path. The square's side is the picture's longer side zoomed
     * out, its shorter side zoomed in, at most 1080.
     */
    public void saveBitmap(String path) throws IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IOException("no picture");
        }
        // For example 4000×3000 zoomed out gives 4000, capped to 1080 on the next line.
        int side = zoomedIn ? Math.min(bitmap.getWidth(), bitmap.getHeight())
                : Math.max(bitmap.getWidth(), bitmap.getHeight());
        side = Math.min(side, MAX_SIDE);
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        drawSquare(new Canvas(square), side);
        new java.io.File(path).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(path);
        try {
            // JPEG has no alpha; the white drawn first fills the bars.
            square.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
            // The square is freed and the stream closed even when the write fails.
            square.recycle();
        }
    }
}
