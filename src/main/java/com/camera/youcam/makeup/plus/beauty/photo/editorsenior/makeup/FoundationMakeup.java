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
 * Foundation makeup, resolved from the foundation material position.
 */
public class FoundationMakeup extends BaseMakeup {

    /**
     * Foundation material
     */
    private ParamPlistData foundation;

    public FoundationMakeup() {
        super(1);
    }

    /**
     * Apply foundation to picture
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

        // Only the material is checked; no part colour is required for foundation.
        if (foundation == null) {
            return false;
        }

        // This literal matches the constructor argument and the MakeupDataManager lookups below;
        // change them together.
        if (needClear) {
            MakeupDataManager.getInstance().recordClearedMaterial(1, materialId);
        } else {
            MakeupDataManager.getInstance().recordMaterial(1, materialId);
        }

        if (visible) {
            MakeupDataManager.getInstance().recordVisibleMaterial(this.type, materialId);
        }

        // apply foundation material
        controller.applyPlistData(foundation);
        return true;
    }

    /**
     * Create {@link MakeupState} of this makeup
     */
    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        // Must run before getIntensity, which is keyed by materialId.
        materialId = MakeupDataManager.getInstance().getMaterialId(1);
        if (materialId == -1) {
            // no material is cached yet, fall back to the default material
            materialId = MakeupDataManager.getInstance().getDefaultMaterialId(1);
        }

        if (visible) {
            MakeupDataManager.getInstance().setThemeMakeup((ThemeMakeupConcrete) null);
        }

        // clear flag
        clearNewSignFlag();

        index = MakeupDataManager.getInstance().getIntensity(materialId);

        // Resolve makeup foundation
        foundation = resolvePart(PartPosition.FOUNDATION);
        // -1 means no stored intensity; the material default is used and saved for this
        // materialId.
        if (index == -1 && foundation != null) {
            this.index = foundation.getDefaultIntensity();
            MakeupDataManager.getInstance().setDefaultIntensity(materialId, this.index);
        }

        if (foundation != null) {
            // Percentage to fraction; 70 becomes 0.7.
            foundation.setIntensity(this.index / 100f);
            MakeupDataManager.getInstance().setIntensity(materialId, this.index);
        }

        // set resolver
        state.setPlistData(foundation);
        // A null material leaves the state unresolved, and applyTo then returns false.
        state.setResolved(foundation != null);
        state.setVisible(visible);
        return state;
    }
}
