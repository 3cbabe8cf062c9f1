/*
 * Drives the accessories makeup layer under part key 8, the same key passed to super.
 * createResolver picks a material id from the MakeupSessionCache singleton, loads its plist data
 * and sets the data's opacity. applyTo then records that id in the cache and pushes the loaded
 * data to the controller. createResolver must run before applyTo, because applyTo returns false
 * while accessoriesData is still null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * 饰品处理器
 */
public class AccessoriesMakeupProcessor extends MakeupPart {
    /**
     * Set by createResolver and read by applyTo; null means no accessory material was resolved for
     * the current id.
     */
    private ParamPlistData accessoriesData;

    public AccessoriesMakeupProcessor() {
        super(8);
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairRecognizer) {
        if (controller == null) {
            return false;
        }

        if (accessoriesData == null) {
            return false;
        }

        // needClear decides which cache slot gets the id for key 8: setValue when it is true,
        // setFaceValue otherwise.
        if (needClear) {
            MakeupSessionCache.getInstance().setValue(8, materialId);
        } else {
            MakeupSessionCache.getInstance().setFaceValue(8, materialId);
        }

        // The active value is keyed by the inherited type rather than the literal 8, so it follows
        // whatever type the base class holds.
        if (visible) {
            MakeupSessionCache.getInstance().setActiveValue(type, materialId);
        }
        controller.applyPlistData(accessoriesData);
        return true;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState result = new MakeupState();

        // A local value wins; -1 means there is none, so the general value for key 8 is used
        // instead.
        materialId = MakeupSessionCache.getInstance().getLocalValue(8);
        if (materialId == -1) {
            materialId = MakeupSessionCache.getInstance().getValue(8);
        }

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }
        clearNewSignFlag();
        index = MakeupSessionCache.getInstance().getIntParam(materialId);
        accessoriesData = resolvePart(PartPosition.ACCESSORIES);
        // With no strength cached for this material, the data's own flags become the default and
        // are cached, so later resolves reuse that number.
        if (index == -1 && accessoriesData != null) {
            index = accessoriesData.getDataFlags();
            MakeupSessionCache.getInstance().setIntParam(materialId, index);
        }
        if (accessoriesData != null) {
            // index is read as a percentage, so 75 gives alpha 0.75.
            accessoriesData.setAlpha(index / 100f);
            MakeupSessionCache.getInstance().setExtraIntParam(materialId, index);
            ThemeMakeupMaterial material = getMaterial();
            if (material != null) {
                // Lighten alpha is either 1 or 0, taken from the material's follow-face-lift flag;
                // it is left untouched when there is no material.
                accessoriesData.setLightenAlpha(material.getFollowFaceLift() ? 1f : 0f);
            }
        }

        result.setMakeup(accessoriesData);
        result.setSelected(accessoriesData != null);
        result.setHidden(visible);
        return result;
    }
}
