/*
 * Holds the current real-time makeup selection as plain data: material ids and alphas keyed by
 * PartPosition, an optional mouth type, and a theme concrete. setConcrete and applyCustomMakeup
 * both begin with reset, so either one discards earlier per-part choices, and applyPart then edits
 * single positions in place. additionalMaterialIds is kept beside materialIds: putMaterial adds a
 * position to both, while putAdditionalMaterial and applyPart take positions back out, and
 * hasAdditionalMaterials reports whether any remain. The getters return the live maps.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.state;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.MakeupMaterialManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieAdditionalPart;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.MaterialWrapper;

import java.util.HashMap;

public class MakeupState {
    private HashMap<PartPosition, Long> materialIds = new HashMap<>(8);
    /**
     * Positions whose ids came from putMaterial and have not since been cleared by applyPart or
     * putAdditionalMaterial.
     */
    private HashMap<PartPosition, Long> additionalMaterialIds = new HashMap<>(8);
    private HashMap<PartPosition, Integer> alphas = new HashMap<>(8);

    private ThemeMakeupConcrete concrete;
    private MouthType mouthType;

    public void reset() {
        concrete = null;
        mouthType = null;
        materialIds.clear();
        alphas.clear();
        additionalMaterialIds.clear();
    }

    /**
     * Resets, then copies each config's material into both id maps under its native position; a
     * null concrete leaves the state empty. No alphas are filled here, and a MOUTH config also
     * sets the mouth type.
     */
    public void applyCustomMakeup(CustomMakeupConcrete concrete) {
        reset();
        if (concrete == null) {
            return;
        }

        for (ThemeMakeupConcreteConfig config : concrete.getConfigList()) {
            ThemeMakeupMaterial configMaterial = config.getThemeMakeupMaterial();
            PartPosition partPosition = PartPosition.getByNativeValue(configMaterial.getNativePosition());
            putMaterial(partPosition, configMaterial);
            if (partPosition == PartPosition.MOUTH) {
                setMouthType(MouthType.get(config.getMouthType()));
            }
        }
    }

    /**
     * A none concrete leaves concrete null after the reset, so the state ends fully empty.
     */
    public void setConcrete(ThemeMakeupConcrete concrete) {
        reset();
        if (ThemeMakeupDataManager.isNoneConcrete(concrete)) {
            return;
        }
        this.concrete = concrete;
    }

    public void setMouthType(MouthType mouthType) {
        this.mouthType = mouthType;
    }

    public void putAlpha(PartPosition partPosition, int alpha) {
        alphas.put(partPosition, alpha);
    }

    /**
     * Stores the id in both maps, so hasAdditionalMaterials stays true until the position is
     * removed again.
     */
    public void putMaterial(PartPosition partPosition, ThemeMakeupMaterial entity) {
        materialIds.put(partPosition, entity.getMaterialId());
        additionalMaterialIds.put(partPosition, entity.getMaterialId());
    }

    /**
     * Writes the id under the additional part's position and drops that position from
     * additionalMaterialIds.
     */
    public void putAdditionalMaterial(SelfieAdditionalPart additionalPart, ThemeMakeupMaterial entity) {
        materialIds.put(additionalPart.getPartPosition(), entity.getMaterialId());
        additionalMaterialIds.remove(additionalPart.getPartPosition());
    }

    /**
     * Works in two phases: first it updates ids, alphas and mouth type for the part and its
     * additional part, then it removes those positions from additionalMaterialIds.
     */
    public void applyPart(SelfiePart part, ThemeMakeupMaterial material) {
        PartPosition partPosition = part.getPartPosition();
        SelfieAdditionalPart additionalPart = part.getAdditionalPart();
        // A none material clears the part's id and alpha along with the additional part's data:
        // MOUTH_TYPE clears the mouth type, and any other additional part loses its id.
        if (MakeupMaterialManager.isNoneId(material)) {
            if (materialIds.containsKey(partPosition)) {
                materialIds.remove(partPosition);
            }
            if (alphas.containsKey(partPosition)) {
                alphas.remove(partPosition);
            }

            if (part.containsAdditionalPart()) {
                PartPosition additionalPartPosition = additionalPart.getPartPosition();
                if (additionalPart == SelfieAdditionalPart.MOUTH_TYPE) {
                    setMouthType(null);
                } else {
                    if (materialIds.containsKey(additionalPartPosition)) {
                        materialIds.remove(additionalPartPosition);
                    }
                }
            }

        } else {
            // Otherwise the part's id and real-time alpha are stored. The additional part's
            // selected wrapper, if present, supplies either a mouth type or a material passed to
            // putAdditionalMaterial.
            materialIds.put(partPosition, material.getMaterialId());
            alphas.put(partPosition, material.getAlphaForRealTimeMakeup());
            if (part.containsAdditionalPart()) {
                MaterialWrapper selectedMaterialWrapper = additionalPart.getSelectedMaterialWrapper();
                if (selectedMaterialWrapper != null) {
                    if (selectedMaterialWrapper.isMouth()) {
                        setMouthType(selectedMaterialWrapper.getMouthType());
                    } else {
                        ThemeMakeupMaterial wrapperMaterial = selectedMaterialWrapper.getMaterial();
                        if (wrapperMaterial != null) {
                            putAdditionalMaterial(additionalPart, wrapperMaterial);
                        }
                    }
                }
            }
        }

        // Cleanup runs after both branches, and the part's own position is always removed here.
        additionalMaterialIds.remove(partPosition);
        if (part.containsAdditionalPart()) {
            PartPosition additionalPartPosition = additionalPart.getPartPosition();
            // For MOUTH_TYPE the additional position stays in additionalMaterialIds; for every
            // other additional part it is removed.
            if (additionalPart == SelfieAdditionalPart.MOUTH_TYPE) {
                return;
            }
            additionalMaterialIds.remove(additionalPartPosition);
        }
    }

    public ThemeMakeupConcrete getConcrete() {
        return concrete;
    }

    /**
     * Live map, so callers' edits change this state.
     */
    public HashMap<PartPosition, Long> getMaterialIds() {
        return materialIds;
    }

    public HashMap<PartPosition, Integer> getAlphas() {
        return alphas;
    }

    public MouthType getMouthType() {
        return mouthType;
    }

    /**
     * True while any position set by putMaterial has not been cleared by applyPart or
     * putAdditionalMaterial.
     */
    public boolean hasAdditionalMaterials() {
        return !additionalMaterialIds.isEmpty();
    }
}
