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

        // This literal matches the constructor argument and the MakeupSessionCache lookups below;
        // change them together.
        if (needClear) {
            MakeupSessionCache.getInstance().setValue(1, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(1, materialId);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setActiveValue(this.type, materialId);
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
        materialId = MakeupSessionCache.getInstance().getLocalValue(1);
        if (materialId == -1) {
            // no material is cached yet, fall back to the default material
            materialId = MakeupSessionCache.getInstance().getValue(1);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }

        // clear flag
        clearNewSignFlag();

        index = MakeupSessionCache.getInstance().getIntParam(materialId);

        // Resolve makeup foundation
        foundation = resolvePart(PartPosition.FOUNDATION);
        // -1 means no stored intensity; the material default is used and saved for this
        // materialId.
        if (index == -1 && foundation != null) {
            this.index = foundation.getDataFlags();
            MakeupSessionCache.getInstance().setIntParam(materialId, this.index);
        }

        if (foundation != null) {
            // Percentage to fraction; 70 becomes 0.7.
            foundation.setAlpha(this.index / 100f);
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, this.index);
        }

        // set resolver
        state.setMakeup(foundation);
        // A null material leaves the state unresolved, and applyTo then returns false.
        state.setSelected(foundation != null);
        state.setHidden(visible);
        return state;
    }
}
