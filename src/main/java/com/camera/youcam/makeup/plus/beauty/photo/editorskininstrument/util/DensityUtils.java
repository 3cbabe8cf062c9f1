package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

import android.content.res.Resources;

/**
 * Density-independent pixels to screen pixels.
 */
public class DensityUtils {

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
