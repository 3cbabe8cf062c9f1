/*
 * Starts downloads for the materials a custom makeup concrete points to, then writes the concrete
 * back to storage. Both entry points reset the concrete's download state to INIT and walk its
 * config list. They skip materials that are local and have no download URL, hand the others to
 * ThemeMakeupDownloadUtil, and finish with CustomMakeupConcreteRepo.update. downloadSelected also
 * limits the walk to materials found in the given list.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.ThemeMakeupDownloadUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.makeupdata.CustomMakeupConcreteRepo;

import java.util.List;

public class CustomConcreteDownloader {

    public static void downloadAll(CustomMakeupConcrete concrete) {
        if (concrete == null) {
            return;
        }

        // State is reset before any download is requested, so the update at the end stores INIT. A
        // null config list still reaches that update.
        DownloadStates.setState(concrete, DownloadState.INIT);

        List<ThemeMakeupConcreteConfig> configs = concrete.getConfigList();

        if (configs != null) {
            for (ThemeMakeupConcreteConfig config : configs) {
                ThemeMakeupMaterial material = config.getThemeMakeupMaterial();

                // A material flagged local with a null download URL has no URL to fetch from, so
                // it is skipped rather than passed to the download utility.
                if (material.getIsLocal() && material.getDownUrl() == null) {
                    continue;
                }

                ThemeMakeupDownloadUtil.downloadMaterial(material);
            }
        }

        CustomMakeupConcreteRepo.update(concrete);
    }

    public static void downloadSelected(CustomMakeupConcrete concrete, List<ThemeMakeupMaterial> materials) {
        if (concrete == null) {
            return;
        }

        // A null list means no filter, so every material is considered, exactly as in downloadAll.
        if (materials == null) {
            downloadAll(concrete);
            return;
        }

        DownloadStates.setState(concrete, DownloadState.INIT);

        List<ThemeMakeupConcreteConfig> configs = concrete.getConfigList();

        if (configs != null) {
            for (ThemeMakeupConcreteConfig config : configs) {
                ThemeMakeupMaterial material = config.getThemeMakeupMaterial();

                // Membership uses List.contains, so matching follows ThemeMakeupMaterial.equals.
                // An empty list skips every config, but the state is still reset and the concrete
                // still saved.
                if (!materials.contains(material)) {
                    continue;
                }

                if (material.getIsLocal() && material.getDownUrl() == null) {
                    continue;
                }

                ThemeMakeupDownloadUtil.downloadMaterial(material);
            }
        }

        CustomMakeupConcreteRepo.update(concrete);
    }
}
