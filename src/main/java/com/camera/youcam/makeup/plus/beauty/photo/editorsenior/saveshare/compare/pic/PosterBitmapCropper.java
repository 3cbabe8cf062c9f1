package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.meitu.library.util.Debug.Debug;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;

public class PosterBitmapCropper {
    /**
     * Crops around config rect 0, whose fields are fractions of the bitmap size. Example: a
     * 1000x800 bitmap with rect (0.2, 0.25, width 0.4, height 0.25) gives a 400x200 rect, a
     * 600x400 region, and an origin of (100, 100).
     */
    public static Bitmap crop(Bitmap bitmap) {
        Error e;
        try {
            RectF rect = EditorConfig.getInstance().getRect(0);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float f = ((float) width) * rect.left;
            float f2 = ((float) height) * rect.top;
            int width2 = (int) (((float) width) * rect.width());
            int height2 = (int) (rect.height() * ((float) height));
            double d = (double) width2;
            Double.isNaN(d);
            // Widen the region to 1.5x and double its height around the rect, clamped at the top-left edge
            int i = (int) (d * 1.5d);
            int i2 = height2 * 2;
            int i3 = i - width2;
            float f3 = 0.0f;
            float f4 = f - ((float) (i3 / 2));
            if (f4 > 0.0f) {
                f3 = f4;
            }
            int i4 = i2 - height2;
            float f5 = f2 - ((float) (i4 / 2));
            if (f5 <= 0.0f) {
                f5 = 0.0f;
            }
            return com.meitu.library.util.b.a_2.a(bitmap, (int) f3, (int) f5, i, i2);
        } catch (Error e2) {
            e = e2;
            Debug.b(e);
            return null;
        }
    }
}
