/*
 * Builds a new custom makeup concrete from the materials currently chosen in a
 * SelfieMaterialSelector and stores it. createConcrete takes a random UUID as the id and asks
 * buildConfigs for one config per entry of the selector's material map. It returns null without
 * saving anything when the selector is null or reports no materials. Otherwise the concrete is
 * marked FINISH and given the current time as its insert order. It is saved through
 * CustomMakeupConcreteRepo, and its configs are written under the same id through ThemeConfigRepo.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConfigRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieMaterialSelector;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.makeupdata.CustomMakeupConcreteRepo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CustomConcreteFactory {

    /**
     * Selector whose material map is read on each createConcrete call. It may be null, in which
     * case no concrete is ever created.
     */
    private SelfieMaterialSelector materialSource;

    public CustomConcreteFactory(SelfieMaterialSelector materialSource) {
        this.materialSource = materialSource;
    }

    /**
     * Every config is flagged as supporting real-time use and stores the material's real-time
     * alpha as its real filter value.
     */
    private ThemeMakeupConcreteConfig createConfig(String concreteId, long partMaterialId, int alpha) {
        ThemeMakeupConcreteConfig config = new ThemeMakeupConcreteConfig();
        config.setConcreteId(concreteId);
        config.setSupportReal(true);
        config.setPartMaterialId(partMaterialId);
        config.setRealFilter(alpha);
        return config;
    }

    private void fillConfigs(String concreteId, List<ThemeMakeupConcreteConfig> configs) {
        // The map is read at call time, so the configs reflect whatever the selector holds at that
        // moment. One config is produced per map entry.
        Map<PartPosition, ThemeMakeupMaterial> materialMap = materialSource.getMaterialMap();

        for (Map.Entry<PartPosition, ThemeMakeupMaterial> entry : materialMap.entrySet()) {
            ThemeMakeupMaterial material = entry.getValue();

            ThemeMakeupConcreteConfig config = createConfig(concreteId, material.getMaterialId(), material.getAlphaForRealTimeMakeup());

            // Only the MOUTH entry gets a mouth type, taken in native form from the selector's
            // current mouth type.
            if (entry.getKey() == PartPosition.MOUTH) {
                config.setMouthType(materialSource.getMouthType().getNativeType());
            }

            configs.add(config);
        }
    }

    private List<ThemeMakeupConcreteConfig> buildConfigs(String concreteId) {
        boolean hasMaterials = materialSource != null && materialSource.hasMaterials();

        // Null, not an empty list, tells createConcrete to save nothing. If hasMaterials is true
        // but the map is empty, an empty list comes back and a concrete with zero configs is
        // saved.
        if (!hasMaterials) {
            return null;
        }

        List<ThemeMakeupConcreteConfig> configs = new ArrayList<>();
        fillConfigs(concreteId, configs);

        return configs;
    }

    @Nullable
    public CustomMakeupConcrete createConcrete(String name) {
        // The same generated id is written into every config and into the concrete, which is what
        // ties the two stored records together.
        String concreteId = UUID.randomUUID().toString();
        List<ThemeMakeupConcreteConfig> configs = buildConfigs(concreteId);

        if (configs == null) {
            return null;
        }

        CustomMakeupConcrete concrete = new CustomMakeupConcrete();
        concrete.setConcreteId(concreteId);
        // New concretes start in FINISH. CustomConcreteDownloader is what moves a concrete back to
        // INIT.
        DownloadStates.setState(concrete, DownloadState.FINISH);
        concrete.setInsertOrder(System.currentTimeMillis());
        concrete.setName(name);

        // The concrete is saved first, then any configs already stored under this id are replaced
        // with the new list.
        CustomMakeupConcreteRepo.save(concrete);
        ThemeConfigRepo.replaceConfigs(concreteId, configs);

        return concrete;
    }
}
