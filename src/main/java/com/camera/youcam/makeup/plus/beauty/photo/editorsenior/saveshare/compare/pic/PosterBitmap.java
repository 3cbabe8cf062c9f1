/*
 * Holds one bitmap for a poster view, with its image type, a recorded size and whether it owns the
 * bitmap; PosterBitmapManager fills it and matches cached entries by image type.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.Bitmap;

public class PosterBitmap {
    private Bitmap bitmap;
    // When true the bitmap is not owned here and is not recycled
    private boolean borrowed;
    private int height;
    private int imageType;
    private int width;

    public int getWidth() {
        return this.width;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**
     * The size is kept apart from the bitmap; PosterBitmapManager sets it from the bitmap's own
     * dimensions.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBitmap(Bitmap bitmap, boolean borrowed) {
        this.bitmap = bitmap;
        this.borrowed = borrowed;
    }

    public int getHeight() {
        return this.height;
    }

    public int getImageType() {
        return this.imageType;
    }

    public void recycle() {
        // Borrowed bitmaps belong to their source, so only owned ones are passed to the library
        // release call.
        if (!this.borrowed) {
            com.meitu.library.util.b.a_2.b(this.bitmap);
        }
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
