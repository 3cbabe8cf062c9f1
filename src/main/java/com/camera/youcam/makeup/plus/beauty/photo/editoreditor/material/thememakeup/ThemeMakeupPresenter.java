/*
 * Loads theme makeup categories and recommendation weights on BackgroundExecutor threads and
 * passes the results to its View2. loadCategories cancels any unfinished LoadCategoryTask before
 * starting a new one. restoreWeights builds the weights once and caches them in the weights field
 * until clearWeights. It then picks a makeup through ThemeMakeupPicker, falling back to a random
 * concrete and finally to the "-1" id. The apply methods only forward to the given callback, and
 * the download methods first check the network and show a toast when offline.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupWeight;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.ConcreteDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MakeupDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.FinderResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPicker;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.net.NetworkUtils;

import java.util.List;

public class ThemeMakeupPresenter extends BasePresenter<ThemeMakeupContract.View2> implements ThemeMakeupContract.Presenter {
    private static final String TAG = "Debug_" + ThemeMakeupPresenter.class.getSimpleName();
    /**
     * The most recent category load. loadCategories replaces it and isLoadingCategories reads it.
     */
    private LoadCategoryTask categoryTask;
    // 推荐权重缓存
    private List<ThemeMakeupWeight> weights;

    /**
     * Fixed at construction. It is passed to each category load and chooses which concrete list
     * findSelection searches; restoreWeights takes its own flag instead.
     */
    private boolean supportReal;

    ThemeMakeupPresenter(ThemeMakeupContract.View2 view, boolean supportReal) {
        super(view);
        this.supportReal = supportReal;
    }

    /**
     * Returns null for categoryId 0, for a null or empty concreteId, or when no category has that
     * id. A matching category always sets the category index and object in the result. The
     * concrete is set only for "-1" or for a matching entry whose download state is FINISH.
     * Otherwise the result is returned with only the category filled in.
     */
    @Override
    public FinderResult findSelection(List<ThemeMakeupCategory> categories, long categoryId, String concreteId) {
        if (categoryId == 0 || TextUtils.isEmpty(concreteId)) {
            return null;
        }
        final int size = categories.size();
        for (int ci = 0; ci < size; ci++) {
            ThemeMakeupCategory category = categories.get(ci);
            if (categoryId == category.getCategoryId()) {
                FinderResult result = new FinderResult();
                result.setCategoryIndex(ci);
                result.setCategory(category);
                // The "-1" id maps to the data manager's none concrete with index -1, and no list
                // scan is done.
                if (concreteId.equals("-1")) {
                    result.setConcreteIndex(-1);
                    ThemeMakeupConcrete noneConcrete = ThemeMakeupDataManager.getInstance().getNoneConcrete();
                    result.setConcrete(noneConcrete);
                    return result;
                }
                // 找concrete index及其对象
                List<ThemeMakeupConcrete> concreteList = category.getConcreteList(supportReal);
                // Searches the list chosen by the supportReal field and skips matches that are not
                // fully downloaded. Example: category 7 sits at index 1, and concrete "x" sits at
                // position 2 but has not finished downloading. The result then has categoryIndex 1
                // and no concrete.
                final int count = concreteList.size();
                for (int ti = 0; ti < count; ti++) {
                    ThemeMakeupConcrete concrete = concreteList.get(ti);
                    // 已下载
                    if (concreteId.equals(concrete.getMakeupId())
                            && DownloadStates.getState(concrete) == DownloadState.FINISH) {
                        result.setConcreteIndex(ti);
                        result.setConcrete(concrete);
                        return result;
                    }
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Asks ThemeMakeupPicker.randomWeight for a weighted pick, passing the id of the concrete to
     * restore, or null. If that yields nothing, it takes a random concrete from the categories.
     * The outcome always goes to view.onSelectionRestored.
     */
    private void restoreSelection(
            ThemeMakeupContract.View2 view,
            List<ThemeMakeupWeight> weights,
            boolean supportReal,
            ThemeMakeupConcrete restoreSelection,
            List<ThemeMakeupCategory> categories) {

        ThemeMakeupPicker.WeightResult weightResult = ThemeMakeupPicker.randomWeight(weights, restoreSelection == null ? null : restoreSelection.getMakeupId());
        String cid;
        long categoryId;
        if (weightResult != null) {
            cid = weightResult.makeupId;
            categoryId = weightResult.categoryId;
        } else {
            // 推荐中找不到时回退到随机单品
            ThemeMakeupConcrete randomConcrete = ThemeMakeupPicker.randomConcrete(supportReal, categories);
            cid = randomConcrete == null ? null : randomConcrete.getMakeupId();
            categoryId = randomConcrete == null ? 0 : randomConcrete.getCategoryId();
        }
        // 随机没有找到任何Concrete 没有妆容可用
        if (cid == null) {
            cid = "-1";
            categoryId = -1002;
        }
        view.onSelectionRestored(categoryId, cid);
    }

    /**
     * Shows the network error toast and returns false when no network is available. Each download
     * method stops early on false.
     */
    private boolean checkNetwork() {
        boolean connected = NetworkUtils.isNetworkAvailable(BaseApplication.getApplication());
        if (!connected) {
            ToastUtils.show(R.string.net_error_content);
        }
        return connected;
    }

    @Override
    public void loadCategories() {
        if (isLoadingCategories()) {
            Debug.log(TAG, "loadCategoryList()...isLoadCategoryTaskRunning,cancel task");
            categoryTask.cancel(false);
        }
        categoryTask = new LoadCategoryTask(this);
        // supportReal becomes the task's only parameter and is read back as booleans[0].
        categoryTask.executeOnExecutor(BackgroundExecutor.getExecutor(), supportReal);
    }

    @Override
    public void saveRecentMakeup(RecentMakeupConcrete recentMakeup) {
        if (!checkNetwork()) {
            return;
        }
        ConcreteDownloadTask task = new ConcreteDownloadTask(recentMakeup);
        task.start();
    }

    @Override
    public void applyRecentMakeup(ThemeMakeupCategory category, RecentMakeupConcrete recentMakeup, ThemeMakeupCallback callback, int position) {
        if (callback != null) {
            callback.onRecentConcreteSelected(category, recentMakeup, position);
        }
    }

    @Override
    public void applyMakeup(ThemeMakeupCategory category, ThemeMakeupConcrete concrete, ThemeMakeupCallback callback) {
        if (callback != null) {
            callback.onConcreteSelected(category, concrete);
        }
    }

    @Override
    public void downloadCategory(ThemeMakeupCategory category, CategoryDownloadTask.CategoryDownloadListener listener) {
        if (!checkNetwork()) {
            return;
        }
        CategoryDownloadTask task = new CategoryDownloadTask(category);
        task.setListener(listener);
        task.start();
        task.setListener(null);
    }

    @Override
    public void downloadConcrete(ThemeMakeupConcrete concrete, boolean apply) {
        if (!checkNetwork()) {
            return;
        }
        MakeupDownloadTask task = new MakeupDownloadTask(concrete, true);
        task.start();
    }

    @Override
    public void restoreWeights(boolean supportReal,
                               ThemeMakeupConcrete restoreSelection,
                               List<ThemeMakeupCategory> categories) {
        if (weights == null) {
            new LoadWeightsTask(this, supportReal, restoreSelection, categories).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
        } else {
            restoreSelection(getView(), weights, supportReal, restoreSelection, categories);
        }
    }

    @Override
    public boolean isLoadingCategories() {
        // True while the latest task has not reached FINISHED, and false before any load has
        // started.
        return categoryTask != null && categoryTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    @Override
    public void clearWeights() {
        if (weights != null) {
            weights.clear();
            weights = null;
        }
    }

    /**
     * A static class; the presenter is handed to BaseAsyncTask. The callbacks receive the
     * presenter as a parameter, and onCancelled fetches it with getTarget and handles a null
     * result.
     */
    private static class LoadCategoryTask extends BaseAsyncTask<ThemeMakeupPresenter, Boolean, List<ThemeMakeupCategory>> {
        LoadCategoryTask(ThemeMakeupPresenter presenter) {
            super(presenter);
        }

        @Override
        protected List<ThemeMakeupCategory> doInBackground(Boolean... booleans) {
            boolean supportReal = booleans[0];
            List<ThemeMakeupCategory> categories = ThemeMakeupDataManager.getInstance()
                    .getCategories(supportReal);
            return categories;
        }

        @Override
        protected void onPostExecute(@NonNull ThemeMakeupPresenter presenter, List<ThemeMakeupCategory> categoryList) {
            ThemeMakeupContract.View2 view = presenter.getView();
            if (view != null) {
                view.onLoadFinish();
                view.showCategories(categoryList);
            }
        }

        @Override
        protected void onPreExecute(ThemeMakeupPresenter presenter) {
            ThemeMakeupContract.View2 view = presenter.getView();
            if (view != null) {
                view.onLoadStart();
            }
        }

        @Override
        protected void onCancelled() {
            ThemeMakeupPresenter presenter = getTarget();
            if (presenter == null) {
                return;
            }
            Debug.log(TAG, "LoadCategoryTask onCancelled()...");
            ThemeMakeupContract.View2 view = presenter.getView();
            if (view != null) {
                view.onLoadFinish();
            }
        }
    }

    /**
     * Keeps the arguments captured when restoreWeights was called, so the restore on completion
     * uses that categories list and concrete.
     */
    private static class LoadWeightsTask extends BaseAsyncTask<ThemeMakeupPresenter, Void, List<ThemeMakeupWeight>> {
        boolean supportReal;
        ThemeMakeupConcrete concrete;
        List<ThemeMakeupCategory> categories;

        LoadWeightsTask(ThemeMakeupPresenter presenter,
                        boolean supportReal,
                        ThemeMakeupConcrete concrete,
                        List<ThemeMakeupCategory> categories) {
            super(presenter);
            this.supportReal = supportReal;
            this.concrete = concrete;
            this.categories = categories;
        }

        @Override
        protected List<ThemeMakeupWeight> doInBackground(Void... voids) {
            return ThemeMakeupPicker.buildThemeMakeupWeight(supportReal);
        }


        @Override
        protected void onPreExecute(ThemeMakeupPresenter presenter) {
            super.onPreExecute(presenter);
            ThemeMakeupContract.View2 view = presenter.getView();
            if (view == null) {
                return;
            }
            view.onLoadStart();
        }

        @Override
        protected void onPostExecute(@NonNull ThemeMakeupPresenter presenter, List<ThemeMakeupWeight> weights) {
            ThemeMakeupContract.View2 view = presenter.getView();
            if (view == null) {
                return;
            }
            presenter.weights = weights;
            view.onLoadFinish();
            presenter.restoreSelection(view, presenter.weights, supportReal, concrete, categories);
        }
    }
}
