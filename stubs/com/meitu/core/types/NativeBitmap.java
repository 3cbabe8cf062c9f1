// Stand-in for the native image core's NativeBitmap: a copy of a picture held for the native analysers.
package com.meitu.core.types;

import android.graphics.Bitmap;

public class NativeBitmap {
    private Bitmap image;

    private NativeBitmap(Bitmap image) {
        this.image = image;
    }

    public static NativeBitmap createBitmap(Bitmap bitmap) {
        return new NativeBitmap(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /** The held copy, or null once recycled. */
    public Bitmap getImage() {
        return image;
    }

    public boolean isRecycled() {
        return image == null;
    }

    public void recycle() {
        if (image != null) {
            image.recycle();
            image = null;
        }
    }
}
