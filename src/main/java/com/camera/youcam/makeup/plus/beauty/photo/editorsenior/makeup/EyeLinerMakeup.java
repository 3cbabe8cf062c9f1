/*
 * Resolves an eyeliner material and its colour from the session cache and applies it through the
 * makeup controller. The calls must come in order. createResolver picks the material id, loads the
 * liner plist and colour plist, and derives alpha from a cached or plist-supplied strength.
 * applyTo then records that id under key 10 and passes the loaded data on. The shared
 * MakeupSessionCache singleton carries ids and strengths between these calls and the other
 * makeups.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMakeupController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.BaseMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.PlistLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * Eye Liner makeup
 */
public class EyeLinerMakeup extends BaseMakeup {

    /**
     * Eye Liner material
     */
    private ParamPlistData eyeLiner = null;
    /**
     * Supplied as the fallback to getValueOr for colour key 1001, so it serves as the colour id
     * when the cache falls back.
     */
    private final long timeoutMs = 20000;

    public EyeLinerMakeup() {
        // Stored by the base class as type, later used by setActiveValue in applyTo.
        super(10);
    }

    /**
     * Apply eye liner to picture
     *
     * @param controller controller to apply makeup
     * @param mask       unused parameter
     * @return if successfully applied
     */
    @Override
    public boolean applyTo(ARMakeupController controller, ARMaskController mask) {
        if (controller == null) {
            return false;
        }

        // eyeLiner is only set by createResolver; before that, or after a failed load, applying
        // reports false with no cache change.
        if (eyeLiner == null || eyeLiner.applyVisible() == null) {
            return false;
        }

        // This literal matches the constructor argument and every MakeupSessionCache lookup in this
        // class; keep them in step.
        if (needClear) {
            // With needClear the id goes to setValue, otherwise to setFaceValue.
            MakeupSessionCache.getInstance().setValue(10, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(10, materialId);
        }

        if (visible) {
            // Only a visible makeup marks its material as the active one for its type.
            MakeupSessionCache.getInstance().setActiveValue(this.type, materialId);
        }

        // apply EyeLiner material
        controller.applyPlistData(eyeLiner);
        return true;
    }

    /**
     * Create {@link MakeupState} of this makeup
     */
    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        // A local value of -1 means nothing chosen locally, which triggers the default lookup.
        materialId = MakeupSessionCache.getInstance().getLocalValue(10);
        if (materialId == -1) {
            // no material is cached yet, fall back to the default material
            materialId = MakeupSessionCache.getInstance().getValue(10);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }

        // clear flag
        clearNewSignFlag();

        // -1 marks a material whose strength has never been cached.
        index = MakeupSessionCache.getInstance().getIntParam(materialId);

        // Resolve makeup eye liner
        long linerColor = MakeupSessionCache.getInstance().getValueOr(1001, timeoutMs);
        String linerPath = MaterialPathUtil.getPath(PartPosition.EYE_LINER, materialId);
        String linerColorPath = MaterialPathUtil.getPath(PartPosition.EYE_LINER_COLOR, linerColor);
        eyeLiner = PlistLoader.loadPlist(ARPlistDataType.EYELINER, linerPath);
        ARPartColor eyeLinerColor = PlistLoader.loadColor(linerColorPath);
        // The colour is attached and the alpha set only when the liner plist loaded; the colour
        // may itself be null if its path failed to load.
        if (eyeLiner != null) {
            eyeLiner.setExtra(eyeLinerColor);
            if (index == -1) {
                // Example: with no cached strength and data flags of 40, index becomes 40 and is
                // cached for this material.
                index = eyeLiner.getDataFlags();
                MakeupSessionCache.getInstance().setIntParam(materialId, this.index);
            }

            // Dividing by 100 maps the 0–100 strength to alpha, so 40 gives 0.4.
            eyeLiner.setAlpha(index / 100f);
            // The extra parameter is rewritten on every resolve with the strength in force.
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, index);
        }

        // set resolver
        state.setMakeup(eyeLiner);
        // Selection reflects only whether the liner plist loaded.
        state.setSelected(eyeLiner != null);
        state.setHidden(visible);

        return state;
    }
}
