/*
 * Dims the whole view except rounded cutouts over face rectangles, outlines each face with a
 * dashed border and marks the selected face with a nine-patch frame. faceRects, set by setFaceMap,
 * is shared by drawing and touch handling. ACTION_DOWN picks the face under the finger and
 * redraws; ACTION_UP inside that same rect reports its key and faceType to OnFaceSelectListener.
 * Once a face has been reported, touches are ignored until setFaceMap is called again.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.meitu.library.util.c.a_2;

/**
 * a custom view that display and select faces.
 */

public class MaskFaceView extends View {

    private static final int DEFAULT_PADDING = 4;
    private static final int CORNER_RADIUS = 11;

    private final int selectedFrameMode = 1;

    private Paint maskPaint;
    private Bitmap faceBitmap;
    private float padding;
    private float cornerRadius;
    private Paint borderPaint;

    /**
     * After a hit this refers to one of the RectF objects in faceRects; onDraw finds it by equals.
     */
    private RectF selectedRect;
    /**
     * Key of the last face hit in faceRects; -1 before any hit.
     */
    private int selectedKey;
    /**
     * Turns false after a face has been reported to the listener; while false, touches are
     * consumed but ignored.
     */
    private boolean selectable;

    private SparseArray<RectF> faceRects = new SparseArray<>();

    private Path maskPath;

    private OnFaceSelectListener selectListener;

    private FaceType faceType = FaceType.IDENTIFY;


    public MaskFaceView(Context context) {
        super(context);
        initPaints();
    }

    public MaskFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MaskFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        try {
            // If switching to a software layer throws, the stack trace is printed and the view
            // keeps its default layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        this.setBackgroundColor(Color.TRANSPARENT);
        faceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_senior_face_select);
        float borderWidth = a_2.b(getContext(), 1.5f);
        float borderDashSize = a_2.b(getContext(), 4);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(getResources().getColor(R.color.white50));
        // Dashes and gaps are equal in length, with the pattern shifted by a phase of 1.
        PathEffect pathEffect = new DashPathEffect(new float[]{borderDashSize, borderDashSize, borderDashSize, borderDashSize}, 1);
        borderPaint.setPathEffect(pathEffect);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        selectedRect = new RectF();

        // padding widens the selection frame beyond the face rect on every side; cornerRadius
        // rounds both the cutouts and the dashed borders.
        padding = a_2.b(getContext(), DEFAULT_PADDING);
        cornerRadius = a_2.b(getContext(), CORNER_RADIUS);
        selectedKey = -1;
        maskPath = new Path();

        selectable = true;

    }


    /**
     * Draws the nine-patch select frame around the given rect.
     */
    public void drawSelectFrame(Canvas canvas, int selectMode, RectF selectRect) {
        // The frame is the face rect grown by padding on each side. Example: with padding 4, the
        // rect (100,100,200,200) gives the frame (96,96,204,204).
        RectF frame = new RectF();
        frame.left     = selectRect.left - padding;
        frame.top      = selectRect.top - padding;
        frame.bottom   = selectRect.bottom + padding;
        frame.right    = selectRect.right + padding;
        // Only mode 1 draws anything, and only when the check on faceBitmap passes; other modes
        // draw nothing.
        switch (selectMode) {
            case 1:
                if(com.meitu.library.util.b.a_2.a(faceBitmap)) {
                    NinePatch selectPatch = new NinePatch(faceBitmap, faceBitmap.getNinePatchChunk(), null);
                    selectPatch.setPaint(maskPaint);
                    selectPatch.draw(canvas, frame);
                }

                break;
            default:
                break;
        }

    }

    /**
     * find face at (x,y) and mark it as selected
     */
    public boolean findFaceAt(float x, float y) {

        // Faces are checked in SparseArray order, by ascending key, so when rects overlap the
        // lowest key wins. A miss leaves the earlier selection in place.
        if (faceRects == null || faceRects.size() <= 0) {
            return false;
        }

        int faceCount = faceRects.size();

        for (int i = 0; i < faceCount; i++) {
            RectF faceRect = faceRects.valueAt(i);
            int key = faceRects.keyAt(i);

            if (faceRect != null && faceRect.contains(x, y)) {
                selectedRect = faceRect;
                selectedKey = key;
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cutout path is rebuilt from the current rects on every draw.
        maskPath.reset();
        if(faceRects != null && faceRects.size() > 0) {
            int faceCount = faceRects.size();
            for (int i = 0; i < faceCount; i++) {

                RectF faceRect = faceRects.valueAt(i);

                if (faceRect != null) {
                    maskPath.addRoundRect(faceRect, cornerRadius, cornerRadius, Path.Direction.CW);
                }
            }

            canvas.save();
            // The DIFFERENCE clip restricts the fill to everything outside the face cutouts, so
            // the faces stay undimmed.
            canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
            canvas.drawColor(getResources().getColor(R.color.black50));
            canvas.restore();

            faceCount = faceRects.size();
            for (int i = 0; i < faceCount; i++) {

                RectF faceRect = faceRects.valueAt(i);

                if (faceRect != null) {
                    // selectedRect starts as an empty RectF from setFaceMap, so the dashed border
                    // is drawn for each face until a touch selects one.
                    if (selectedRect != null && selectedRect.equals(faceRect)) {
                        drawSelectFrame(canvas, 1, selectedRect);
                    }else {
                        canvas.drawRoundRect(faceRect, cornerRadius, cornerRadius, borderPaint);
                    }

                }

            }
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!selectable) {
            return true;
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (findFaceAt(x, y)) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:

                // The release must land inside the rect chosen on ACTION_DOWN. selectable turns
                // false only when a listener exists, so without one the faces stay selectable.
                if (selectedRect != null && selectedRect.contains(x, y)) {
                    if (selectListener != null) {
                        selectListener.onFaceSelected(selectedKey, faceType);
                        selectable = false;
                    }
                }
            default:
                break;
        }

        return true;
    }

    /**
     * Set the face map and make the faces selectable again
     * @param faceMap the face rects by key
     */
    public void setFaceMap(SparseArray<RectF> faceMap) {
        // Makes the faces selectable again and clears the drawn selection. The map is kept by
        // reference and the view redraws.
        selectable = true;
        selectedRect = new RectF();
        faceRects = faceMap;
        invalidate();
    }

    public void setFaceType(FaceType faceType) {
        // A null type is ignored and the previous one is kept; the default is IDENTIFY.
        if (faceType!= null) {
            this.faceType = faceType;
        }
    }

    public void setSelectFaceListener(OnFaceSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public enum FaceType {
        SELECT,
        IDENTIFY,
        ADJUST
    }

    public interface OnFaceSelectListener {
        /**
         * Called on ACTION_UP with the key of the selected rect in the face map and the view's
         * current FaceType.
         */
        void onFaceSelected(int key, FaceType faceType);
    }
}
