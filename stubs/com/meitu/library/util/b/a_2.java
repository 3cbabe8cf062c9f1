// Stand-in for the utility library's bitmap helper (b.a_2): checks, decodes, scales, rotates, crops, saves bitmaps.
package com.meitu.library.util.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a_2 {

    /** A bitmap that can be drawn: not null and not recycled. */
    public static boolean a(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /** Recycles the bitmap if it is still usable. */
    public static void b(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Width and height of the image file, without decoding its pixels. */
    public static int[] a(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** Decodes a bitmap from the app's assets. */
    public static Bitmap a(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // closed
                }
            }
        }
    }

    /** Decodes the whole image file. */
    public static Bitmap c(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes the image file, mutable where possible. */
    public static Bitmap d(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Decodes the image file no larger than maxWidth x maxHeight (subsampled, then scaled down). */
    public static Bitmap b(String path, int maxWidth, int maxHeight) {
        int[] size = a(path);
        if (size[0] <= 0 || size[1] <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (size[0] / (sample * 2) >= maxWidth && size[1] / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (!a(bitmap)) {
            return null;
        }
        if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
            return a(bitmap, maxWidth, maxHeight, true, true);
        }
        return bitmap;
    }

    /** Scales the bitmap by the factor; recycles the source when asked and a new bitmap was made. */
    public static Bitmap b(Bitmap bitmap, float scale, boolean recycleSource) {
        if (!a(bitmap) || scale <= 0) {
            return null;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (recycleSource && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** Scales the bitmap into maxWidth x maxHeight, keeping its ratio when asked. */
    public static Bitmap a(Bitmap bitmap, float maxWidth, float maxHeight, boolean keepRatio, boolean recycleSource) {
        if (!a(bitmap) || maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        int w;
        int h;
        if (keepRatio) {
            float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
            w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        } else {
            w = Math.round(maxWidth);
            h = Math.round(maxHeight);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (recycleSource && scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** Rotates the bitmap by the given degrees. */
    public static Bitmap a(Bitmap bitmap, int degrees) {
        return a(bitmap, (float) degrees, false);
    }

    /** Rotates the bitmap by the given degrees; recycles the source when asked and a new bitmap was made. */
    public static Bitmap a(Bitmap bitmap, float degrees, boolean recycleSource) {
        if (!a(bitmap)) {
            return null;
        }
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (recycleSource && rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Crops the region (x, y, width, height), clamped to the bitmap. */
    public static Bitmap a(Bitmap bitmap, int x, int y, int width, int height) {
        if (!a(bitmap)) {
            return null;
        }
        int left = Math.max(0, Math.min(x, bitmap.getWidth() - 1));
        int top = Math.max(0, Math.min(y, bitmap.getHeight() - 1));
        int w = Math.max(1, Math.min(width, bitmap.getWidth() - left));
        int h = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    /** Writes the bitmap to the path (creating its folder) at full quality. */
    public static boolean a(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (!a(bitmap) || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // closed
                }
            }
        }
    }
}
