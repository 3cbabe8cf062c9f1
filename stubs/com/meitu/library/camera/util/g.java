// Stand-in for the camera SDK's picture utilities: the front-camera mirror switch and the stored picture-orientation corrections, and decoding a taken picture.
package com.meitu.library.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

public class g {
    private static final String PREFS = "mtcamera_util";
    private static final String KEY_FRONT_MIRROR = "front_mirror";
    private static final String KEY_CORRECTION = "orientation_correction_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether front-camera pictures are kept as the mirrored preview shows them. */
    public static void a(Context context, boolean frontMirror) {
        prefs(context).edit().putBoolean(KEY_FRONT_MIRROR, frontMirror).apply();
    }

    public static boolean d(Context context) {
        return prefs(context).getBoolean(KEY_FRONT_MIRROR, true);
    }

    /** The orientation correction (0..3, quarter turns) chosen for a facing, FRONT_FACING or BACK_FACING. */
    public static int a(Context context, String facing) {
        return prefs(context).getInt(KEY_CORRECTION + facing, 0);
    }

    public static void a(Context context, String facing, int correction) {
        prefs(context).edit().putInt(KEY_CORRECTION + facing, correction).apply();
    }

    /** The bitmap mirrored left to right; the source is recycled when asked. */
    public static Bitmap a(Bitmap source, boolean recycleSource) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        Bitmap mirrored = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycleSource && mirrored != source) {
            source.recycle();
        }
        return mirrored;
    }

    /**
     * Decodes a taken picture: its area (fractions of the picture, null for all of it), turned by
     * rotation degrees, mirrored when asked, and scaled so that its longer side is at most maxSide.
     */
    public static Bitmap a(byte[] jpeg, int maxSide, int rotation, boolean mirror, RectF area) {
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (decoded == null) {
            return null;
        }
        int x = 0;
        int y = 0;
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        if (area != null) {
            x = Math.round(area.left * decoded.getWidth());
            y = Math.round(area.top * decoded.getHeight());
            width = Math.max(1, Math.round(area.width() * decoded.getWidth()));
            height = Math.max(1, Math.round(area.height() * decoded.getHeight()));
        }
        float scale = Math.min(1f, (float) maxSide / Math.max(width, height));
        Matrix matrix = new Matrix();
        matrix.postScale(mirror ? -scale : scale, scale);
        matrix.postRotate(rotation);
        Bitmap result = Bitmap.createBitmap(decoded, x, y, width, height, matrix, true);
        if (result != decoded) {
            decoded.recycle();
        }
        return result;
    }

    /** As above, unmirrored, for a picture to be kept as a JPEG of the given quality (0..100): it comes back as that JPEG shows it. */
    public static Bitmap a(byte[] jpeg, int maxSide, int rotation, int quality, RectF area) {
        Bitmap picture = a(jpeg, maxSide, rotation, false, area);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (picture == null || !picture.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            return picture;
        }
        picture.recycle();
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }
}
