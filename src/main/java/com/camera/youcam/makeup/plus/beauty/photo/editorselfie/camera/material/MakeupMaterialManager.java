/*
 * Singleton that supplies the material lists for each selfie part and lazily builds shared
 * sentinel objects: a "none" material, an "empty" material and a default additional-part wrapper.
 * The sentinels are created on first request and cached, and the isSelected…/isEmptySelected
 * checks compare by reference, so callers must get sentinels through the getters for those checks
 * to match. getAdditionalParts builds its list either from the mouth-type enum or from the
 * repository group of the part's position.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.MaterialWrapper;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieAdditionalPart;

import java.util.ArrayList;
import java.util.List;

public class MakeupMaterialManager {
    private ThemeMakeupMaterial noneMaterial;
    private MaterialWrapper noneAdditionalPart;
    private ThemeMakeupMaterial emptyMaterial;

    private MakeupMaterialManager() {
    }

    public static MakeupMaterialManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Matches by id, not by identity, so any material carrying id -1 counts, not only the cached
     * sentinel; null yields false.
     */
    public static boolean isNoneId(ThemeMakeupMaterial material) {
        return material != null && -1 == material.getMaterialId();
    }

    public List<ThemeMakeupMaterial> getMaterialsByPosition(PartPosition position) {
        // The repository is queried with the position's numeric value as the group key.
        return com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo.listByGroup(position.getValue());
    }

    public List<MaterialWrapper> getAdditionalParts(SelfieAdditionalPart part) {
        List<MaterialWrapper> additionalParts = new ArrayList<>();
        // Mouth types come from the enum, not the repository, and every value except WATER becomes
        // a wrapper.
        if (part == SelfieAdditionalPart.MOUTH_TYPE) {
            for (MouthType type : MouthType.values()) {
                if (type != MouthType.WATER) {
                    MaterialWrapper wrapper = MaterialWrapper.ofMouthType(type);
                    additionalParts.add(wrapper);
                }
            }
        } else {
            List<ThemeMakeupMaterial> materials = getMaterialsByPosition(part.getPartPosition());
            for (ThemeMakeupMaterial material : materials) {
                MaterialWrapper ofMaterial = MaterialWrapper.ofMaterial(material);
                additionalParts.add(ofMaterial);
            }
        }
        return additionalParts;
    }

    /**
     * Reference comparison; before getNoneMaterial has been called the field is null, so a null
     * argument returns true.
     */
    public boolean isSelectedNone(ThemeMakeupMaterial material) {
        return material == noneMaterial;
    }

    public boolean isSelectedAdditional(MaterialWrapper wrapper) {
        return wrapper == noneAdditionalPart;
    }

    // Placeholder material with id -1, shown as the "none" entry
    public ThemeMakeupMaterial getNoneMaterial() {
        // Built once and reused, so later reference checks in isSelectedNone succeed for the same
        // object.
        if (noneMaterial == null) {
            noneMaterial = new ThemeMakeupMaterial();
            noneMaterial.setMaterialId(-1L);
            // Marked finished so download-state checks treat the placeholder as usable without a
            // download.
            DownloadStates.setState(noneMaterial, DownloadState.FINISH);
            noneMaterial.setColor("#666666");
        }
        return noneMaterial;
    }

    public boolean isEmptySelected(ThemeMakeupMaterial material) {
        return material == emptyMaterial;
    }

    // Placeholder material with id -2
    public ThemeMakeupMaterial getEmptyMaterial() {
        if (emptyMaterial == null) {
            emptyMaterial = new ThemeMakeupMaterial();
            emptyMaterial.setMaterialId(-2L);
            DownloadStates.setState(emptyMaterial, DownloadState.FINISH);
        }
        return emptyMaterial;
    }

    public MaterialWrapper getNoneAdditionalPart() {
        if (noneAdditionalPart == null) {
            noneAdditionalPart = MaterialWrapper.createDefault();
        }
        return noneAdditionalPart;
    }

    /**
     * The instance is created when this holder class is first initialised, on the first
     * getInstance call, and JVM class initialisation creates it only once.
     */
    private static final class SingletonHolder {
        private static final MakeupMaterialManager instance = new MakeupMaterialManager();
    }
}
