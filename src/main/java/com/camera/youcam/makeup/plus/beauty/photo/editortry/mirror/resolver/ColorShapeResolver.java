/*
 * Turns a product colour and a chosen shape into the arguments for PositionShapeResolver, which
 * then loads and tints the shape material. The part position comes from the colour's category id
 * and the tint from its effect colour. The opacity comes from the eyebrow entry whose id matches
 * the shape.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.resolver;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.EyeBrow;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.meitu.library.util.Debug.Debug;

import java.util.List;

/**
 * 用于解析带形状的颜色
 */

public class ColorShapeResolver extends BaseResolver<ColorShapeResolver.ColorShapeParams, ResolveResult> {

    private static final String TAG = "Debug_" + ColorShapeResolver.class.getSimpleName();

    /**
     * Pairs the colour and shape that one resolve call works on; resolve dereferences both without
     * null checks.
     */
    public static class ColorShapeParams {
        private ProductColor color;
        private ProductShape shape;

        public ColorShapeParams(ProductColor color, ProductShape shape) {
            this.color = color;
            this.shape = shape;
        }
    }

    @Override
    public ResolveResult resolve(ColorShapeParams params) {
        ProductColor color = params.color;
        ProductShape shape = params.shape;
        int partPositionValue = ValueUtils.parseCategoryId(color.getCategory_id());
        String effectRgbColor = color.getEffect_color();
        // An empty or null effect colour falls back to the plain colour string.
        if (TextUtils.isEmpty(effectRgbColor)) {
            effectRgbColor = color.getColor();
        }
        long shapeId = shape.getId();
        List<EyeBrow> eyebrows = null;
        // A failure while reading the eyebrow list is printed and treated like an absent list, so
        // the intensity stays at 100.
        try {
            eyebrows = color.getEyebrow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int intensity = 100;
        if (eyebrows != null) {
            for (EyeBrow eyebrow : eyebrows) {
                // Only the first entry whose id equals the shape id is used, and a pre-intensity
                // of 0 counts as unset: pre 0 with intensity 60 gives 60.
                if (eyebrow.getId() == shapeId) {
                    int preIntensity = eyebrow.getPre_intensity();
                    if (preIntensity == 0) {
                        preIntensity = eyebrow.getIntensity();
                    }
                    intensity = preIntensity;
                    break;
                }
            }
        }

        Debug.c(TAG, "ColorShapeResolver start resolve:colorId=" + color.getColor_id() + ",name=" + color.getName() + ",shapeId=" + shapeId);
        // Returns whatever PositionShapeResolver produces, including its early returns without
        // items.
        return new PositionShapeResolver().resolve(new PositionShapeResolver.PositionParams(partPositionValue, effectRgbColor, shapeId, intensity));
    }

}
