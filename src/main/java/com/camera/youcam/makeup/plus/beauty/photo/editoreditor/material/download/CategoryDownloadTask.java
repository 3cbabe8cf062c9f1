/*
 * Downloads every not-yet-finished, version-valid makeup concrete of one theme category by
 * starting one MakeupDownloadTask per concrete, each with skipCategory set so the child never
 * changes the category itself. Each child's progress is folded into an average category progress.
 * Each child's completion or error bumps a shared atomic counter, and the callback that brings it
 * to the number of started children decides the final FINISH or INIT state. Every visible change
 * is broadcast as a CategoryEvent on the default EventBus. setListener must be called before
 * start(), because the listener is read while the children are being started.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.meitu.library.util.Debug.Debug;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CategoryDownloadTask {
    private static final String TAG = "Debug_" + CategoryDownloadTask.class.getSimpleName();

    private ThemeMakeupCategory category;
    private int concreteCount;
    /**
     * Counts children that have reported either onError or onComplete; incrementAndGet gives each
     * callback a distinct value, so exactly one callback sees the final count.
     */
    private AtomicInteger finishedCount = new AtomicInteger(0);
    /**
     * Sticky: once any child fails, the whole category ends in INIT even if the other children
     * succeed.
     */
    private AtomicBoolean hasError = new AtomicBoolean(false);
    private CategoryDownloadListener listener;


    public CategoryDownloadTask(ThemeMakeupCategory category) {
        this.category = category;
    }

    /**
     * Only the callback whose incremented count equals concreteCount takes the final branch; for
     * example, with 3 children the calls see 1, 2 and 3, and only the third settles the state. The
     * final check walks the category's full concrete list, including concretes skipped in start()
     * for an invalid version, so any such concrete leaves the category at INIT.
     */
    private void checkAllFinished(int currentFinishedNum) {
        if (currentFinishedNum == getConcreteCount()) {
            if (hasError.get() || !isCategoryDownloaded(category)) {
                category.setDownloadState(DownloadState.INIT);
            } else {
                category.setDownloadState(DownloadState.FINISH);
                // The finish animation state moves from 0 to 1 only the first time; any other
                // value is kept.
                if (category.getFinishAnimState() == 0) {
                    category.setFinishAnimState(1);
                }
            }
            postFinishEvent();
        } else {
            postCategoryEvent();
        }
    }

    private boolean isCategoryDownloaded(ThemeMakeupCategory category) {
        for (ThemeMakeupConcrete concrete : category.getConcreteList()) {
            if (DownloadStates.getState(concrete) != DownloadState.FINISH) {
                return false;
            }
        }
        return true;
    }


    /**
     * concreteCount is set before any child starts, so every callback compares against the real
     * total; progressMap holds the latest percent per makeup id.
     */
    private void startConcreteTasks(ArrayList<ThemeMakeupConcrete> concreteList) {
        concreteCount = concreteList.size();
        final ConcurrentHashMap<String, Double> progressMap = new ConcurrentHashMap<>(concreteCount);
        for (ThemeMakeupConcrete concrete : concreteList) {
            MakeupDownloadTask task = new MakeupDownloadTask(concrete, true);
            task.setSkipCategory(true);
            task.setListener(new MakeupDownloadTask.MakeupDownloadListener() {
                @Override
                public void onError(MakeupDownloadTask task) {
                    Debug.b(getTag(), "onException()... task = [" + task + "]");
                    hasError.set(true);
                    checkAllFinished(finishedCount.incrementAndGet());
                }

                @Override
                public void onProgress(MakeupDownloadTask task, double percent) {
                    progressMap.put(task.getMakeupId(), percent);
                    // Overall progress is the average of all makeup tasks
                    double sum = 0;
                    Enumeration<String> keys = progressMap.keys();
                    while (keys.hasMoreElements()) {
                        String key = keys.nextElement();
                        double percentInstance = progressMap.get(key);
                        sum += percentInstance / getConcreteCount();
                    }
                    // Rounding to an int and comparing with the stored progress means an event is
                    // posted only when the whole-number percent changes, not on every callback.
                    int p = (int) Math.round(sum);
                    if (p != category.getProgress()) {
                        Debug.a(getTag(), "onProgress()... task = [" + task + "], " +
                                "percent = [" + percent + "]" + ",makeupPercent=" + p);
                        category.setProgress(p);
                        postCategoryEvent();
                    }
                }

                @Override
                public void onComplete(MakeupDownloadTask task) {
                    Debug.c(getTag(), "onFinish()... task = [" + task + "]");
                    checkAllFinished(finishedCount.incrementAndGet());
                }
            });
            // The listener fires right after the child is started, not when its download
            // completes.
            task.start();

            if (listener != null) {
                listener.onConcreteDownloaded(concrete);
            }
        }
    }

    static String getTag() {
        return TAG;
    }

    private int getConcreteCount() {
        return concreteCount;
    }

    private void postCategoryEvent() {
        EventBus.getDefault().post(new CategoryEvent(category));
    }

    /**
     * Posts the same event type as postCategoryEvent; subscribers tell a finish apart by the
     * category's download state.
     */
    private void postFinishEvent() {
        EventBus.getDefault().post(new CategoryEvent(category));
    }


    /**
     * A null category is only logged. Otherwise the category is set to DOWNLOADING at 0 and
     * announced before filtering, so subscribers see the state change even when nothing needs
     * downloading.
     */
    public void start() {
        if (category == null) {
            Debug.e(TAG, "CategoryDownloadTask start()...mCategory = null");
            return;
        }
        Debug.c(TAG, "CategoryDownloadTask start()..."
                + "id=" + category.getCategoryId() + ","
                + "name=" + category.getName());

        category.setDownloadState(DownloadState.DOWNLOADING);
        category.setProgress(0);
        postCategoryEvent();

        // Concretes already FINISH are skipped, and so are concretes whose max/min version range
        // fails VersionChecker; only the rest get child tasks.
        ArrayList<ThemeMakeupConcrete> concreteList2Download = new ArrayList<>();
        for (ThemeMakeupConcrete concrete : category.getConcreteList()) {
            boolean downloaded = DownloadStates.getState(concrete) == DownloadState.FINISH;
            if (downloaded) {
                Debug.c(TAG, "CategoryDownloadTask makeupId id = "
                        +  concrete.getMakeupId() + " already download");
                continue;
            }
            boolean versionEnabled = VersionChecker.isVersionValid(concrete.getMaxVersion(), concrete.getMinVersion());
            if (versionEnabled) {
                concreteList2Download.add(concrete);
            } else {
                Debug.c(TAG, "CategoryDownloadTask makeupId id = "
                        +  concrete.getMakeupId() + " version illegal");
            }
        }

        // With nothing to download, the category is marked FINISH at once and no child or counter
        // is used; this path does not run the full-list check that checkAllFinished uses.
        if (ListUtils.isEmpty(concreteList2Download)) {
            category.setDownloadState(DownloadState.FINISH);
            if (category.getFinishAnimState() == 0) {
                category.setFinishAnimState(1);
            }
            postFinishEvent();
        } else {
            startConcreteTasks(concreteList2Download);
        }
    }

    public void setListener(CategoryDownloadListener listener) {
        this.listener = listener;
    }

    public interface CategoryDownloadListener {
        void onConcreteDownloaded(ThemeMakeupConcrete concrete);
    }
}
