/*
 * Resets theme makeup items to the INIT download state, stores them through the repositories and
 * posts EventBus events so listeners can refresh. downloadRecentMakeup and deleteThemeMakeup both
 * walk a concrete's configs and pass each material to downloadMaterial, which resets, stores and
 * announces one material. Deletion also clears the favorite flag, marks the concrete deleted and
 * may clear its category's downloaded flag. When the favorite or download state changed, it posts
 * a FlagPair.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.RecentMakeupRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.ConcreteUpdateEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MaterialHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.ConcreteHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.FlagPair;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ThemeMakeupDownloadUtil {

    /**
     * A null concrete does nothing. Otherwise the concrete is set to INIT before its materials,
     * and updateRecent and the ConcreteUpdateEvent come only after every material has been
     * handled.
     */
    public static void downloadRecentMakeup(RecentMakeupConcrete concrete) {
        if (concrete == null) {
            return;
        }
        DownloadStates.setState(concrete, DownloadState.INIT);

        List<ThemeMakeupConcreteConfig> configList = concrete.getConfigList();
        if (configList != null) {
            for (ThemeMakeupConcreteConfig each : configList) {
                ThemeMakeupMaterial material = each.getThemeMakeupMaterial();
                if (material == null) {
                    continue;
                }
                // A local material with no download URL keeps its current state, but a local one
                // that does have a URL is still reset.
                if (material.getIsLocal() && material.getDownUrl() == null) {
                    continue;
                }
                downloadMaterial(material);
            }
        }
        RecentMakeupRepo.updateRecent(concrete);

        EventBus.getDefault().post(new ConcreteUpdateEvent(concrete));
    }

    public static void deleteThemeMakeup(ThemeMakeupConcrete concrete) {
        if (concrete == null) {
            return;
        }
        // The none concrete is left as it is: no state reset, no favorite change, no category
        // check.
        if (ThemeMakeupDataManager.isNoneConcrete(concrete)) {
            return;
        }
        DownloadStates.setState(concrete, DownloadState.INIT);

        List<ThemeMakeupConcreteConfig> configList = concrete.getThemeMakeupConcreteConfigList();
        if (configList != null) {
            for (ThemeMakeupConcreteConfig each : configList) {
                ThemeMakeupMaterial material = each.getThemeMakeupMaterial();
                if (material == null) {
                    continue;
                }
                if (material.getIsLocal() && material.getDownUrl() == null) {
                    continue;
                }
                downloadMaterial(material);
            }
        }

        boolean flagChanged = false;
        // The favorite flag is cleared before updateConcrete, so the stored record and the
        // ConcreteHolder event both carry the unfavorited, deleted concrete.
        if (concrete.getIsFavorite()) {
            concrete.setIsFavorite(false);
            flagChanged = true;
        }
        concrete.setDeleteFlag(true);
        ThemeConcreteRepo.updateConcrete(concrete);
        EventBus.getDefault().post(new ConcreteHolder(concrete));

        ThemeMakeupCategory category = ThemeCategoryRepo.findCategory(concrete.getCategoryId());
        boolean downloadStateChanged = false;

        // 只有AR以外的category有可能要修改isDownloaded
        if (category != null && !category.getIsArCategory()) {
            List<ThemeMakeupConcrete> concreteList = category.getConcreteList();
            if (!ListUtils.isEmpty(concreteList)) {
                // 要判断是否已经没有下载了
                boolean hasConcreteDownloaded = false; // 是否有其他已下载concrete
                boolean hasSomeConcreteDownloadedSupportReal = false; // 第一个其他已下载concrete是否支持实时
                // The comparison is by reference, and only the first other FINISH concrete counts.
                // With A being deleted, B finished without realtime support and C finished with
                // it, B is found first and downloadStateChanged becomes true even though C
                // supports realtime.
                for (ThemeMakeupConcrete eachConcrete : concreteList) {
                    // 要排除当前正在删除的concrete
                    // 只看第一次遇到的其他已下载concrete
                    if (eachConcrete != concrete && DownloadStates.getState(eachConcrete) == DownloadState.FINISH) {
                        hasConcreteDownloaded = true;
                        if (eachConcrete.getIsSupportReal()) {
                            hasSomeConcreteDownloadedSupportReal = true;
                        }
                        break;
                    }
                }
                // If no other concrete has finished, the category's isDownloaded flag is cleared
                // and stored. If the first finished one lacks realtime support, only a change is
                // recorded. If it has support, nothing changes.
                if (!hasConcreteDownloaded) {
                    // 没有可用concrete，修改category的isDownloaded标记
                    category.setIsDownloaded(false);
                    ThemeCategoryRepo.updateCategory(category);
                    downloadStateChanged = true;
                } else if (!hasSomeConcreteDownloadedSupportReal) {
                    // 有可用concrete，但是第一个可用concrete不支持实时
                    downloadStateChanged = true;
                }
            }
        }

        // A single FlagPair(false, false) is posted even when both the favorite flag and the
        // download state changed.
        if (flagChanged || downloadStateChanged) {
            // 状态变化，发送通知
            EventBus.getDefault().post(new FlagPair(false, false));
        }
    }

    /**
     * A null material is ignored. Otherwise updateMaterial runs after the state is set, and the
     * MaterialHolder event is posted only after updateMaterial returns.
     */
    public static void downloadMaterial(ThemeMakeupMaterial material) {
        if (material != null) {
            DownloadStates.setState(material, DownloadState.INIT);
            ThemeMaterialRepo.updateMaterial(material);

            EventBus.getDefault().post(new MaterialHolder(material));
        }
    }

}
