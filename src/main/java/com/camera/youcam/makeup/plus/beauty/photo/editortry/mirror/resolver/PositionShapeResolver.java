/*
 * Loads the shape plist for a numeric part position and shape id, tints it with one opaque RGB
 * colour, and sets its overall alpha from a percentage. ColorShapeResolver feeds it, and on
 * success the result holds that single plist. An unknown part position or an unparseable colour
 * returns before items are set and without calling setSuccess. Missing shape material returns with
 * success set to true.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.resolver;

import android.graphics.Color;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的PositionParams值均带shape
 */

public class PositionShapeResolver extends BaseResolver<PositionShapeResolver.PositionParams, ResolveResult> {

    private static final String TAG = "Debug_" + PositionShapeResolver.class.getSimpleName();

    public static class PositionParams {

        private int partPosition;                   //妆容部位

        private String effectColor;                 //颜色值字符串 [#FF0000]

        private long shapeId;                      //形状ID

        /**
         * A percentage that resolve divides by 100 to get the plist alpha.
         */
        private int shapeOpacity;                   //形状强度

        public PositionParams(int partPosition, String effectColor, long shapeId, int shapeOpacity) {
            this.partPosition = partPosition;
            this.effectColor = effectColor;
            this.shapeId = shapeId;
            this.shapeOpacity = shapeOpacity;
        }

    }

    @Override
    public ResolveResult resolve(PositionParams params) {
        int partPositionValue = params.partPosition;
        String effectRgbColor = params.effectColor;
        long shapeId = params.shapeId;
        int shapeOpacity = params.shapeOpacity;
        Debug.c(TAG, "resolve()... partPositionValue = [" + partPositionValue + "], effectRgbColor = [" + effectRgbColor + "], shapeId = [" + shapeId + "], shapeOpacity = [" + shapeOpacity + "]");

        ResolveResult result = new ResolveResult();
        List makeupDataList = new ArrayList<>();

        PartPosition partPosition = PartPosition.get(partPositionValue);

        // The UNKNOWN case is handled before any file path is built or material is loaded.
        if (partPosition == PartPosition.UNKNOWN) {
            Debug.b(TAG, "resolve()... parseError(unknown partPositionValue)");
            return result;
        }
        String partFilePath = MakeupMaterialPathUtil.getRealtimePartFilePath(partPosition, shapeId);
        ParamPlistData shapePlistData = MaterialLoader.loadPart(partPosition.getARPlistDataType(), partFilePath);
        if (!isDataValid(shapePlistData)) {
            Debug.b(TAG, "resolve()... parseError(shape material lost)");
            result.setSuccess(true);
            return result;
        }

        // Colour parsing runs after loading, so an invalid colour string returns with the plist
        // loaded but never added; "#FF0000" gives {1, 0, 0, 1}.
        try {
            int effectColorInt = Color.parseColor(effectRgbColor);
            float r = Color.red(effectColorInt) / 255f;
            float g = Color.green(effectColorInt) / 255f;
            float b = Color.blue(effectColorInt) / 255f;
            assert shapePlistData != null;
            // The colour's alpha channel is fixed at 1, so transparency comes only from the
            // setAlpha call below.
            shapePlistData.setColor(new float[]{r, g, b, 1f});
        } catch (Exception e) {
            e.printStackTrace();
            Debug.b(TAG, "resolve()... parseError(MakeupEffectColor set failed)");
            return result;
        }

        // Float division keeps the fraction, so 45 gives 0.45 where integer division would give 0.
        shapePlistData.setAlpha((shapeOpacity / 100f));

        makeupDataList.add(shapePlistData);
        Debug.c(TAG, "resolve()... parse success,makeupDataList.size()=" + makeupDataList.size());
        result.setItems(makeupDataList);
        return result;
    }

}
