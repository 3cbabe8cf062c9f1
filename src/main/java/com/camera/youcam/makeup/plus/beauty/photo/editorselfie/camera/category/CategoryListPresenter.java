/*
 * Loads theme-makeup categories on a background executor and answers lookups over a category list.
 * reset() starts a LoadCategoryTask that passes the showAll flag to ThemeMakeupDataManager. The
 * task reports back through the attached ThemeMakeupView: onRefresh before loading, then
 * onLoadFinished and onConcretesLoaded with the result, or only onLoadFinished when it is
 * cancelled. Both finder methods search the list the caller supplies with the same showAll filter,
 * and they accept a makeup only once its download state is FINISH. Category updates and favorite
 * changes start download tasks only after checkNetwork returns true.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MakeupDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.FinderResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.ThemeMakeupContract.ThemeMakeupPresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.ThemeMakeupContract.ThemeMakeupView;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.List;

public class CategoryListPresenter extends BasePresenter<ThemeMakeupView> implements ThemeMakeupPresenter {
    private static final String TAG = "Debug_" + CategoryListPresenter.class.getSimpleName();

    /**
     * Holds the most recent load task. reset() replaces it every time, and hasPendingDownloads()
     * reads its status.
     */
    private LoadCategoryTask loadTask;
    /**
     * Set once in the constructor. It is passed to every getConcreteList call and to the
     * background load, so lookups and loading see the same subset of concretes.
     */
    private boolean showAll;

    CategoryListPresenter(ThemeMakeupView view, boolean showAll) {
        super(view);
        this.showAll = showAll;
    }

    /**
     * 检查网络是否可用，不可用则给出提示
     *
     * @return true-可用 false-不可用
     */
    private boolean checkNetwork() {
        boolean available = com.meitu.library.util.e.a_2.a(BaseApplication.a());
        // On a false result the net_error_content toast is shown, and the callers return without
        // starting any work.
        if (!available) {
            ToastUtils.show(R.string.net_error_content);
        }
        return available;
    }

    @Override
    public FinderResult findMakeup(List<ThemeMakeupCategory> categoryList, long categoryId, String makeupId) {
        // A category id of 0 or an empty makeup id means there is nothing to look up, so null is
        // returned before any scan.
        if (categoryId == 0 || TextUtils.isEmpty(makeupId)) {
            return null;
        }

        for (int cIndex = 0; cIndex < categoryList.size(); ++cIndex) {
            ThemeMakeupCategory category = categoryList.get(cIndex);
            // Only the first category with a matching id is used. The method returns from inside
            // this branch, so later categories with the same id are never reached.
            if (categoryId == category.getCategoryId()) {
                FinderResult result = new FinderResult();
                result.setCategoryIndex(cIndex);
                result.setCategory(category);

                // "-1" selects the shared none concrete with index -1 without looking at the
                // category's list. For example, categories [10, 20] with categoryId 20 and
                // makeupId "-1" give categoryIndex 1 and concreteIndex -1.
                if (makeupId.equals("-1")) {
                    result.setConcreteIndex(-1);
                    result.setConcrete(ThemeMakeupDataManager.getInstance().getNoneConcrete());
                    return result;
                }

                List<ThemeMakeupConcrete> concreteList = category.getConcreteList(showAll);
                for (int tIndex = 0; tIndex < concreteList.size(); ++tIndex) {
                    ThemeMakeupConcrete concrete = concreteList.get(tIndex);
                    // A concrete with the right id that has not finished downloading is skipped,
                    // exactly as if its id did not match.
                    if (makeupId.equals(concrete.getMakeupId())
                            && DownloadStates.getState(concrete) == DownloadState.FINISH) {
                        result.setConcreteIndex(tIndex);
                        result.setConcrete(concrete);
                        return result;
                    }
                }
                // A matched category with no downloaded matching concrete still returns a result
                // that carries only the category and its index. Null is returned only when no
                // category matches.
                return result;
            }
        }

        return null;
    }

    @Override
    public FinderResult findMakeupById(List<ThemeMakeupCategory> themeMakeupCategories, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // Unlike findMakeup, this scans every category, and the first downloaded concrete with the
        // id wins, whichever category holds it.
        for (int i = 0; i < themeMakeupCategories.size(); ++i) {
            ThemeMakeupCategory category = themeMakeupCategories.get(i);
            List<ThemeMakeupConcrete> themeMakeupConcreteList = category.getConcreteList(showAll);
            if(ListUtils.isEmpty(themeMakeupConcreteList)){
                continue;
            }
            for (int j = 0; j < themeMakeupConcreteList.size(); ++j) {
                ThemeMakeupConcrete concrete = themeMakeupConcreteList.get(j);
                if (id.equals(concrete.getMakeupId()) && DownloadStates.getState(concrete) == DownloadState.FINISH) {
                    FinderResult result = new FinderResult();
                    result.setCategoryIndex(i);
                    result.setCategory(category);
                    // Here "-1" matches only if a concrete with that id is present and downloaded
                    // in some list. That concrete is then replaced by the shared none concrete
                    // with index -1.
                    if (id.equals("-1")) {
                        result.setConcreteIndex(-1);
                        result.setConcrete(ThemeMakeupDataManager.getInstance().getNoneConcrete());
                    } else {
                        result.setConcreteIndex(j);
                        result.setConcrete(concrete);
                    }
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public void reset() {
        // A load that is still pending or running is cancelled with mayInterruptIfRunning set to
        // false. A new task is then started in either case.
        if (hasPendingDownloads()) {
            Debug.c(TAG, "loadCategoryList()...isLoadCategoryTaskRunning,cancel task");
            loadTask.cancel(false);
        }

        loadTask = new LoadCategoryTask(this);
        // showAll is passed as params[0], which doInBackground reads.
        loadTask.executeOnExecutor(BackgroundExecutor.getExecutor(), new Boolean[]{showAll});
    }

    @Override
    public void onCategoryUpdate(ThemeMakeupCategory category, CategoryDownloadTask.CategoryDownloadListener listener) {
        if (!checkNetwork()) {
            return;
        }
        CategoryDownloadTask task = new CategoryDownloadTask(category);
        task.setListener(listener);
        task.start();
    }

    @Override
    public void onConcreteFavoriteChanged(ThemeMakeupConcrete concrete, boolean isFavorite) {
        if (!checkNetwork()) {
            return;
        }
        // The concrete goes to a new MakeupDownloadTask built with true and started at once. No
        // listener is attached, so the caller gets no callback from here.
        MakeupDownloadTask downloadTask = new MakeupDownloadTask(concrete, true);
        downloadTask.start();
    }

    @Override
    public boolean hasPendingDownloads() {
        // Returns true while the last load task is PENDING or RUNNING. It returns false before the
        // first reset() and after the task finishes, and it ignores the download tasks started by
        // the other methods.
        return loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * The class is static, so it holds no implicit reference to the presenter. The presenter is
     * handed to BaseAsyncTask and comes back as the attacher argument in each callback.
     */
    private static class LoadCategoryTask extends BaseAsyncTask {

        LoadCategoryTask(CategoryListPresenter presenter) {
            super(presenter);
        }

        protected List<ThemeMakeupCategory> doInBackground(Boolean... params) {
            boolean showAll = params[0];
            return ThemeMakeupDataManager.getInstance().getCategories(showAll);
        }

        protected void onPreExecute(CategoryListPresenter attacher) {
            ThemeMakeupView view = attacher.getView();
            // A null view means nothing is attached to receive updates, so the callback does
            // nothing.
            if (view == null) {
                return;
            }

            view.onRefresh();
        }

        protected void onPostExecute(@NonNull CategoryListPresenter attacher, List<ThemeMakeupCategory> result) {
            ThemeMakeupView view = attacher.getView();
            if (view == null) {
                return;
            }
            // Loading is marked finished before the categories are delivered, in that order.
            view.onLoadFinished();
            view.onConcretesLoaded(result);
        }

        /**
         * These Object-typed overrides only cast their arguments and forward to the typed
         * overloads above, which hold the logic.
         */
        @Override
        protected void onPreExecute(Object attacher) {
            onPreExecute((CategoryListPresenter) attacher);
        }

        @Override
        protected void onPostExecute(@NonNull Object attacher, Object result) {
            onPostExecute((CategoryListPresenter) attacher, (List<ThemeMakeupCategory>) result);
        }

        protected void onCancel(@NonNull CategoryListPresenter attacher) {
            super.onCancel(attacher);
            Debug.c(TAG, "LoadCategoryTask onCancelled()...");
            ThemeMakeupView view = attacher.getView();
            if (view == null) {
                return;
            }
            // Cancellation still ends the loading state, but no categories are delivered.
            view.onLoadFinished();
        }

        @Override
        protected void onCancel(@NonNull Object attacher) {
            onCancel((CategoryListPresenter) attacher);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return doInBackground((Boolean[]) params);
        }
    }
}
