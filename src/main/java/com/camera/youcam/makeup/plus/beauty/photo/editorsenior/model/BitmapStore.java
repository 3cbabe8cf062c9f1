/*
 * Holds up to two bitmaps in one process-wide instance so separate screens can hand images to each
 * other; clear only drops both references and never recycles them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model;

import android.graphics.Bitmap;

public class BitmapStore {
    private Bitmap bitmap;
    private Bitmap secondBitmap;

    private BitmapStore() {
        // EMPTY
    }

    public static BitmapStore getInstance() {
        return BitmapStore.BitmapStoreHolder.instance;
    }

    /**
     * The instance is created on the first getInstance call, and JVM class initialization ensures
     * there is only one.
     */
    private static final class BitmapStoreHolder {
        private static final BitmapStore instance = new BitmapStore();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setSecondBitmap(Bitmap secondBitmap) {
        this.secondBitmap = secondBitmap;
    }

    public Bitmap getSecondBitmap() {
        return secondBitmap;
    }

    public void clear() {
        bitmap = null;
        secondBitmap = null;
    }
}
