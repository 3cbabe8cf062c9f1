/*
 * Loads watermark plist data for the material selected under key 17 of MakeupSessionCache and
 * places it in a MakeupState. It keeps no part field: the loaded data reaches callers only through
 * the returned state, and applyTo leaves both controllers untouched.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.WatermarkPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

public class WatermarkPart extends MakeupPart {

    public WatermarkPart() {
        super(17);
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairMaskController) {
        // Reports success without touching either controller.
        return true;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();
        materialId = MakeupSessionCache.getInstance().getLocalValue(17);
        String reflectMidPath = MakeupMaterialPathUtil.getSmallPartPath(PartPosition.WATERMARK, materialId);
        // A null result passes the cast. Any loaded object that is not WatermarkPlistData throws
        // ClassCastException.
        WatermarkPlistData waterMarkPlist = (WatermarkPlistData) MaterialLoader.loadPart(ARPlistDataType.WATERMARK, reflectMidPath);
        state.setMakeup(waterMarkPlist);
        // Selected only when loading returned data.
        state.setSelected(waterMarkPlist != null);
        return state;
    }
}
