/*
 * Stores makeup material data from server responses or local resources as ThemeMakeupMaterial rows
 * and links them to concretes through ThemeMakeupConcreteConfig rows. Known materials are found by
 * material id and updated in place, with an increased update version resetting the download state
 * to INIT. Concrete-based saves replace the concrete's configs, reset its cached config list and
 * derive its download state from its materials. The category and selfie saves first clear a marker
 * on the previously stored materials, then save the new list, record the request in
 * ThemeMakeupPrefs and post an EventBus event.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConfigRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.EmptyBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.IndexHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ThemeMakeupMaterialSync {

    /**
     * A concrete ends in FINISH only when every material is finished; an empty list leaves the
     * flag true, so FINISH is set.
     */
    public static List<ThemeMakeupConcreteConfig> saveConcreteConfigs(ThemeMakeupConcrete concrete, List<MakeupMaterialBean> materialBeanList) {
        List<ThemeMakeupMaterial> materialList = new ArrayList<>();
        List<ThemeMakeupConcreteConfig> configList = new ArrayList<>();

        boolean allSubMaterialDownloaded = true;
        for (int i = 0; i < materialBeanList.size(); i++) {
            MakeupMaterialBean materialBean = materialBeanList.get(i);
            ThemeMakeupMaterial material = ThemeMaterialRepo.findMaterial(materialBean.getMaterial_id());
            if (material != null) {
                int preVersion = material.getUpdateVersion();
                materialBean.updateDBEntity(material);
                int currentVersion = material.getUpdateVersion();
                if (preVersion < currentVersion) {
                    DownloadStates.setState(material, DownloadState.INIT);
                }
            } else {
                material = materialBean.convertDBEntity();
            }
            boolean downloaded = DownloadStates.getState(material) == DownloadState.FINISH;
            allSubMaterialDownloaded = allSubMaterialDownloaded && downloaded;
            materialList.add(material);

            ThemeMakeupConcreteConfig config = createConfig(concrete, materialBean);
            config.setThemeMakeupMaterial(material);
            configList.add(config);
        }

        // Configs are replaced before the cache reset, so the concrete's next read of its config
        // list sees the new rows.
        ThemeConfigRepo.replaceConfigs(concrete.getMakeupId(), configList);
        //更新cache
        concrete.resetThemeMakeupConcreteConfigList();

        ThemeMaterialRepo.saveMaterials(materialList);
        DownloadStates.setState(concrete, allSubMaterialDownloaded ? DownloadState.FINISH : DownloadState.INIT);
        return configList;
    }

    @NonNull
    private static ThemeMakeupConcreteConfig createConfig(ThemeMakeupConcrete concrete, MakeupMaterialBean materialBean) {
        // Reuses the stored config for this concrete and material pair, so a repeat sync updates
        // it rather than creating a duplicate.
        ThemeMakeupConcreteConfig config = ThemeConfigRepo.findConfig(concrete.getMakeupId(), materialBean.getMaterial_id());
        if (config == null) {
            config = new ThemeMakeupConcreteConfig();
        }
        config.setPartMaterialId(materialBean.getMaterial_id());
        config.setConcreteId(concrete.getMakeupId());
        config.setFilter(materialBean.getFilter());
        config.setRealFilter(materialBean.getReal_filter());
        // Only the value 1 counts as true; any other number is false.
        config.setSupportReal(materialBean.getSupport_real() == 1);
        config.setMouthType(materialBean.getMouthType());
        config.setRemoveEyebrow(materialBean.getRemoveEyebrow() == 1);
        return config;
    }


    /**
     * Every material stored under this category first has its single type set to 0, so those left
     * out of the new list lose it; the incoming ones are then merged and saved.
     */
    public static void replaceMaterials(int categoryId, List<MakeupMaterialBean> materialBeanList) {
        List<ThemeMakeupMaterial> oldMaterials = ThemeMaterialRepo.listByType(categoryId);
        if (!ListUtils.isEmpty(oldMaterials)) {
            for (ThemeMakeupMaterial material : oldMaterials) {
                material.setSingleType(0);
            }
            ThemeMaterialRepo.saveMaterials(oldMaterials);
        }

        List<ThemeMakeupMaterial> materialList = new ArrayList<>();
        for (int i = 0; i < materialBeanList.size(); i++) {
            MakeupMaterialBean materialBean = materialBeanList.get(i);

            ThemeMakeupMaterial material = ThemeMaterialRepo.findMaterial(materialBean.getMaterial_id());
            if (material != null) {
                int preVersion = material.getUpdateVersion();
                materialBean.updateDBEntity(material);
                int currentVersion = material.getUpdateVersion();
                if (preVersion < currentVersion) {
                    DownloadStates.setState(material, DownloadState.INIT);
                }
            } else {
                material = materialBean.convertDBEntity();
            }
            materialList.add(material);
        }

        ThemeMaterialRepo.saveMaterials(materialList);
        //标识请求成功
        ThemeMakeupPrefs.markArCategoryRequestedById(categoryId);
        EventBus.getDefault().post(new IndexHolder(categoryId));
    }


    ///////////////////////////
    // 以下是 Selfie Makeup
    ///////////////////////////

    public static void saveSelfieMaterials(List<MakeupMaterialBean> materialBeanList) {
        // Works like replaceMaterials, with the selfie flag as marker: all flagged materials are
        // cleared, then each incoming one is merged with the selfie-specific conversions and
        // flagged again.
        List<ThemeMakeupMaterial> oldMaterials = ThemeMaterialRepo.listFlagged();
        if (!ListUtils.isEmpty(oldMaterials)) {
            for (ThemeMakeupMaterial material : oldMaterials) {
                material.setIsSelfie(false);
            }
            ThemeMaterialRepo.saveMaterials(oldMaterials);
        }

        List<ThemeMakeupMaterial> materialList = new ArrayList<>();
        for (int i = 0; i < materialBeanList.size(); i++) {
            MakeupMaterialBean materialBean = materialBeanList.get(i);

            ThemeMakeupMaterial material = ThemeMaterialRepo.findMaterial(materialBean.getMaterial_id());
            if (material != null) {
                int preVersion = material.getUpdateVersion();
                materialBean.updateDBEntityForSelfie(material);
                int currentVersion = material.getUpdateVersion();
                if (preVersion < currentVersion) {
                    DownloadStates.setState(material, DownloadState.INIT);
                }
            } else {
                material = materialBean.convertDBEntityForSelfie();
            }
            // The native position is looked up from the part position on every save, so it follows
            // any change in the incoming data.
            material.setNativePosition(PartPosition.get(material.getPartPosition()).getNativeValue());

            material.setIsSelfie(true);
            materialList.add(material);
        }

        ThemeMaterialRepo.saveMaterials(materialList);
        //标识请求成功
        ThemeMakeupPrefs.markSelfieMaterialRequested();
        EventBus.getDefault().post(new EmptyBean());
    }


    ///////////////////////////
    // 以下是 Local Makeup
    ///////////////////////////

    public static List<ThemeMakeupConcreteConfig> saveLocalConcreteConfigs(ThemeMakeupConcrete concrete, List<MakeupMaterialBean> materialBeanList) {
        List<ThemeMakeupMaterial> materialList = new ArrayList<>();
        List<ThemeMakeupConcreteConfig> configList = new ArrayList<>();

        long time = System.currentTimeMillis();
        for (int i = 0; i < materialBeanList.size(); i++) {
            MakeupMaterialBean materialBean = materialBeanList.get(i);
            ThemeMakeupMaterial material = ThemeMaterialRepo.findMaterial(materialBean.getMaterial_id());
            if (material == null) {
                material = materialBean.convertDBEntity();
                material.setIsLocal(true);
                material.setInsertOrder(++time);
                material.setNativePosition(PartPosition.get(material.getPartPosition()).getNativeValue());
                DownloadStates.setState(material, DownloadState.FINISH);
            }
            materialList.add(material);

            ThemeMakeupConcreteConfig config = createConfig(concrete, materialBean);
            config.setThemeMakeupMaterial(material);
            configList.add(config);
        }

        ThemeConfigRepo.replaceConfigs(concrete.getMakeupId(), configList);
        //更新cache
        concrete.resetThemeMakeupConcreteConfigList();

        ThemeMaterialRepo.saveMaterials(materialList);
        // Local materials ship with the app, so the concrete is set to FINISH without checking
        // each material.
        DownloadStates.setState(concrete, DownloadState.FINISH);
        return configList;
    }
}
