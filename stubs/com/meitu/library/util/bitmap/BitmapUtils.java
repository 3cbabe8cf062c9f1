// Stand-in for the utility library's BitmapUtils: named forms of the bitmap helper b.a_2.
package com.meitu.library.util.bitmap;

import android.graphics.Bitmap;

import com.meitu.library.util.b.a_2;

public class BitmapUtils {

    /** Scale that brings w x h inside maxWidth x maxHeight (or covering it when fill). */
    public static float computeScale(float maxWidth, float maxHeight, int w, int h, boolean fill) {
        if (w <= 0 || h <= 0) {
            return 1f;
        }
        float sx = maxWidth / w;
        float sy = maxHeight / h;
        return fill ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        return a_2.a(bitmap, x, y, width, height);
    }

    public static boolean isAvailable(Bitmap bitmap) {
        return a_2.a(bitmap);
    }

    public static boolean isValid(Bitmap bitmap) {
        return a_2.a(bitmap);
    }

    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        return a_2.b(path, maxWidth, maxHeight);
    }

    public static void recycle(Bitmap bitmap) {
        a_2.b(bitmap);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return a_2.a(bitmap, path, format);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean recycleSource) {
        return a_2.b(bitmap, scale, recycleSource);
    }
}
