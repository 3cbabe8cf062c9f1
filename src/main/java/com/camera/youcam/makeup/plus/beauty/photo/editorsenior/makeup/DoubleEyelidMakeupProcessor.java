/*
 * Drives the double-eyelid layer under part key 9. createResolver resolves the material id, loads
 * the data with resolvePart and sets the opacity from a cached or default strength. applyTo writes
 * the id into the session cache and applies the data. It does nothing until createResolver has
 * loaded data.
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
 * 双眼皮处理器
 */

public class DoubleEyelidMakeupProcessor extends MakeupPart{
    /**
     * Null when no double-eyelid material resolved; applyTo checks it before any cache write.
     */
    private ParamPlistData doubleEyelidData;

    public DoubleEyelidMakeupProcessor() {
        super(9);
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairRecognizer) {
        if (controller == null) {
            return false;
        }
        if (doubleEyelidData == null) {
            return false;
        }
        // needClear stores the id as the general value for key 9; otherwise it is stored as the
        // face value.
        if (needClear) {
            MakeupSessionCache.getInstance().setValue(9, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(9, materialId);
        }
        if (visible) {
            MakeupSessionCache.getInstance().setActiveValue(type, materialId);
        }

        controller.applyPlistData(doubleEyelidData);
        return true;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState result = new MakeupState();
        // A local value of -1 means unset, so the general value for key 9 is used.
        materialId = MakeupSessionCache.getInstance().getLocalValue(9);
        if (materialId == -1) {
            materialId = MakeupSessionCache.getInstance().getValue(9);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }
        clearNewSignFlag();
        index = MakeupSessionCache.getInstance().getIntParam(materialId);
        doubleEyelidData = resolvePart(PartPosition.DOUBLE_EYELID);

        // A new material gets its default strength from getDataFlags, which is cached so the next
        // resolve keeps it.
        if (index == -1 && doubleEyelidData != null) {
            index = doubleEyelidData.getDataFlags();
            MakeupSessionCache.getInstance().setIntParam(materialId, index);
        }

        if (doubleEyelidData != null) {
            // Strength 100 gives full opacity 1.0; the value is also written as the extra int
            // param.
            doubleEyelidData.setAlpha(index / 100f);
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, index);
        }

        result.setMakeup(doubleEyelidData);
        result.setSelected(doubleEyelidData != null);
        // The visible flag is passed on as the hidden state.
        result.setHidden(visible);
        return result;
    }
}
