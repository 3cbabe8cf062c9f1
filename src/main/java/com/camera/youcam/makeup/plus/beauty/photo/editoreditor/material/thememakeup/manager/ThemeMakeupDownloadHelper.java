/*
 * Updates category records when a makeup item finishes downloading, and signals that category
 * flags changed by posting a FlagPair event on the default EventBus. markConcreteDownloaded
 * returns true exactly when it posts that event. saveCategoryList writes a non-empty batch of
 * categories and then posts the same event.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.FlagPair;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 美妆下载Helper.
 *
 */

public class ThemeMakeupDownloadHelper {

    /**
     * Returns false when the item's category is not in the repository. For a category already
     * marked downloaded, it posts only for real-time items, and only when no other item in the
     * category's filtered list is in FINISH state, meaning this is the first finished one. Items
     * are compared by reference. Example: with items A and B where B is already finished,
     * finishing A returns false.
     */
    public static boolean markConcreteDownloaded(ThemeMakeupConcrete concrete) {
        final ThemeMakeupCategory category = ThemeCategoryRepo.findCategory(concrete.getCategoryId());
        if (category == null) {
            return false;
        }

        if (category.getIsDownloaded()) {
            if (!concrete.getIsSupportReal()) {
                return false;
            }
            List<ThemeMakeupConcrete> concreteList = category.getConcreteList(true);
            if (concreteList == null) {
                return false;
            }
            boolean needDownload = true;
            for (ThemeMakeupConcrete local : concreteList) {
                if (local != concrete) {
                    DownloadState downloadState = DownloadStates.getState(local);
                    if (downloadState == DownloadState.FINISH) {
                        needDownload = false;
                        break;
                    }
                }
            }
            if (needDownload) {
                EventBus.getDefault().post(new FlagPair());
                return true;
            } else {
                return false;
            }

        }

        // First download in a category: it is marked downloaded with the current time. Recommended
        // categories are saved and return false, with no update flag and no event. Others get the
        // update flag, are saved and trigger the event.
        category.setIsDownloaded(true);
        category.setDownloadTime(System.currentTimeMillis());
        if (category.getIsRecommend()) {
            ThemeCategoryRepo.updateCategory(category);
            return false;
        }
        category.setIsUpdate(true);

        ThemeCategoryRepo.updateCategory(category);

        EventBus.getDefault().post(new FlagPair());

        return true;
    }

    public static boolean saveCategoryList(List<ThemeMakeupCategory> list) {
        // A null or empty list writes nothing and posts nothing.
        if (list == null || list.isEmpty()) {
            return false;
        }

        ThemeCategoryRepo.updateCategories(list);
        EventBus.getDefault().post(new FlagPair());
        return true;
    }
}
