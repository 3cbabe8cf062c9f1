/*
 * Loads material-center categories for one tab off the main thread and hands the result to the
 * view. loadTab starts a LoadTabsTask on the shared background executor. The task's doInBackground
 * queries ThemeMakeupManager, and its onPostExecute clears the loading flag and calls the
 * listener. The loading flag is the only shared state: while it is set, further loadTab calls are
 * dropped. Callers therefore need to wait for onCategoriesLoaded before requesting another tab.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.presenter.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager.ThemeMakeupManager;

import java.util.ArrayList;
import java.util.List;

public class MaterialCenterPresenter extends BasePresenter<MaterialCenterContract.DataLoadListener> {


    /**
     * Set in loadTab and cleared only in LoadTabsTask.onPostExecute.
     */
    private boolean loading;


    public MaterialCenterPresenter(MaterialCenterContract.DataLoadListener view) {
        super(view);
    }


    /**
     * Builds count entries, each from getEmptyCategory; PackageAdapter draws these as grey
     * placeholder cells. A count of 0 gives an empty list, and a negative count makes the
     * ArrayList constructor throw IllegalArgumentException.
     */
    public List<ThemeMakeupCategory> createPlaceholders(int count) {

        List<ThemeMakeupCategory> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(
                    ThemeMakeupManager.getInstance()
                            .getEmptyCategory()
            );
        }
        return list;
    }

    public void loadTab(@NonNull MaterialCenterTab tab, boolean forceRefresh) {

        // A request made while another load is running is ignored, not queued. A forceRefresh
        // request issued during a load is therefore lost.
        if (loading) {
            return;
        }

        loading = true;

        LoadTabsTask task = new LoadTabsTask(this, forceRefresh);
        task.executeOnExecutor(
                BackgroundExecutor.getExecutor(),
                tab
        );
    }

    boolean isLoading() {
        return loading;
    }

    /**
     * A static nested class, so the task holds no implicit outer reference. It reaches the
     * presenter only as the host that BaseAsyncTask hands to onPostExecute.
     */
    private static class LoadTabsTask extends BaseAsyncTask<MaterialCenterPresenter, MaterialCenterTab, MaterialCenterContract.MaterialTabData> {

        private boolean forceRefresh;

        LoadTabsTask(MaterialCenterPresenter context, boolean forceRefresh) {
            super(context);
            this.forceRefresh = forceRefresh;
        }

        protected MaterialCenterContract.MaterialTabData buildTabs(final MaterialCenterTab... param) {
            // Only the first tab is used; loadTab always passes exactly one.
            final MaterialCenterTab tab = param[0];
            MaterialCenterContract.MaterialTabData materialTabData = new MaterialCenterContract.MaterialTabData();

            // RECOMMEND builds three capped sections instead of one full list. Each
            // getCategoriesByArgs call receives forceRefresh, a count argument and one or more
            // type ids.
            if (tab == MaterialCenterTab.RECOMMEND) {
                // When the country allows the brand tab, brand and film categories are requested
                // together for the first section. Otherwise film categories alone are requested.
                if (MaterialCenterTab.isIncludeBrandTab()) {
                    materialTabData.setFilmBrandItems(
                            ThemeMakeupManager.getInstance()
                                    .getCategoriesByArgs(
                                            forceRefresh,
                                            6,
                                            MaterialCenterTab.BRAND.getId(),
                                            MaterialCenterTab.FILM.getId()
                                    )
                    );
                } else {
                    materialTabData.setFilmBrandItems(
                            ThemeMakeupManager.getInstance()
                                    .getCategoriesByArgs(
                                            forceRefresh,
                                            6,
                                            MaterialCenterTab.FILM.getId()
                                    )
                    );
                }
                materialTabData.setStarItems(
                        ThemeMakeupManager.getInstance()
                                .getCategoriesByArgs(
                                        forceRefresh,
                                        6,
                                        MaterialCenterTab.STAR.getId()
                                )
                );
                materialTabData.setStyleItems(
                        ThemeMakeupManager.getInstance()
                                .getCategoriesByArgs(
                                        forceRefresh,
                                        8,
                                        MaterialCenterTab.STYLE.getId()
                                )
                );
            } else {
                // Every tab other than RECOMMEND gets its complete category list by type id.
                materialTabData.setTabItems(
                        ThemeMakeupManager.getInstance()
                                .getCategoriesByType(
                                        tab.getId(),
                                        forceRefresh
                                )
                );
            }
            return materialTabData;
        }

        @Override
        protected void onPostExecute(@NonNull MaterialCenterPresenter host, MaterialCenterContract.MaterialTabData result) {
            // The flag is cleared before the view check, so a detached view does not leave the
            // presenter refusing every later loadTab call.
            host.loading = false;
            MaterialCenterContract.DataLoadListener listener = host.getView();
            if (listener == null) {
                return;
            }
            listener.onCategoriesLoaded(result);
        }

        @Override
        protected MaterialCenterContract.MaterialTabData doInBackground(MaterialCenterTab... params) {
            // Runs on the BackgroundExecutor thread. The manager lookups in buildTabs therefore
            // never block the UI thread.
            return buildTabs(params);
        }
    }
}
