package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.RectF;

/**
 * What a poster element shows: imageType 1 is the picture before makeup, any other the picture
 * after; mScreenRect is its place in the poster; isDirty until it has its bitmap.
 */
public class MetaInfo {
    public int imageType = 0;
    public RectF mScreenRect;
    public float mStyleScale = 1f;
    public boolean isDirty = false;
}
