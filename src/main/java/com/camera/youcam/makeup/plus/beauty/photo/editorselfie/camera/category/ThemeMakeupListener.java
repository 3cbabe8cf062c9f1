/*
 * Declares two callback contracts for theme makeup: one reports loading and refresh of category
 * data, the other handles lookups, reset, pending-download checks, category updates and favorite
 * changes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.FinderResult;

import java.util.List;

public interface ThemeMakeupListener {
    /**
     * Reports the loaded categories and marks refresh and the end of loading.
     */
    interface ThemeMakeupDataListener {
        void onConcretesLoaded(List<ThemeMakeupCategory> categories);

        void onRefresh();

        void onLoadFinished();
    }

    /**
     * Both lookups may return null when no matching makeup is found.
     */
    interface ThemeMakeupEventListener {
        @Nullable
        FinderResult findMakeupById(List<ThemeMakeupCategory> categoryList, String makeupId);

        @Nullable
        FinderResult findMakeup(List<ThemeMakeupCategory> categoryList, long categoryId, String makeupId);

        void reset();

        boolean hasPendingDownloads();

        void onCategoryUpdate(ThemeMakeupCategory category, CategoryDownloadTask.CategoryDownloadListener downloadTask);

        void onConcreteFavoriteChanged(ThemeMakeupConcrete concrete, boolean favorite);
    }

}
