// Stand-in for the face SDK's MTImage: an RGBA image the detectors read.
package com.meitu.face.bean;

import android.graphics.Bitmap;

public class MTImage {
    private int width;
    private int height;
    private int[] pixels;

    private MTImage(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public static MTImage createImageFromBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MTImage(w, h, pixels);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * ARGB pixels, row by row; null once released.
     */
    public int[] getPixels() {
        return pixels;
    }

    public void release() {
        pixels = null;
    }
}
