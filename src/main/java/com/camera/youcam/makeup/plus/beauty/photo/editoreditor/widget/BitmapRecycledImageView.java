/*
 * An ImageView that stops drawing once the bitmap it was given is null or has been recycled, so a
 * bitmap recycled elsewhere is never drawn.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BitmapRecycledImageView extends ImageView {
    private Bitmap bitmap;
    private boolean hasBitmap;

    public BitmapRecycledImageView(Context context) {
        super(context);
    }

    public BitmapRecycledImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BitmapRecycledImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Before any setImageBitmap call the view draws normally. After one, it draws only while
        // the stored bitmap is non-null and not recycled, so setImageBitmap(null) also stops
        // drawing.
        if (!hasBitmap || (bitmap != null && !bitmap.isRecycled())) {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        hasBitmap = true;
        super.setImageBitmap(bm);

    }
}
