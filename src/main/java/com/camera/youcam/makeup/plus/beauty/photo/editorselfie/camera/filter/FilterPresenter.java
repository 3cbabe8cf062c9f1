/*
 * Loads the filter list off the main thread with a static AsyncTask subclass. Before the task
 * runs, the view is told loading started. In the background, local filter data is parsed if not
 * yet parsed, then every filter is read from MakeupFilterManager. Afterwards the view gets the
 * finish call and then the list. Each callback first fetches the view and skips the work when it
 * is null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.filter;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.MakeupFilterManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util.FilterDataLoader;

import java.util.List;

public class FilterPresenter extends BasePresenter<FilterContract.View2> {

    public FilterPresenter(FilterContract.View2 view) {
        super(view);
    }

    public void loadFilters() {
        // Each call starts a new task on the shared background executor, passing an empty Void
        // array.
        new LoadFiltersTask(this).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    /**
     * Static so it holds the presenter only through BaseAsyncTask. The untyped overrides at the
     * bottom cast and forward to the typed methods.
     */
    private static class LoadFiltersTask extends BaseAsyncTask {

        LoadFiltersTask(FilterPresenter presenter) {
            super(presenter);
        }

        protected List<MakeupFilter> queryFilters(Void... voids) {
            // Parsing runs only while isLocalParsed reports false; later loads just read the
            // manager.
            if (!FilterDataLoader.isLocalParsed()) {
                FilterDataLoader.loadFilters();
            }
            return MakeupFilterManager.getInstance().getAllFilters();
        }

        protected void onPreExecute(FilterPresenter presenter) {
            super.onPreExecute(presenter);

            FilterContract.View2 view = presenter.getView();
            if (view == null) {
                return;
            }

            view.onLoadStart();
        }

        /**
         * Sends onLoadFinish before onFiltersLoaded, so the listener hears the finish before the
         * restored filter is applied.
         */
        protected void onPostExecute(@NonNull FilterPresenter presenter, List<MakeupFilter> filters) {
            FilterContract.View2 view = presenter.getView();
            if (view == null) {
                return;
            }

            view.onLoadFinish();
            view.onFiltersLoaded(filters);
        }

        @Override
        protected void onPreExecute(Object presenter) {
            onPreExecute((FilterPresenter) presenter);
        }

        @Override
        protected void onPostExecute(@NonNull Object presenter, Object filters) {
            onPostExecute((FilterPresenter) presenter, (List) filters);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // params is the Void array passed in loadFilters, so this cast holds.
            return queryFilters((Void[]) params);
        }
    }
}
