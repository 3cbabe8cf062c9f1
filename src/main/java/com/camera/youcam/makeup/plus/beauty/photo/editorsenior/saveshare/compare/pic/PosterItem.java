package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.Bitmap;

/**
 * A picture of a prepared poster: which one (before or after makeup), its bitmap, and the file it
 * was saved to.
 */
public class PosterItem {
    private final int imageType;
    private final Bitmap bitmap;
    private String path;

    public PosterItem(int imageType, Bitmap bitmap) {
        this.imageType = imageType;
        this.bitmap = bitmap;
    }

    public int getImageType() {
        return imageType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
