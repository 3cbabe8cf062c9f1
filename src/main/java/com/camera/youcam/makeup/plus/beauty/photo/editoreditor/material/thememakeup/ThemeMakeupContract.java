/*
 * Defines the MVP pair for the theme makeup panel: a Presenter that loads categories, finds or
 * restores a selection, and applies and downloads makeups, and a View2 that it reports to. In
 * ThemeMakeupPresenter, category loads and weight builds are wrapped in onLoadStart and
 * onLoadFinish, categories arrive through showCategories, and a restored pick arrives through
 * onSelectionRestored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.FinderResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupCallback;

import java.util.List;

/**
 * Only groups the two nested contracts; it declares no members of its own.
 */
public interface ThemeMakeupContract {

    /**
     * ThemeMakeupPresenter calls onSelectionRestored either when its weight task finishes or
     * directly inside restoreWeights. It passes concrete "-1" with category -1002 when nothing
     * could be picked.
     */
    interface View2 {

        /**
         * Called right after onLoadFinish with the result of a finished category load.
         */
        void showCategories(List<ThemeMakeupCategory> categories);

        /**
         * 锁定选择
         *
         * @param concreteId   makeupId
         * @param categoryId 所在分类
         */
        void onSelectionRestored(long categoryId, String concreteId);

        /**
         * 开始加载
         */
        void onLoadStart();

        /**
         * 加载结束
         */
        void onLoadFinish();
    }

    /**
     * findSelection returns its answer directly, while the restore result reaches the view through
     * View2.onSelectionRestored. In ThemeMakeupPresenter, the apply methods only forward to the
     * given ThemeMakeupCallback.
     */
    interface Presenter {

        /**
         * 根据用户存的选中 找出对应的category和concrete 用于恢复列表, position信息
         *
         * @param categories 所有分类列表
         * @param categoryId 用户存的categoryId
         * @param concreteId 用户存的concreteId
         */
        @Nullable
        FinderResult findSelection(List<ThemeMakeupCategory> categories, long categoryId, String concreteId);

        /**
         * 加载分类列表
         */
        void loadCategories();

        /**
         * 下载最近使用的妆容
         */
        void saveRecentMakeup(RecentMakeupConcrete recentMakeup);

        /**
         * 应用最近使用的妆容
         */
        void applyRecentMakeup(ThemeMakeupCategory category, RecentMakeupConcrete recentMakeup, ThemeMakeupCallback callback, int position);

        /**
         * 应用选中的妆容
         */
        void applyMakeup(ThemeMakeupCategory category,
                ThemeMakeupConcrete concrete,
                ThemeMakeupCallback callback);

        /**
         * 下载某个分类下的妆容
         *
         * @param category  需要下载的分类
         */
        void downloadCategory(ThemeMakeupCategory category, CategoryDownloadTask.CategoryDownloadListener listener);

        /**
         * 下载
         *
         * @param concrete 需要被下载的单个妆容
         */
        void downloadConcrete(ThemeMakeupConcrete concrete, boolean apply);

        /**
         * 恢复选择
         *
         * @param restoreMakeupConcrete 需要恢复的妆容 可为null
         * @param categories   所有分类列表
         */
        void restoreWeights(boolean supportReal, ThemeMakeupConcrete restoreMakeupConcrete, List<ThemeMakeupCategory> categories);

        /**
         * 是否正在加载分类列表
         */
        boolean isLoadingCategories();

        /**
         * 清理推荐权重数据
         */
        void clearWeights();
    }


}
