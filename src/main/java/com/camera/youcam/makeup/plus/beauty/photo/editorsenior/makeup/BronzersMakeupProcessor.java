/*
 * Drives the bronzer (contour) layer under part key 6. createResolver resolves a material id from
 * the session cache, loads the data through resolvePart, and derives an opacity from a cached or
 * default strength. applyTo stores the id and applies the data to the controller. It returns false
 * until createResolver has produced data.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * 修容处理
 */

public class BronzersMakeupProcessor extends MakeupPart {
    /**
     * Loaded by createResolver; null makes applyTo return false without touching the cache.
     */
    private ParamPlistData bronzersData;

    public BronzersMakeupProcessor() {
        super(6);
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairRecognizer) {
        if (controller == null) {
            return false;
        }

        if (bronzersData == null) {
            return false;
        }

        // needClear writes the id as the general value for key 6; otherwise it becomes the face
        // value.
        if (needClear) {
            MakeupSessionCache.getInstance().setValue(6, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(6, materialId);
        }
        if (visible) {
            MakeupSessionCache.getInstance().setActiveValue(type, materialId);
        }
        controller.applyPlistData(bronzersData);
        return true;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState result = new MakeupState();
        // Prefers the local value and falls back to the general one when the local value is -1.
        materialId = MakeupSessionCache.getInstance().getLocalValue(6);
        if (materialId == -1) {
            materialId = MakeupSessionCache.getInstance().getValue(6);
        }
        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }
        clearNewSignFlag();
        index = MakeupSessionCache.getInstance().getIntParam(materialId);
        bronzersData = resolvePart(PartPosition.BRONZERS);
        // The first resolve of a material seeds its strength from getDataFlags and caches it under
        // the material id.
        if (index == -1 && bronzersData != null) {
            index = bronzersData.getDataFlags();
            MakeupSessionCache.getInstance().setIntParam(materialId, index);
        }
        if (bronzersData != null) {
            // A strength of 40 becomes alpha 0.4; the same number is mirrored into the extra int
            // param.
            bronzersData.setAlpha(index / 100f);
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, index);
        }
        result.setMakeup(bronzersData);
        result.setSelected(bronzersData != null);
        // The hidden flag is copied straight from visible.
        result.setHidden(visible);
        return result;
    }
}
