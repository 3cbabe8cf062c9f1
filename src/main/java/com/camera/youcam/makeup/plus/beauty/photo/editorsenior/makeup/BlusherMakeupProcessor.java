/*
 * Drives the blush layer through two cache keys: 3 for the shape material and 601 for the blush
 * color. createResolver reads both ids, loads the blush plist data from the shape path and an
 * ARPartColor extra from the color path, attaches the color and sets the opacity. applyTo records
 * the ids and sends the data to the controller. Strength values are cached under the color id, not
 * the shape id as in the single-key processors, so a strength change follows the chosen color.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * 腮红处理器
 */

public class BlusherMakeupProcessor extends MakeupPart {

    /**
     * Color material id under key 601; it is also the key for the cached strength params of this
     * part.
     */
    private long blusherColorId;
    /**
     * Null until createResolver loads a shape; applyTo refuses to run while it is null.
     */
    private ParamPlistData blusherData = null;

    public BlusherMakeupProcessor() {
        super(3);
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairRecognizer) {
        if (controller == null) {
            return false;
        }

        // Data whose applyVisible() returns null is rejected as well, so a loaded but unusable
        // shape is never applied.
        if (blusherData == null || blusherData.applyVisible() == null) {
            return false;
        }

        // With needClear both the shape and color ids go into the general values; otherwise only
        // the color id is written, as a face value.
        if (needClear) {
            MakeupSessionCache.getInstance().setValue(3, materialId);
            MakeupSessionCache.getInstance().setValue(601, blusherColorId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(601, blusherColorId);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setActiveValue(601, blusherColorId);
            MakeupSessionCache.getInstance().setActiveValue(3, materialId);
        }

        controller.applyPlistData(blusherData);
        return true;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState result = new MakeupState();
        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }
        clearNewSignFlag();
        // Color id: local value first, then the general value for 601 when the local one is -1.
        blusherColorId = MakeupSessionCache.getInstance().getLocalValue(601);
        if (blusherColorId == -1) {
            blusherColorId = MakeupSessionCache.getInstance().getValue(601);
        }

        index = MakeupSessionCache.getInstance().getIntParam(blusherColorId);
        // Shape id: the face value first, then the general value, with 3000003 as the fallback
        // given to getValueOr when no value exists.
        materialId = MakeupSessionCache.getInstance().getFaceValueOr(3, -1L);
        if (materialId == -1) {
            materialId = MakeupSessionCache.getInstance().getValueOr(3, 3000003L);
        }

        String path = MakeupMaterialPathUtil.getSmallPartPath(PartPosition.BLUSHER, materialId);
        String pathColor = MakeupMaterialPathUtil.getSmallPartPath(PartPosition.BLUSHER_COLOR, blusherColorId);

        // The shape and color loads are independent: a missing color file leaves partColor null
        // while blusherData can still load.
        blusherData = MaterialLoader.loadPart(ARPlistDataType.BLUSHER, path);
        ARPartColor partColor = MaterialLoader.loadExtra(pathColor);
        if (blusherData != null) {
            if (needClear) {
                MakeupSessionCache.getInstance().setValue(3, materialId);
            }
        } else {
            // When the shape fails to load, the face value for key 3 is reset to -1, so the next
            // resolve falls back to the general value.
            MakeupSessionCache.getInstance().setFaceValue(3, -1L);
        }
        if (blusherData != null) {
            blusherData.setExtra(partColor);
            // The default strength comes from the color's part id, and only when a color loaded;
            // if both are missing, index stays -1 and the alpha is left as loaded.
            if (index == -1 && partColor != null) {
                index = partColor.getPartId();
                MakeupSessionCache.getInstance().setIntParam(blusherColorId, index);
            }
            if (index != -1) {
                // For example, index 60 sets alpha 0.6 and caches 60 as the extra param for this
                // color id.
                blusherData.setAlpha(index / 100f);
                MakeupSessionCache.getInstance().setExtraIntParam(blusherColorId, index);
            }
        }
        result.setMakeup(blusherData);
        // The part counts as selected only when both shape and color resolved.
        result.setSelected(blusherData != null && partColor != null);
        result.setHidden(visible);
        return result;
    }
}
