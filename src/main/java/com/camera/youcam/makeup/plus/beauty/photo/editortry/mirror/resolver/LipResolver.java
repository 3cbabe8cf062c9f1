/*
 * Loads the mouth plist keyed by the product colour id and sets its opacity, producing at most one
 * render item. The opacity is the plist's own data flags, or the product's default intensity when
 * those are not positive, and it is cut to 40% for shape id -2. A missing or invalid plist yields
 * a successful result with no items.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.resolver;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class LipResolver extends BaseResolver<LipResolver.LipParams, ResolveResult> {

    private static final String TAG = "Debug_" + LipResolver.class.getSimpleName();



    /**
     * The shape may be null, and then no intensity reduction is applied.
     */
    public static class LipParams {

        @NonNull
        private ProductColor color;                  //productColor

        @Nullable
        private ProductShape shape;

        public LipParams(@NonNull ProductColor color, @Nullable ProductShape shape) {
            this.color = color;
            this.shape = shape;
        }

    }

    @Override
    public ResolveResult resolve(@NonNull LipParams params) {
        ProductColor productColor = params.color;
        ProductShape shape = params.shape;
        ResolveResult result = new ResolveResult();

        List makeupDataList = new ArrayList<>();

        String colorId = productColor.getColor_id();

        String mouthPlistPath = MakeupMaterialPathUtil.getMouthPlistPath(colorId);
        ParamPlistData mouthPlistData = MaterialLoader.loadPart(ARPlistDataType.MOUTH, mouthPlistPath);
        if (!isDataValid(mouthPlistData)) {
            Debug.b(TAG, "resolve()... parseError(material lost),colorId=" + colorId + ",name=" + productColor.getName());
            mouthPlistData = null;
            result.setSuccess(true);
        } else {
            // A value of 0 or less means the plist carries no usable intensity, so the product
            // default takes over.
            int dataFlags = mouthPlistData.getDataFlags();
            if (dataFlags <= 0) {
                dataFlags = productColor.getDefault_intensity();
            }
            // shape id -2 weakens the intensity to 40%
            if (shape != null && shape.getId() == -2) {
                // The compound assignment casts back to int, so the result is truncated: 75
                // becomes 30, and 33 becomes 13 rather than 13.2.
                dataFlags *= 0.4f;
            }
            // Converts the percentage to a 0..1 alpha, so 30 becomes 0.3.
            mouthPlistData.setAlpha(dataFlags / 100f);
        }

        // Only the invalid-material branch sets the plist to null, so this return happens exactly
        // in that case.
        if (mouthPlistData == null) {
            return result;
        }

        makeupDataList.add(mouthPlistData);
        Debug.c(TAG, "resolve()... parse success,colorId=" + colorId + ",makeupDataList.size()=" + makeupDataList.size());
        result.setItems(makeupDataList);
        return result;
    }

}
