package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMakeupController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.BaseMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * Eye Pupil makeup
 */
public class EyePupilMakeup extends BaseMakeup {
    /**
     * Eye Pupil material
     */
    private ParamPlistData eyePupil;

    public EyePupilMakeup() {
        super(7);
    }

    /**
     * Apply eye pupil to picture
     *
     * @param controller service to apply makeup to picture
     * @param mask       unused parameter
     * @return if successfully applied
     */
    @Override
    public boolean applyTo(ARMakeupController controller, ARMaskController mask) {
        if (controller == null) {
            return false;
        }
        // Only the material is checked; no part colour is required for the pupil.
        if (eyePupil == null) {
            return false;
        }
        // This literal matches the constructor argument and the MakeupSessionCache lookups below;
        // keep them in step.
        if (needClear) {
            MakeupSessionCache.getInstance().setValue(7, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(7, materialId);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setActiveValue(this.type, materialId);
        }

        // apply eye pupil material
        controller.applyPlistData(eyePupil);
        return true;
    }

    /**
     * Create {@link MakeupState} of this makeup
     */
    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        // Must run before getIntensity, which is keyed by materialId.
        materialId = MakeupSessionCache.getInstance().getLocalValue(7);
        if (materialId == -1) {
            // no material is cached yet, fall back to the default material
            materialId = MakeupSessionCache.getInstance().getValue(7);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }


        // clear flag
        clearNewSignFlag();

        index = MakeupSessionCache.getInstance().getIntParam(materialId);

        // Resolve makeup eye pupil
        eyePupil = resolvePart(PartPosition.EYE_PUPIL);
        // -1 means no stored intensity; the material default is used and saved for this
        // materialId.
        if (index == -1 && eyePupil != null) {
            index = eyePupil.getDataFlags();
            MakeupSessionCache.getInstance().setIntParam(materialId, this.index);
        }

        if (eyePupil != null) {
            // Percentage to fraction; 40 becomes 0.4.
            eyePupil.setAlpha(index / 100f);
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, index);
        }

        state.setMakeup(eyePupil);
        // A null material leaves the state unresolved, and applyTo then returns false.
        state.setSelected(eyePupil != null);
        state.setHidden(visible);
        return state;
    }
}
