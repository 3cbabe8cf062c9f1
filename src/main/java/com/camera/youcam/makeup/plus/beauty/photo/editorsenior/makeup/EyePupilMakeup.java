package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMakeupController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.BaseMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupDataManager;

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
        // This literal matches the constructor argument and the MakeupDataManager lookups below;
        // keep them in step.
        if (needClear) {
            MakeupDataManager.getInstance().recordClearedMaterial(7, materialId);
        } else {
            MakeupDataManager.getInstance().recordMaterial(7, materialId);
        }

        if (visible) {
            MakeupDataManager.getInstance().recordVisibleMaterial(this.type, materialId);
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
        materialId = MakeupDataManager.getInstance().getMaterialId(7);
        if (materialId == -1) {
            // no material is cached yet, fall back to the default material
            materialId = MakeupDataManager.getInstance().getDefaultMaterialId(7);
        }

        if (visible) {
            MakeupDataManager.getInstance().setThemeMakeup((ThemeMakeupConcrete) null);
        }


        // clear flag
        clearNewSignFlag();

        index = MakeupDataManager.getInstance().getIntensity(materialId);

        // Resolve makeup eye pupil
        eyePupil = resolvePart(PartPosition.EYE_PUPIL);
        // -1 means no stored intensity; the material default is used and saved for this
        // materialId.
        if (index == -1 && eyePupil != null) {
            index = eyePupil.getDefaultIntensity();
            MakeupDataManager.getInstance().setDefaultIntensity(materialId, this.index);
        }

        if (eyePupil != null) {
            // Percentage to fraction; 40 becomes 0.4.
            eyePupil.setIntensity(index / 100f);
            MakeupDataManager.getInstance().setIntensity(materialId, index);
        }

        state.setPlistData(eyePupil);
        // A null material leaves the state unresolved, and applyTo then returns false.
        state.setResolved(eyePupil != null);
        state.setVisible(visible);
        return state;
    }
}
