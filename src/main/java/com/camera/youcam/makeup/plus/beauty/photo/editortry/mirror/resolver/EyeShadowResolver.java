/*
 * Builds eye-shadow render data for one colour and shape by loading the shape's eye-shadow plist
 * and tinting up to two colour layers plus a sequins layer on it. The opacity of each layer comes
 * from the pre-intensity strings of the eyebrow entry whose id equals the shape id, matched by
 * index to the colour list. Every early exit marks the result successful but sets no items. On
 * success the loaded plist object is the only item.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.resolver;

import android.graphics.Color;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.EyeShadowPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.AREyeShadowColor;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.EyeBrow;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class EyeShadowResolver extends BaseResolver<EyeShadowResolver.EyeShadowParams, ResolveResult> {

    private static final String TAG = "b";

    public static class EyeShadowParams {

        private ProductColor color;
        private ProductShape shape;

        public EyeShadowParams(ProductColor color, ProductShape shape) {
            this.color = color;
            this.shape = shape;
        }
    }

    /**
     * Converts a colour string to normalised RGBA and writes it to the given layer, with alpha as
     * a percentage: "#FF8000" with 50 gives about {1.0, 0.502, 0.0, 0.5}.
     */
    private void applyColor(EyeShadowPlistData plistData, AREyeShadowColor arEyeShadowColor, String hexColor, int alpha) {
        float[] rgba = new float[]{0f, 0f, 0f, 1f};
        try {
            int colorInt = Color.parseColor(hexColor);
            int r = Color.red(colorInt);
            int g = Color.green(colorInt);
            int b = Color.blue(colorInt);
            rgba[0] = r / 255f;
            rgba[1] = g / 255f;
            rgba[2] = b / 255f;
            rgba[3] = alpha / 100f;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        plistData.setColor(arEyeShadowColor, rgba);
    }

    @Override
    public ResolveResult resolve(EyeShadowParams params) {
        ProductColor productColor = params.color;
        ProductShape productShape = params.shape;
        ResolveResult result = new ResolveResult();
        List makeupDataList = new ArrayList<>();
        long shapeId = productShape.getId();
        PartPosition eyeshadowPartPosition = PartPosition.EYE_SHADOW;
        String shapeSubPath = MakeupMaterialPathUtil.getRealtimePartFilePath(eyeshadowPartPosition, shapeId);
        // The cast expects the loader to return EyeShadowPlistData for the eye-shadow plist type;
        // the file path is keyed by part and shape id.
        EyeShadowPlistData plistData = (EyeShadowPlistData) MaterialLoader.loadPart(eyeshadowPartPosition.getARPlistDataType(), shapeSubPath);
        if (!isDataValid(plistData)) {
            Debug.b(TAG, "resolve()... parseError(shape material lost)");
            result.setSuccess(true);
            return result;
        }

        // alphas stays null when no eyebrow entry matches the shape, and the intensity check below
        // turns that into an early return.
        List<String> alphas = null;
        List<EyeBrow> productShapes = productColor.getEyebrow();
        if (productShapes != null) {
            for (EyeBrow temp : productShapes) {
                if (temp.getId() == shapeId) {
                    alphas = temp.getPre_intensities();
                    break;
                }
            }
        }

        List<String> colors = productColor.getColors();
        if (colors == null || colors.isEmpty()) {
            Debug.b(TAG, "resolve()... colors is null or empty");
            result.setSuccess(true);
            return result;
        }
        if (alphas == null || alphas.isEmpty()) {
            Debug.b(TAG, "resolve()... intensities is null or empty");
            result.setSuccess(true);
            return result;
        }

        // Colours and intensities pair by index, so lists of different lengths are rejected rather
        // than pairing colours with the wrong intensities.
        if (alphas.size() != colors.size()) {
            Debug.b(TAG, "resolve()... intensities.size no equal colors's");
            result.setSuccess(true);
            return result;
        }

        applyColor(plistData, AREyeShadowColor.FIRST, colors.get(0), CategoryIdUtils.parseIntensity(alphas.get(0), 100));
        // The SECOND layer is set only when exactly two colours are listed; a single colour tints
        // FIRST alone.
        if (colors.size() == 2) {
            applyColor(plistData, AREyeShadowColor.SECOND, colors.get(1), CategoryIdUtils.parseIntensity(alphas.get(1), 100));
        }

        // The sequins layer uses the product's light colour and gloss alpha, not the colour list,
        // and is applied whenever the checks above pass.
        applyColor(plistData, AREyeShadowColor.SEQUINS, productColor.getLightColorRGBA(), productColor.getGlossAlpha());

        makeupDataList.add(plistData);
        Debug.c(TAG, "resolve()... parse success,makeupDataList.size()=" + makeupDataList.size());
        result.setItems(makeupDataList);
        return result;
    }
}
