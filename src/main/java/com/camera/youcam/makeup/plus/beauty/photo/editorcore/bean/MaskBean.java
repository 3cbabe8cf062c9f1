/*
 * Pairs an android.graphics.Path with a float paint size. Both start unset (null and 0), and they
 * are read and written only through the getters and setters.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.graphics.Path;

public class MaskBean extends BaseBean {
    private Path maskPath;
    /**
     * 画笔的大小
     */
    private float mPaintSize;

    public Path getMaskPath() {
        return maskPath;
    }

    public float getmPaintSize() {
        return mPaintSize;
    }

    public void setMaskPath(Path maskPath) {
        this.maskPath = maskPath;
    }

    public void setmPaintSize(float mPaintSize) {
        this.mPaintSize = mPaintSize;
    }
}
