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
 * Eye Shadow makeup
 */
public class EyeShadowMakeup extends BaseMakeup {

    /**
     * Eye Shadow material
     */
    private ParamPlistData eyeShadow;

    public EyeShadowMakeup() {
        super(5);
    }

    /**
     * Apply eye shadow to picture
     *
     * @param controller apply makeup service
     * @param mask       unused parameter
     * @return if successfully applied
     */
    @Override
    public boolean applyTo(ARMakeupController controller, ARMaskController mask) {
        if (controller == null) {
            return false;
        }

        // Only the material is checked; unlike lash and liner, no part colour is required.
        if (eyeShadow == null) {
            return false;
        }

        // This literal matches the constructor argument and the MakeupDataManager lookups below;
        // change them together.
        if (needClear) {
            MakeupDataManager.getInstance().recordClearedMaterial(5, materialId);
        } else {
            MakeupDataManager.getInstance().recordMaterial(5, materialId);
        }

        if (visible) {
            MakeupDataManager.getInstance().recordVisibleMaterial(this.type, materialId);
        }

        // apply eye shadow material
        controller.applyPlistData(eyeShadow);
        return true;
    }

    /**
     * Create {@link MakeupState} of this makeup
     */
    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        // Must run before getIntensity, which is keyed by materialId.
        materialId = MakeupDataManager.getInstance().getMaterialId(5);
        if (materialId == -1) {
            // no material is cached yet, fall back to the default material
            materialId = MakeupDataManager.getInstance().getDefaultMaterialId(5);
        }

        if (visible) {
            MakeupDataManager.getInstance().setThemeMakeup((ThemeMakeupConcrete) null);
        }

        // clear flag
        clearNewSignFlag();

        index = MakeupDataManager.getInstance().getIntensity(materialId);

        // Resolve makeup eye shadow
        eyeShadow = resolvePart(PartPosition.EYE_SHADOW);
        // -1 means no stored intensity; the material default is used and saved for this
        // materialId.
        if (index == -1 && eyeShadow != null) {
            index = eyeShadow.getDefaultIntensity();
            MakeupDataManager.getInstance().setDefaultIntensity(materialId, this.index);
        }

        if (eyeShadow != null) {
            // Percentage to fraction; 75 becomes 0.75.
            eyeShadow.setIntensity(index / 100f);
            MakeupDataManager.getInstance().setIntensity(materialId, index);
        }

        // set resolver
        state.setPlistData(eyeShadow);
        // A null material leaves the state unresolved, and applyTo then returns false.
        state.setResolved(eyeShadow != null);
        state.setVisible(visible);
        return state;
    }
}
