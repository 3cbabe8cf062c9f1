/*
 * BitmapDrawable that skips drawing when its bitmap is missing or recycled.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class SafeBitmapDrawable extends BitmapDrawable {
    public SafeBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    private synchronized boolean isBitmapValid() {
        boolean valid;
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void draw(Canvas canvas) {
        // Android's canvas throws on a recycled bitmap, so the draw is skipped and nothing
        // appears.
        if (isBitmapValid()) {
            super.draw(canvas);
        }
    }
}
