/*
 * Draws the makeup picture into an offscreen layer the same size as that picture, clears the layer
 * along every stored stroke, then draws the layer onto the view through the base view's bitmap
 * matrix. Touch points are mapped back through the inverse of that matrix, so strokes are kept in
 * picture pixels. A stroke's MaskBean is added on touch down, grows on each move and is reported
 * to the listener on touch up. The masks list is the one state that onDraw, getPartMap, undo and
 * restoreMasks all read or replace.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.ball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaskBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.BaseMakeupLayer;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.BeautyMakeupBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The eraser of the fine-tuning screen. The makeup picture is drawn over the base picture, and
 * every stroke wipes the makeup off along its path, showing the base. Strokes are kept in picture
 * pixels, so they also make the eraser mask handed to the renderer.
 */
public class RubberPainter extends BaseMakeupLayer {

    public static String TAG = "RubberPainter";

    public interface RubberListener {
        void onMaskAdded(MaskBean maskBean);
    }

    private RubberListener rubberListener;
    private final List<MaskBean> masks = new ArrayList<>();
    private Bitmap maskBitmap;
    /**
     * Reused offscreen bitmap; it is made again only when the makeup picture's size changes.
     */
    private Bitmap layer;
    /**
     * The same Path object the newest MaskBean holds, so each lineTo on a move extends the stored
     * stroke directly.
     */
    private Path currentPath;
    private float radius;
    private boolean compare;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public RubberPainter(BeautyMakeupBaseView baseView) {
        super(baseView);
        // Brush radius in screen pixels, 15 dp; for example 30 px at density 2. It is turned into
        // picture pixels at touch down.
        radius = 15 * baseView.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        // A round cap lets the zero-length segment of a tap draw a dot.
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // The colour only shows in getPartMap, where it makes the white mask; under CLEAR the
        // colour has no effect.
        strokePaint.setColor(Color.WHITE);
    }

    public void setRubberListener(RubberListener rubberListener) {
        this.rubberListener = rubberListener;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** While set, the makeup is shown without the strokes. */
    public void setCompare(boolean compare) {
        this.compare = compare;
        refresh();
    }

    /** The picture with makeup, the one the strokes wipe. */
    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public void setMasks(List<MaskBean> maskBeans) {
        restoreMasks(maskBeans);
    }

    public void restoreMasks(List<MaskBean> maskBeans) {
        // Replaces the strokes with the given list's beans; a null list leaves no strokes.
        masks.clear();
        if (maskBeans != null) {
            masks.addAll(maskBeans);
        }
        refresh();
    }

    public void applyMask(MaskBean maskBean) {
        masks.add(maskBean);
        refresh();
    }

    public void undo() {
        if (!masks.isEmpty()) {
            // Removes the newest stroke; with no strokes it only redraws.
            masks.remove(masks.size() - 1);
        }
        refresh();
    }

    /** Drops a stroke in progress. */
    public void resetState() {
        // The stroke's bean stays in masks; later moves are ignored until the next touch down.
        currentPath = null;
    }

    public void refresh() {
        // postInvalidate can be called from any thread and redraws on the UI thread.
        getBaseView().postInvalidate();
    }

    /** The strokes so far, in picture pixels. */
    public List<MaskBean> getEraseMask() {
        // A new list, but the beans and their paths are the ones drawing uses.
        return new ArrayList<>(masks);
    }

    /**
     * The eraser mask for the renderer: picture sized, white where makeup is wiped, transparent
     * elsewhere. Null before the makeup picture is known.
     */
    public Bitmap getPartMap() {
        if (maskBitmap == null) {
            return null;
        }
        // Same size as the makeup picture, because the strokes are in its pixels and need no
        // matrix here.
        Bitmap mask = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // With no transfer mode the white strokes are drawn normally over transparent pixels.
        drawStrokes(new Canvas(mask), null);
        return mask;
    }

    private void drawStrokes(Canvas canvas, PorterDuffXfermode mode) {
        // The paint is shared, so the mode is set for this pass and cleared at the end.
        strokePaint.setXfermode(mode);
        for (MaskBean mask : masks) {
            // Each stroke keeps the width it was drawn with, even after the radius changes.
            strokePaint.setStrokeWidth(mask.getmPaintSize());
            canvas.drawPath(mask.getMaskPath(), strokePaint);
        }
        strokePaint.setXfermode(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (maskBitmap == null) {
            return;
        }
        if (layer == null || layer.getWidth() != maskBitmap.getWidth()
                || layer.getHeight() != maskBitmap.getHeight()) {
            layer = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        // The layer is reused, so it is cleared before the picture is drawn again.
        layer.eraseColor(Color.TRANSPARENT);
        Canvas layerCanvas = new Canvas(layer);
        layerCanvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
        if (!compare) {
            // CLEAR makes the layer transparent under each stroke.
            drawStrokes(layerCanvas, new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        // The bitmap matrix maps picture pixels to view pixels.
        canvas.drawBitmap(layer, getBaseView().getBitmapMatrix(), bitmapPaint);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // A second finger cancels the stroke, but its bean stays in masks.
        if (event.getPointerCount() > 1) {
            currentPath = null;
            return;
        }
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted (for example with zero scale) has no picture point for
        // the touch, so the event is ignored.
        if (!getBaseView().getBitmapMatrix().invert(inverse)) {
            return;
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(point[0], point[1]);
                // A zero-length segment, so a tap with no move still erases a dot.
                currentPath.lineTo(point[0], point[1]);
                MaskBean bean = new MaskBean();
                bean.setMaskPath(currentPath);
                // the brush diameter in picture pixels
                bean.setmPaintSize(inverse.mapRadius(radius) * 2);
                // Added at touch down so the stroke erases while it is drawn. For example, radius
                // 30 with the picture shown at scale 0.5: mapRadius gives 60, so the width is 120.
                masks.add(bean);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a stroke still in progress is reported; one cancelled by a second finger is
                // not.
                if (currentPath != null && !masks.isEmpty() && rubberListener != null) {
                    rubberListener.onMaskAdded(masks.get(masks.size() - 1));
                }
                currentPath = null;
                break;
            default:
                break;
        }
        // Redraws on every event, moves included.
        refresh();
    }
}
