/*
 * Holds the outcome of a bitmap operation: a success flag and, when supplied, an int index and the
 * resulting Bitmap.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event;

import android.graphics.Bitmap;

public class BitmapResult {

    private boolean success;
    private int index;
    private Bitmap bitmap;

    /**
     * Leaves index at 0 and bitmap null.
     */
    public BitmapResult(boolean success) {
        this.success = success;
    }

    public BitmapResult(boolean success, int index, Bitmap bitmap) {
        this.success = success;
        this.index = index;
        this.bitmap = bitmap;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getIndex() {
        return index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
