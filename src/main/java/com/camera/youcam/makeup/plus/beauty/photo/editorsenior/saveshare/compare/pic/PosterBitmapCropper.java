/*
 * Cuts from a bitmap the area around the first EditorConfig rect, which is given in fractions of
 * the bitmap size. The cut is 1.5 times the rect's width and twice its height around the rect.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.meitu.library.util.Debug.Debug;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;

public class PosterBitmapCropper {
    public static Bitmap crop(Bitmap bitmap) {
        try {
            RectF rect = EditorConfig.getInstance().getRect(0);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float rectLeft = ((float) width) * rect.left;
            float rectTop = ((float) height) * rect.top;
            int rectWidth = (int) (((float) width) * rect.width());
            int rectHeight = (int) (rect.height() * ((float) height));
            // Widen the region to 1.5x and double its height around the rect, clamped at the top-left edge
            int regionWidth = (int) (rectWidth * 1.5d);
            int regionHeight = rectHeight * 2;
            int extraWidth = regionWidth - rectWidth;
            float regionLeft = 0.0f;
            // Integer halving drops the odd pixel of the extra width.
            float centeredLeft = rectLeft - ((float) (extraWidth / 2));
            if (centeredLeft > 0.0f) {
                regionLeft = centeredLeft;
            }
            int extraHeight = regionHeight - rectHeight;
            float regionTop = rectTop - ((float) (extraHeight / 2));
            if (regionTop <= 0.0f) {
                regionTop = 0.0f;
            }
            // Example: a 1000x800 bitmap with rect (0.25, 0.25, 0.5, 0.5) gives a 250x200 rect at
            // (250, 200), a 375x400 region, left 250 - 125/2 = 188 and top 200 - 100 = 100.
            return com.meitu.library.util.b.a_2.a(bitmap, (int) regionLeft, (int) regionTop, regionWidth, regionHeight);
        } catch (Error e) {
            Debug.b(e);
            return null;
        }
    }
}
