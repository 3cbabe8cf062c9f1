/*
 * Keeps one process-wide set of three bitmaps for the makeup editor: a base image, a mask and a
 * result, which callers store and read through plain setters and getters. recycle() hands the
 * result to a library helper unless it is the very same object as the mask, then drops all three
 * references.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model;

import android.graphics.Bitmap;

public class MakeupBitmapCache {


    private Bitmap baseBitmap;
    private Bitmap maskBitmap;

    private Bitmap resultBitmap;

    private static final class MakeupBitmapCacheHolder {
        private static final MakeupBitmapCache instance = new MakeupBitmapCache();
    }

    private MakeupBitmapCache() {

    }

    public static MakeupBitmapCache getInstance() {
        return MakeupBitmapCache.MakeupBitmapCacheHolder.instance;
    }

    public void setBaseBitmap(Bitmap baseBitmap) {
        this.baseBitmap = baseBitmap;
    }

    public void recycle() {
        // Identity check: when the result and the mask are one object, the helper is skipped for
        // it.
        if (resultBitmap != maskBitmap) {
            com.meitu.library.util.b.a_2.b(resultBitmap);
        }
        baseBitmap = null;
        maskBitmap = null;
        resultBitmap = null;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    public Bitmap getBaseBitmap() {
        return baseBitmap;
    }

    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }
}
