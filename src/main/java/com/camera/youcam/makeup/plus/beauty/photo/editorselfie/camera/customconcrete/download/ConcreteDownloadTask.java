/*
 * Downloads every material a custom makeup concrete needs and reports the concrete's combined
 * state. start marks the concrete DOWNLOADING at 0 and then collects each config material not
 * already FINISH. If none are left, it animates progress to 100 on the calling thread and marks
 * the concrete finished. Otherwise it starts one MaterialDownloadTask per material, whose
 * callbacks update shared atomic counters and a progress map. When all of them end, the concrete
 * becomes FINISH, or INIT if any failed or was cancelled, then it is saved and the listener is
 * told. Each change is also posted as a ConcreteChangedEvent.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MaterialDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.makeupdata.CustomMakeupConcreteRepo;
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
    private CustomMakeupConcrete concrete;
    private Listener listener;
    /**
     * Number of materials actually being downloaded, not the number of configs; it is set before
     * any material task starts.
     */
    private int totalCount;
    /**
     * Atomics because material callbacks may arrive on different threads. Neither counter is
     * reset, so each instance serves one start.
     */
    private AtomicInteger finishedCount = new AtomicInteger(0);
    private AtomicBoolean hasError = new AtomicBoolean(false);

    public ConcreteDownloadTask(CustomMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    /**
     * incrementAndGet hands every callback a distinct count, so only the callback that brings the
     * count to totalCount runs the completion branch; earlier ones just post a change event.
     */
    private void onMaterialDone(int finished) {
        if (finished == getTotalCount()) {
            if (hasError.get()) {
                Debug.b(TAG, "CustomConcreteDownloadTask " +
                        "concreteId=" + concrete.getConcreteId() +
                        ",name=" + concrete.getName() + " finish,has error");
                // On any failure the concrete goes back to INIT, so the row shows the download
                // icon again and the whole concrete can be retried.
                DownloadStates.setState(concrete, DownloadState.INIT);
            } else {
                Debug.c(TAG, "CustomConcreteDownloadTask " +
                        "concreteId=" + concrete.getConcreteId() +
                        ",name=" + concrete.getName() + " finish");
                markFinished();
            }
            // The repository is updated with the final state before listeners and subscribers are
            // told, so they can read the stored result.
            CustomMakeupConcreteRepo.update(concrete);
            notifyListener();
        } else {
            postUpdateEvent();
        }
    }

    private void downloadMaterials(ArrayList<ThemeMakeupMaterial> materialDownloadList) {
        // Assigned before the first task starts so that callbacks never compare against a stale
        // total.
        totalCount = materialDownloadList.size();
        // Maps a download task key to its last reported percent.
        final ConcurrentHashMap<String, Double> progressMap = new ConcurrentHashMap<>(totalCount);
        for (ThemeMakeupMaterial material : materialDownloadList) {
            MaterialDownloadTask materialDownloadTask = new MaterialDownloadTask(material);
            materialDownloadTask.start(new DownloadListener() {
                @Override
                public void onException(DownloadTask downloadTask) {
                    hasError.set(true);
                    int finished = finishedCount.incrementAndGet();
                    onMaterialDone(finished);
                }

                // A cancel counts as an error and as a finished material, so the completion count
                // can still reach the total.
                @Override
                public void onCancel(DownloadTask downloadTask) {
                    onException(downloadTask);
                }

                @Override
                public void onProgress(DownloadTask downloadTask, double percent) {
                    // Each entry is a percent for one material; the sum is divided by the total
                    // and truncated once. Materials with no report yet count as 0.
                    progressMap.put(downloadTask.getKey(), percent);
                    Enumeration<String> keys = progressMap.keys();
                    double sum = 0;
                    while (keys.hasMoreElements()) {
                        String key = keys.nextElement();
                        double value = progressMap.get(key);
                        sum += value;
                    }
                    // Example: with 3 materials reporting 50 and 20 and one not yet reporting, the
                    // sum is 70 and 70 / 3 = 23.33, which is truncated to 23.
                    int progress = (int) (sum / getTotalCount());
                    // Events and listener calls fire only when the whole-number progress changes,
                    // which limits redundant UI refreshes.
                    if (progress != DownloadStates.getProgress(concrete)) {
                        DownloadStates.setProgress(concrete, progress);
                        postUpdateEvent();
                        if (listener != null)
                            listener.onProgress(ConcreteDownloadTask.this, progress);
                    }
                }

                @Override
                public void onFinish(DownloadTask downloadTask) {
                    int finished = finishedCount.incrementAndGet();
                    onMaterialDone(finished);
                }
            });
        }
    }

    private void filterIncompleteMaterials(
            List<ThemeMakeupConcreteConfig> concreteConfigs) {
        Debug.a(TAG, "filterIncompleteMaterials,concreteConfigs = " + concreteConfigs.size());
        ArrayList<ThemeMakeupMaterial> materialDownloadList = new ArrayList<>();
        for (int i = 0; i < concreteConfigs.size(); i++) {
            ThemeMakeupMaterial material = concreteConfigs.get(i).getThemeMakeupMaterial();
            DownloadState materialState = DownloadStates.getState(material);
            // Materials already downloaded are skipped, so a partial earlier download resumes with
            // only the rest.
            if (materialState == DownloadState.FINISH)
                continue;
            materialDownloadList.add(material);
            Debug.a(TAG, "materialDownloadList add item," +
                    "id=" + material.getMaterialId() +
                    ",downUrl=" + material.getDownUrl());
        }
        if (materialDownloadList.isEmpty()) {
            Debug.a(TAG, "materialDownloadList isEmpty," +
                    "mark finish,makeupItem Id = " + concrete.getConcreteId() +
                    ",name=" + concrete.getName());
            // All materials are already present: step the progress up to 100 for display
            for (int progress = 0; progress <= 100; progress = progress + 3) {
                DownloadStates.setProgress(concrete, progress);
                postUpdateEvent();
                if (listener != null)
                    listener.onProgress(this, progress);
                try {
                    Thread.sleep(36);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Set explicitly because the loop stops at 99.
            DownloadStates.setProgress(concrete, 100);
            markFinished();
            CustomMakeupConcreteRepo.update(concrete);
            notifyListener();
        } else {
            Debug.a(TAG, "start to download materialList size = " +
                    materialDownloadList.size());
            downloadMaterials(materialDownloadList);
        }
    }

    private int getTotalCount() {
        return totalCount;
    }

    private void postUpdateEvent() {
        EventBus.getDefault().post(new ConcreteChangedEvent(concrete));
    }

    private void markFinished() {
        DownloadStates.setState(concrete, DownloadState.FINISH);
    }

    /**
     * Posts a final change event, then calls onTaskFailed if any material failed or was cancelled,
     * otherwise onTaskSucceeded.
     */
    private void notifyListener() {
        postUpdateEvent();
        if (hasError.get()) {
            if (listener != null) {
                listener.onTaskFailed(this);
            }
        } else {
            if (listener != null) {
                listener.onTaskSucceeded(this);
            }
        }
    }

    /**
     * A null concrete returns at once without changing any state. Otherwise the DOWNLOADING state
     * and 0 progress are posted before any material work begins.
     */
    public void start() {
        if (concrete == null) {
            Debug.c(TAG, "CustomConcreteDownloadTask start()..." +
                    " mConcrete is null");
            return;
        }
        Debug.c(TAG, "CustomConcreteDownloadTask start()..." +
                " concreteId=" + concrete.getConcreteId() +
                ",name=" + concrete.getName());
        DownloadStates.setState(concrete, DownloadState.DOWNLOADING);
        DownloadStates.setProgress(concrete, 0);
        postUpdateEvent();
        filterIncompleteMaterials(concrete.getConfigList());
    }

    @Override
    public String toString() {
        return "CustomConcreteDownloadTask{" +
                "concreteId=" + concrete.getConcreteId() +
                ",name=" + concrete.getName() + "}";
    }

    /**
     * Callbacks for whole-concrete progress and outcome. onProgress receives the integer
     * percentage computed by this task; exactly one of the two outcome methods is called per
     * completed run.
     */
    public interface Listener {
        void onProgress(ConcreteDownloadTask downloadTask, double percent);

        void onTaskSucceeded(ConcreteDownloadTask downloadTask);

        void onTaskFailed(ConcreteDownloadTask downloadTask);
    }
}
