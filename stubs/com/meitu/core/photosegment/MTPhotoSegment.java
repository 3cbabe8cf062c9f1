// Stand-in for the native segmentation core's MTPhotoSegment; its hair mask marks the dark, non-skin pixels of the picture.
package com.meitu.core.photosegment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

public class MTPhotoSegment {

    /** The stand-in runs on the CPU, so GL 3 is never used. */
    public static boolean checkGL3Support() {
        return false;
    }

    public static void EglInit() {
    }

    public static void EglUninit() {
    }

    public MTPhotoSegment(String modelPath, int mode, AssetManager assets, Context context) {
    }

    /**
     * A mask the size of src: white where a pixel is dark (luma below 90) and not skin coloured,
     * black elsewhere; null for a missing picture.
     */
    public Bitmap Run(Bitmap src, int type, boolean smooth) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            float luma = 0.299f * r + 0.587f * g + 0.114f * b;
            boolean skin = r > 95 && g > 40 && b > 20 && r > g && r > b && Math.abs(r - g) > 15;
            pixels[i] = luma < 90 && !skin ? Color.WHITE : Color.BLACK;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public void release() {
    }
}
