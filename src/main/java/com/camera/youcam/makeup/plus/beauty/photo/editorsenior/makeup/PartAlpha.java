/*
 * Changes the intensity of a part that is already applied, without loading any material. configure
 * must set partId and alpha before createResolver or applyTo run. createResolver stores the alpha
 * in MakeupSessionCache under the material id for partId and clears the current theme. applyTo
 * scales the alpha to 0-1 and sends it to the hair mask or to the controller's intensity for the
 * part's AR data type. canApply reports false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupLog;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * Change the alpha
 */
public class PartAlpha extends MakeupPart {

    private int partId;
    private int alpha;

    public PartAlpha() {
        super(-3);
    }

    /**
     * partId is a PartPosition native value and alpha is a 0-100 percentage.
     */
    public void configure(int partId, int alpha) {
        this.partId = partId;
        this.alpha = alpha;
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairMaskController) {
        if (controller == null) {
            return false;
        }
        // A part position without an AR data type makes applyTo return false without changing
        // anything.
        ARPlistDataType type = PartPosition.getByNativeValue(partId).getARPlistDataType();
        if (type == null) {
            return false;
        }
        // For example, alpha 75 becomes 0.75.
        float value = (float) alpha / 100.0f;
        if (type == ARPlistDataType.HAIR) {   // special for hair...
            // Only controller is null-checked, so a hair alpha needs a non-null
            // hairMaskController.
            hairMaskController.setMaskAlpha(value);
        } else {
            controller.setIntensity(type, value);
        }
        MakeupLog.log("set part alpha " + alpha + "@" + partId);
        return true;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();
        //don't need create part
        long id;
        // partId 3 stores the alpha under the material id read from key 601, and 12 stores it
        // through setIdIndex. Every other id, 601 included, stores it with setIntParam under its
        // own material id.
        if (partId == 3) {
            id = MakeupSessionCache.getInstance().getValue(601);
            MakeupSessionCache.getInstance().setIntParam(id, alpha);
        } else if (12 == partId) {
            id = MakeupSessionCache.getInstance().getValue(partId);
            MakeupSessionCache.getInstance().setIdIndex(id, alpha);
        } else {
            id = MakeupSessionCache.getInstance().getValue(partId);
            MakeupSessionCache.getInstance().setIntParam(id, alpha);
        }
        // The 601 rewrite runs after storing, so a later applyTo resolves the position with native
        // value 3.
        if (partId == 601) {
            partId = 3;
        }
        // clear the stored theme
        MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        // No makeup is set; the state is only marked selected and hidden.
        state.setSelected(true);
        state.setHidden(true);
        return state;
    }

    /**
     * @return false
     */
    @Override
    public boolean canApply() {
        return false;
    }

}
