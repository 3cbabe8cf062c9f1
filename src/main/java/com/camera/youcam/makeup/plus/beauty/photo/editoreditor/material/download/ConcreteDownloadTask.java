/*
 * Downloads every not-yet-finished material of one makeup concrete and rolls their outcomes into
 * the concrete's own download state. start marks the concrete DOWNLOADING at progress 0,
 * filterIncompleteMaterials picks the materials that still need a download, and startDownloads
 * launches one MaterialDownloadTask per material. Those tasks' callbacks feed a shared progress
 * map and an atomic finished counter. When the counter reaches the total, the concrete is marked
 * FINISH, or reset to INIT if any material failed, then saved to the recent repo, and the outcome
 * is reported through EventBus and the optional TaskListener. If nothing needs downloading, a
 * timed progress animation runs on the calling thread instead.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.download.task.DownloadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.download.task.DownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.RecentMakeupRepo;
import com.meitu.library.util.Debug.Debug;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ConcreteDownloadTask {

    private static final String TAG = "Debug_" + ConcreteDownloadTask.class.getSimpleName();

    /**
     * 当前任务的进度信息
     */
    private RecentMakeupConcrete concrete;
    /**
     * Counts materials that have ended, successfully or not. It is incremented from download
     * callbacks, and the atomic increment hands each caller a distinct value, so at most one
     * callback sees the value equal to totalCount.
     */
    private AtomicInteger finishedCount = new AtomicInteger(0);
    /**
     * Number of materials started by startDownloads; it stays zero until then.
     */
    private int totalCount;
    /**
     * Set by any material error and never cleared. It decides between FINISH and INIT, and between
     * onFailed and onFinished.
     */
    private AtomicBoolean hasError = new AtomicBoolean(false);
    private TaskListener listener;

    public ConcreteDownloadTask(RecentMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    /**
     * Receives the counter value after each material ends, and only the call whose value equals
     * totalCount finalizes the concrete. For example, with 3 materials, values 1 and 2 just post
     * an update event and 3 ends the task.
     */
    private void onItemFinished(int finishedIndex) {
        if (finishedIndex == getTotalCount()) { //所有的material任务完成
            if (hasError.get()) {
                Debug.b(TAG, "CustomConcreteDownloadTask concreteId=" + concrete.getConcreteId() + ",name=" + concrete.getName() + " finish,has error");
                DownloadStates.setState(concrete, DownloadState.INIT);
            } else {
                Debug.c(TAG, "CustomConcreteDownloadTask concreteId=" + concrete.getConcreteId() + ",name=" + concrete.getName() + " finish");
                markFinished();
            }
            // Saved in both outcomes so the stored concrete matches the state just set.
            RecentMakeupRepo.updateRecent(concrete);
            finishTask();
        } else {
            postProgress();
        }
    }

    private void startDownloads(ArrayList<ThemeMakeupMaterial> materialDownloadList) {
        // Set before any download starts, because the callbacks divide by it and compare the
        // finished counter against it.
        totalCount = materialDownloadList.size();

        // key 是 tag, value是progress
        final ConcurrentHashMap<String, Double> progressMap = new ConcurrentHashMap<String, Double>(totalCount);
        for (ThemeMakeupMaterial material : materialDownloadList) {
            new MaterialDownloadTask(material).start(new DownloadListener() {
                // A failure is routed through onError, so it is counted and flags the error the
                // same way.
                @Override
                public void onFailed(DownloadTask task) {
                    onError(task);
                }

                @Override
                public void onProgress(DownloadTask task, double progress) {
                    // Only materials that have reported appear in the map, while the sum is still
                    // divided by the full total. For example, 3 materials at 50, 100 and not yet
                    // reported give 150 / 3 = 50.
                    progressMap.put(task.getTag(), progress);
                    Enumeration<String> keyList = progressMap.keys();
                    double progressSum = 0;
                    while (keyList.hasMoreElements()) {
                        String key = keyList.nextElement();
                        double materialProgress = progressMap.get(key);
                        // Each material's progress is summed as a double, then divided by the
                        // total and narrowed to int once, so no fractions are dropped per step.
                        progressSum += materialProgress;
                    }
                    int sumProgress = (int) (progressSum / getTotalCount());

                    // Events and listener calls fire only when the whole-number progress changes,
                    // so repeated small updates within the same value send nothing.
                    if (sumProgress != DownloadStates.getProgress(concrete)) {
                        DownloadStates.setProgress(concrete, sumProgress);
                        postProgress();
                        if (listener != null) {
                            listener.onProgress(ConcreteDownloadTask.this, sumProgress);
                        }
                    }

                }

                @Override
                public void onError(DownloadTask task) {
                    // The flag is set before the counter moves, so whichever callback brings the
                    // counter to the total already sees the error.
                    hasError.set(true);
                    int currentFinished = finishedCount.incrementAndGet();
                    onItemFinished(currentFinished);
                }

                @Override
                public void onFinished(DownloadTask task) {
                    int currentFinished = finishedCount.incrementAndGet();
                    onItemFinished(currentFinished);
                }
            });

        }
    }

    /**
     * 剔除下载下来或者别的地方下载了的。
     */
    private void filterIncompleteMaterials(List<ThemeMakeupConcreteConfig> concreteConfigs) {
        Debug.a(TAG, "filterIncompleteMaterials,concreteConfigs = " + concreteConfigs.size());
        ArrayList<ThemeMakeupMaterial> materialDownloadList = new ArrayList<>();
        for (int i = 0; i < concreteConfigs.size(); i++) {
            ThemeMakeupMaterial material = concreteConfigs.get(i).getThemeMakeupMaterial();
            // Keeps only materials not yet FINISH that have a download URL. Finished materials and
            // those with an empty URL are skipped, so a concrete whose materials all fall into
            // those groups takes the empty path below.
            if ((DownloadStates.getState(material) != DownloadState.FINISH) && (!TextUtils.isEmpty(material.getDownUrl()))) {
                materialDownloadList.add(material);
                Debug.a(TAG, "materialDownloadList add item,id=" + material.getMaterialId() + ",downUrl=" + material.getDownUrl());
            }
        }

        if (materialDownloadList.isEmpty()) {
            Debug.a(TAG, "materialDownloadList isEmpty,mark finish,makeupItem Id = " + concrete.getConcreteId() + ",name=" + concrete.getName());
            // With nothing to fetch, progress is stepped 0, 3, ... 99 with a 36 ms pause at each
            // step, about 1.2 s of blocking on the calling thread, before it is set to 100.
            for (int i = 0; i <= 100; i = i + 3) {
                DownloadStates.setProgress(concrete, i);
                postProgress();
                if (listener != null) {
                    listener.onProgress(ConcreteDownloadTask.this, i);
                }

                try {
                    Thread.sleep(36);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            DownloadStates.setProgress(concrete, 100);
            markFinished();
            RecentMakeupRepo.updateRecent(concrete);
            finishTask();
            return;
        }

        Debug.a(TAG, "start to download materialList size = " + materialDownloadList.size());
        startDownloads(materialDownloadList);
    }

    private int getTotalCount() {
        return totalCount;
    }


    /**
     * Posts on the default EventBus; subscribers receive the concrete object itself.
     */
    private void postProgress() {
        EventBus.getDefault().post(new ConcreteUpdateEvent(concrete));
    }

    private void markFinished() {
        DownloadStates.setState(concrete, DownloadState.FINISH);
    }

    /**
     * Posts a final event, then calls onFailed if any material errored and onFinished otherwise.
     * The listener is optional and skipped when null.
     */
    private void finishTask() {
        postProgress();
        if (hasError.get()) {
            if (listener != null) {
                listener.onFailed(this);
            }
        } else {
            if (listener != null) {
                listener.onFinished(this);
            }
        }
    }


    /**
     * 开始下载该组合的全部素材
     */
    public void start() {
        // A null concrete ends start silently, with no state change, event or listener call.
        if (concrete == null) {
            Debug.c(TAG, "CustomConcreteDownloadTask start()... mConcrete is null");
            return;
        }

        Debug.c(TAG, "CustomConcreteDownloadTask start()... concreteId=" + concrete.getConcreteId() + ",name=" + concrete.getName());
        DownloadStates.setState(concrete, DownloadState.DOWNLOADING);
        DownloadStates.setProgress(concrete, 0);
        postProgress();
        filterIncompleteMaterials(concrete.getConfigList());
    }

    @Override
    public String toString() {
        return "CustomConcreteDownloadTask{" +
                "concreteId=" + concrete.getConcreteId() +
                ",name=" + concrete.getName() +
                "}";
    }

    /**
     * Receives progress updates and a single end result. Progress values sent by this class are
     * whole numbers, although the parameter is typed double.
     */
    public interface TaskListener {
        void onProgress(ConcreteDownloadTask task, double progress);

        void onFailed(ConcreteDownloadTask task);

        void onFinished(ConcreteDownloadTask task);
    }
}
