/*
 * Drawing follows a bind cycle: a PosterBitmap is set first, bind copies its bitmap into the shown
 * field and marks the MetaInfo as no longer dirty, and unbind drops the shown bitmap again. onDraw
 * only ever paints that shown bitmap, so setting a new PosterBitmap changes nothing on screen
 * until the next bind. Selection is kept here and reported to the ItemCallback, which PosterLayout
 * wires to clicks.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One picture of the poster: its bitmap, cropped from the centre to fill the view, with an
 * outline while selected.
 */
public class PosterItemView extends View implements PosterElement {

    public interface ItemCallback {
        void onCreate(PosterItemView posterItemView);

        void onClick(PosterItemView posterItemView);

        void onSelected(boolean selected);
    }

    private MetaInfo metaInfo;
    private PosterBitmap posterBitmap;
    private Bitmap shown;
    private ItemCallback itemCallback;
    private boolean itemSelected;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PosterItemView(Context context) {
        super(context);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4f);
        outlinePaint.setColor(Color.parseColor("#9782ff"));
    }

    public void setMetaInfo(MetaInfo metaInfo) {
        this.metaInfo = metaInfo;
    }

    @Override
    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    public void setPosterBitmap(PosterBitmap posterBitmap) {
        this.posterBitmap = posterBitmap;
    }

    public PosterBitmap getPosterBitmap() {
        return posterBitmap;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setItemSelected(boolean selected) {
        // Only a real change notifies and redraws, so PosterLayout's loop that deselects every
        // other picture on a click sends onSelected(false) only to the one that was selected.
        if (itemSelected != selected) {
            itemSelected = selected;
            if (itemCallback != null) {
                itemCallback.onSelected(selected);
            }
            invalidate();
        }
    }

    /** Shows the poster bitmap; the view then no longer needs one. */
    @Override
    public void bind() {
        // The bitmap is read at bind time; with no PosterBitmap, or one without a bitmap, the view
        // draws nothing and its MetaInfo stays dirty.
        shown = posterBitmap == null ? null : posterBitmap.getBitmap();
        if (metaInfo != null && shown != null) {
            metaInfo.isDirty = false;
        }
        invalidate();
    }

    @Override
    public void unbind() {
        // Only the shown reference is cleared; posterBitmap is kept, so a later bind shows the
        // same picture again.
        shown = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap cannot be drawn, and a view of zero size would give a zero scale and a
        // division by zero below.
        if (shown != null && !shown.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            // The larger ratio makes the bitmap cover the view, and the source rect is the centred
            // part that fits: a 300x300 view and a 600x400 bitmap give scale max(0.5, 0.75) =
            // 0.75, w = h = 400, left = 100, top = 0.
            float scale = Math.max((float) getWidth() / shown.getWidth(), (float) getHeight() / shown.getHeight());
            int w = (int) (getWidth() / scale);
            int h = (int) (getHeight() / scale);
            int left = (shown.getWidth() - w) / 2;
            int top = (shown.getHeight() - h) / 2;
            canvas.drawBitmap(shown, new Rect(left, top, left + w, top + h),
                    new RectF(0, 0, getWidth(), getHeight()), bitmapPaint);
        }
        // The outline is painted after the bitmap, so it sits on top of the picture.
        if (itemSelected) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), outlinePaint);
        }
    }
}
