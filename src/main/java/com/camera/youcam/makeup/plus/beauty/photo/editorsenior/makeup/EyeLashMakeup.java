/*
 * Loads an eyelash material and its colour through the session cache, then draws it with the
 * makeup controller. createResolver has to run before applyTo. It settles the material id, loads
 * the lash and colour plists, fixes the strength index and turns it into alpha. applyTo only
 * records the id under key 11 and hands over the data already loaded. Both methods read and write
 * the MakeupSessionCache singleton, which the other makeups here share.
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
 * Eye Lash makeup
 */
public class EyeLashMakeup extends BaseMakeup {
    /**
     * Eye Lash material
     */
    private ParamPlistData eyeLash = null;
    /**
     * Passed as the fallback argument to getValueOr when reading colour key 1101, so it becomes
     * the colour id whenever the cache returns its fallback.
     */
    private final long timeoutMs = 30000;

    public EyeLashMakeup() {
        // The base class keeps this as type, which applyTo passes to setActiveValue.
        super(11);
    }

    @Override
    public boolean applyTo(ARMakeupController controller, ARMaskController mask) {
        if (controller == null) {
            return false;
        }

        // eyeLash stays null until createResolver loads a plist, so calling applyTo first returns
        // false and writes nothing to the cache.
        if (eyeLash == null || eyeLash.applyVisible() == null) {
            return false;
        }

        // This literal matches the one given to the constructor and to every MakeupSessionCache
        // lookup in this class; change them together.
        if (needClear) {
            // needClear decides which cache slot gets the id: setValue when set, setFaceValue
            // otherwise.
            MakeupSessionCache.getInstance().setValue(11, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(11, materialId);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setActiveValue(this.type, materialId);
        }

        // apply eye lash material
        controller.applyPlistData(eyeLash);
        return true;
    }

    /**
     * Create {@link MakeupState} of this makeup
     */
    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        // getLocalValue reports no local choice with -1, and only then is the default from
        // getValue taken.
        materialId = MakeupSessionCache.getInstance().getLocalValue(11);
        if (materialId == -1) {
            // no material is cached yet, fall back to the default material
            materialId = MakeupSessionCache.getInstance().getValue(11);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }

        // clear flag
        clearNewSignFlag();

        // A result of -1 means no strength is stored yet for this material.
        index = MakeupSessionCache.getInstance().getIntParam(materialId);

        // Resolve makeup eye lash
        long lashColor = MakeupSessionCache.getInstance().getValueOr(1101, timeoutMs);
        String lashPath = MaterialPathUtil.getPath(PartPosition.EYE_LASH, materialId);
        String lashColorPath = MaterialPathUtil.getPath(PartPosition.EYE_LASH_COLOR, lashColor);
        eyeLash = PlistLoader.loadPlist(ARPlistDataType.EYELASH, lashPath);
        ARPartColor eyeLashColor = PlistLoader.loadColor(lashColorPath);
        if (eyeLash != null) {
            eyeLash.setExtra(eyeLashColor);
            if (index == -1) {
                // On the first resolve of a material, the plist's data flags become its strength
                // and are cached, so later resolves reuse that number.
                index = eyeLash.getDataFlags();
                MakeupSessionCache.getInstance().setIntParam(materialId, this.index);
            }

            // Strength is a percentage, so an index of 70 gives alpha 0.7.
            eyeLash.setAlpha(index / 100f);
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, index);
        }

        // set resolver
        state.setMakeup(eyeLash);
        state.setSelected(eyeLash != null);
        state.setHidden(visible);

        return state;
    }

}
