/*
 * Turns a downloaded category bean into stored database entities and returns the category's
 * concretes. toConcreteList finds or creates the category under a shared lock. mergeMakeups then
 * rebuilds its concrete list from the makeup beans whose version range is supported, and the
 * category and its concretes are saved through the repos. A stored concrete whose update version
 * rose is reset to the INIT download state and unfavorited.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategorySync;

import java.util.ArrayList;
import java.util.List;

public class MakeupCategoryConverter {

    public static List<ThemeMakeupConcrete> toConcreteList(ThemeMakeupCategoryBean categoryBean) {
        // Holding ThemeMakeupCategorySync.flagSyncLock keeps this find, merge and save sequence
        // from interleaving with other code that locks the same object.
        synchronized (ThemeMakeupCategorySync.flagSyncLock) {
            ThemeMakeupCategory category = ThemeCategoryRepo.findCategory(categoryBean.getId());

            // A category not yet stored is built from the bean and marked both new and updated; an
            // existing one is overwritten in place from the bean.
            if (category == null) {
                category = categoryBean.convertToDBEntity();
                category.setIsNew(true);
                category.setIsUpdate(true);
            } else {
                categoryBean.updateDBEntity(category);
            }

            mergeMakeups(category, categoryBean.getMakeups());
            ThemeCategoryRepo.saveCategory(category);
            ThemeConcreteRepo.saveConcretes(category.getConcreteList());

            return category.getConcreteList(true);
        }
    }

    private static void mergeMakeups(ThemeMakeupCategory category, List<ThemeMakeupCategoryBean.MakeupBean> makeups) {
        ThemeMakeupCategoryBean.MakeupBean makeupBean;
        ThemeMakeupConcrete concrete;
        List<ThemeMakeupConcrete> concreteList = new ArrayList<>();
        for (int i = 0; i < makeups.size(); i++) {
            makeupBean = makeups.get(i);
            // Beans outside the supported version range are dropped and never reach the new list.
            if (VersionChecker.isSupported(makeupBean.getShow_maxversion(),
                    makeupBean.getShow_minversion())) {
                concrete = ThemeConcreteRepo.findConcrete(makeupBean.getMaterial_id());
                if (concrete != null) {
                    int oldUpdate = concrete.getUpdateVersion();
                    makeupBean.updateDBEntity(concrete);
                    // Example: a stored concrete at update version 3 that receives a bean at
                    // version 4 is reset to INIT and unfavorited, while a bean at version 3 leaves
                    // its state alone.
                    if (oldUpdate < concrete.getUpdateVersion()) {
                        DownloadStates.setState(concrete, DownloadState.INIT);
                        concrete.setIsFavorite(false);
                    }
                } else {
                    concrete = makeupBean.convertToDBEntity();
                    // A concrete with no stored copy marks the whole category as updated.
                    category.setIsUpdate(true);
                }
                concrete.setCategoryId(category.getCategoryId());
                concreteList.add(concrete);
            }
        }
        // Replaces the previous list, so stored concretes missing from the response are no longer
        // in it.
        category.setConcreteList(concreteList);
    }

}
