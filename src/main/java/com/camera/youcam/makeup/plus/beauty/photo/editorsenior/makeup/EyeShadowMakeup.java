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

        // This literal matches the constructor argument and the MakeupSessionCache lookups below;
        // change them together.
        if (needClear) {
            MakeupSessionCache.getInstance().setValue(5, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(5, materialId);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setActiveValue(this.type, materialId);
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
        materialId = MakeupSessionCache.getInstance().getLocalValue(5);
        if (materialId == -1) {
            // no material is cached yet, fall back to the default material
            materialId = MakeupSessionCache.getInstance().getValue(5);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }

        // clear flag
        clearNewSignFlag();

        index = MakeupSessionCache.getInstance().getIntParam(materialId);

        // Resolve makeup eye shadow
        eyeShadow = resolvePart(PartPosition.EYE_SHADOW);
        // -1 means no stored intensity; the material default is used and saved for this
        // materialId.
        if (index == -1 && eyeShadow != null) {
            index = eyeShadow.getDataFlags();
            MakeupSessionCache.getInstance().setIntParam(materialId, this.index);
        }

        if (eyeShadow != null) {
            // Percentage to fraction; 75 becomes 0.75.
            eyeShadow.setAlpha(index / 100f);
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, index);
        }

        // set resolver
        state.setMakeup(eyeShadow);
        // A null material leaves the state unresolved, and applyTo then returns false.
        state.setSelected(eyeShadow != null);
        state.setHidden(visible);
        return state;
    }
}
