/*
 * Resolves mouth material together with a mouth type, and registers the selection in
 * MakeupSessionCache when it is applied. createResolver picks the material id and maps the value
 * stored under key 201 through MouthType. It then loads the mouth data from the material's
 * small-part path and sets its alpha from the stored intensity. applyTo records the material under
 * key 2 and, when visible, marks it and the key-201 value active. It then pushes the part resolved
 * earlier to the controller.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupLog;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

public class MouthPart extends MakeupPart {

    private MouthPlistData part;

    public MouthPart() {
        super(2);
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairMaskController) {
        if (controller == null) {
            return false;
        }
        if (part == null) {
            return false;
        }
        // needClear decides whether the material is stored as a plain value or as a face value
        // under key 2.
        if (needClear) {
            MakeupSessionCache.getInstance().setValue(2, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(2, materialId);
        }
        if (visible) {
            // The id under 201 defaults to 0 when absent and is made active together with the
            // material.
            MakeupSessionCache.getInstance().setActiveValue(type, materialId);
            long id = MakeupSessionCache.getInstance().getValueOr(201, 0L);
            MakeupSessionCache.getInstance().setActiveValue(201, id);
        }
        controller.applyPlistData(part);
        return true;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        materialId = MakeupSessionCache.getInstance().getLocalValue(2);
        // -1 means no local selection, so the shared value for key 2 is used instead.
        if (materialId == -1) {
            materialId = MakeupSessionCache.getInstance().getValue(2);
        }
        // The stored theme is cleared only when visible is set, before the new mouth is resolved.
        if (visible) {
            //clear the stored theme
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }
        clearNewSignFlag();

        index = MakeupSessionCache.getInstance().getIntParam(materialId);
        // Defaults to 0 when nothing is stored under 201; the long is narrowed to int before
        // MouthType.get.
        int value = (int) MakeupSessionCache.getInstance().getValueOr(201, 0L);
        MakeupLog.log("" + value);
        part = resolveMouth(MakeupMaterialPathUtil.getSmallPartPath(PartPosition.MOUTH, materialId), MouthType.get(value));
        if (null != part) {
            // No stored intensity: the data flags become the default and are saved for this
            // material.
            if (index == -1) {
                index = part.getDataFlags();
                MakeupSessionCache.getInstance().setIntParam(materialId, index);
            }
            part.setAlpha(index / 100.f);
            // The intensity is copied to the extra param on every successful resolve, whether it
            // was stored or just seeded.
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, index);
        }
        state.setMakeup(part);
        state.setSelected(part != null);
        // setHidden receives visible unchanged.
        state.setHidden(visible);
        return state;
    }


}
