/*
 * Drives the eyebrow layer through three cache keys: 4 for the shape, 401 for the color and 402
 * for the eyebrow-lift flag. createResolver loads the eyebrow data with its color extra, sets the
 * opacity and decides eyebrowLiftEnabled. applyTo applies the eyebrow data and then either applies
 * the first item from FirstItemResolver or clears key 402 and resets the REMOVE_EYEBROWS layer.
 * Both decisions use state from the last createResolver call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.FirstItemResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * 眉毛处理器
 */

public class EyebrowMakeupProcessor extends MakeupPart {
    private ParamPlistData eyebrowData;

    /**
     * Recomputed only when eyebrow data loads; on a failed load it keeps its previous value.
     */
    private boolean eyebrowLiftEnabled;

    public EyebrowMakeupProcessor() {
        super(4);
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairRecognizer) {
        if (controller == null) {
            return false;
        }

        if (eyebrowData == null) {
            return false;
        }

        if (needClear) {
            MakeupSessionCache.getInstance().setValue(4, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(4, materialId);
        }
        if (visible) {
            MakeupSessionCache.getInstance().setActiveValue(type, materialId);
        }

        controller.applyPlistData(eyebrowData);
        // With lift on, the first resolved item is applied after the eyebrow data, so both layers
        // are active together.
        if (eyebrowLiftEnabled) {
            ResolveResult result = new FirstItemResolver().resolve(null);
            if (result != null) {
                PlistDataBase item = result.getItems().get(0);
                controller.applyPlistData(item);
            }
        } else {
            // With lift off, 402 is stored as 0 and the REMOVE_EYEBROWS layer is reset, so no
            // leftover lift stays on the face.
            MakeupSessionCache.getInstance().setValue(402, 0L);
            controller.resetType(ARPlistDataType.REMOVE_EYEBROWS);
        }
        return true;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState result = new MakeupState();

        materialId = MakeupSessionCache.getInstance().getLocalValue(4);
        if (materialId == -1) {
            materialId = MakeupSessionCache.getInstance().getValue(4);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }
        clearNewSignFlag();
        index = MakeupSessionCache.getInstance().getIntParam(materialId);
        // The color id comes only from the general value, defaulting to 40001, whereas the shape
        // id checks the local value first.
        long materialColorId = MakeupSessionCache.getInstance().getValueOr(401, 40001L);
        String path = MakeupMaterialPathUtil.getSmallPartPath(PartPosition.EYE_BROW, materialId);
        String colorPath = MakeupMaterialPathUtil.getSmallPartPath(PartPosition.EYE_BROW_COLOR, materialColorId);

        eyebrowData = MaterialLoader.loadPart(ARPlistDataType.EYEBROW, path);
        ARPartColor extra = MaterialLoader.loadExtra(colorPath);
        if (eyebrowData != null) {
            // The color extra is attached even when it failed to load, so the data may carry a
            // null extra.
            eyebrowData.setExtra(extra);
            // Unlike blush, the default strength comes from the eyebrow data's flags rather than
            // from the color.
            if (index == -1) {
                index = eyebrowData.getDataFlags();
                MakeupSessionCache.getInstance().setIntParam(materialId, index);
            }
            eyebrowData.setAlpha(index / 100f);
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, index);

            // Lift is on only when 402 is non-zero and visible is false.
            eyebrowLiftEnabled = MakeupSessionCache.getInstance().getValueOr(402, 0L) != 0L && !visible;
        }

        result.setMakeup(eyebrowData);
        result.setSelected(eyebrowData != null);
        result.setHidden(visible);
        return result;
    }
}
