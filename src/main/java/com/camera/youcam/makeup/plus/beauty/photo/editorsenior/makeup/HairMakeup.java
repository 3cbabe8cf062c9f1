/*
 * Resolves a hair material from the session cache and applies it through the mask controller
 * rather than the makeup controller. createResolver reads the locally chosen id with no default
 * fallback, resolves the hair plist and fixes strength through the id-index cache entries. applyTo
 * writes the id under key 12, copies the editor's hair configuration into the data and hands it to
 * the mask. As with the other makeups, createResolver must run first or applyTo finds no data.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.HairPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMakeupController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.BaseMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * Hair makeup
 */
public class HairMakeup extends BaseMakeup {

    /**
     * Hair material
     */
    private HairPlistData hair;

    public HairMakeup() {
        // The base class keeps 12 as type; applyTo writes the same literal directly.
        super(12);
    }

    /**
     * Apply hair to picture
     *
     * @param controller service to apply makeup to picture
     * @param mask       service to apply mask
     * @return if successfully applied
     */
    @Override
    public boolean applyTo(ARMakeupController controller, ARMaskController mask) {
        // Only the mask is needed here, so a null controller alone does not stop the apply.
        if (mask == null) {
            return false;
        }

        if (hair == null) {
            return false;
        }

        // needClear sends the id to setValue, otherwise to setFaceValue, both under key 12.
        if (needClear) {
            MakeupSessionCache.getInstance().setValue(12, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(12, materialId);
        }

        // Hair records a visible choice with setSecondaryValue instead of setActiveValue.
        if (visible) {
            MakeupSessionCache.getInstance().setSecondaryValue(materialId);
        }

        // apply hair material
        hair.setValues(EditorConfig.getInstance().getHairConfig());
        // The config values are copied in just before this call, so each apply picks up the
        // current hair settings.
        mask.applyHairData(hair);
        return true;
    }

    /**
     * Create {@link MakeupState} of this makeup
     */
    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        // Unlike the other parts, a -1 here is kept as is rather than replaced by a default.
        materialId = MakeupSessionCache.getInstance().getLocalValue(12);

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }

        // clear flag
        clearNewSignFlag();

        // Strength for hair lives in the id-index entries, not the int-param entries the other
        // parts use.
        index = MakeupSessionCache.getInstance().getIdIndex(materialId);

        // Resolve hair material
        hair = (HairPlistData) resolvePart(PartPosition.HAIR);
        // The cast above requires resolvePart to return HairPlistData or null for the hair
        // position.
        if (index == -1 && hair != null) {
            index = hair.getDataFlags();
            MakeupSessionCache.getInstance().setIdIndex(materialId, this.index);
        }

        if (hair != null) {
            // The extra parameter is written before alpha here; an index of 50 yields alpha 0.5.
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, this.index);
            hair.setAlpha(this.index / 100f);
        }

        // set resolver
        state.setMakeup(hair);
        state.setSelected(hair != null);
        state.setHidden(visible);
        return state;
    }
}
