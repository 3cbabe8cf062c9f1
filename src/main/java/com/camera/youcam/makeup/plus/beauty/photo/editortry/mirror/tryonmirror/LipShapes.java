/*
 * Builds the two fixed lipstick shape entries with negative ids, which TryonAnalytics turns back
 * into shape names. Each call returns a new ProductShape whose thumbnail is the drawable resource
 * id written as a decimal string.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

/**
 * 口红的固定样式：id -3 为厚涂，-2 为薄涂
 */
public class LipShapes {

    @NonNull
    public static ProductShape createThickLipShape() {
        ProductShape shape = new ProductShape();
        shape.setThumbnail("" + R.drawable.try_makeup_lips_shape_thick_ic);
        shape.setId(-3L);
        return shape;
    }

    @NonNull
    public static ProductShape createThinLipShape() {
        ProductShape shape = new ProductShape();
        shape.setThumbnail("" + R.drawable.try_makeup_lips_shape_thin_ic);
        shape.setId(-2L);
        return shape;
    }
}
