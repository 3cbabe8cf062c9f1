/*
 * Resolves the parameter-driven plist data for the MAKEUP_BACK position and passes it to a
 * PlistDataController. createResolver reads the material id and its stored intensity from the
 * MakeupSessionCache singleton under key 14. It then loads the part, seeds the intensity when none
 * is stored, and sets the alpha. applyTo pushes that cached part, so it has nothing to apply until
 * createResolver has run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

public class MakeupBackPart extends MakeupPart {

    private ParamPlistData part;

    public MakeupBackPart() {
        super(14);
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairMaskController) {
        if (controller == null) {
            return false;
        }
        if (part == null) {
            return false;
        }
        controller.applyPlistData(part);
        return false;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();
        materialId = MakeupSessionCache.getInstance().getLocalValue(14);
        index = MakeupSessionCache.getInstance().getIntParam(materialId);
        part = resolvePart(PartPosition.MAKEUP_BACK);

        // An index of -1 means no intensity is stored for this material. The part's data flags
        // become the default and are written back, so the next resolve reuses them.
        if (index == -1 && null != part) {
            index = part.getDataFlags();
            MakeupSessionCache.getInstance().setIntParam(materialId, index);
        }
        if (null != part) {
            // Intensity is kept as a 0-100 integer; for example 60 becomes alpha 0.6.
            part.setAlpha(index / 100.f);
        }
        state.setMakeup(part);
        state.setSelected(part != null);
        return state;
    }
}
