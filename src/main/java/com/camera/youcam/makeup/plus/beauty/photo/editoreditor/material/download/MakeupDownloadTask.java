/*
 * Downloads all materials of one makeup concrete. It first asks the material API for the
 * concrete's material list and saves the returned configs. It then starts a MaterialDownloadTask
 * for each material not yet FINISH, or plays a simulated progress run when all are present.
 * Material progress is averaged into the concrete's progress, and a shared atomic counter detects
 * when every material has finished or failed, which settles the concrete as FINISH or INIT. State
 * changes go out as ConcreteHolder events, and the optional listener gets progress plus exactly
 * one onError or onComplete. The task registers itself in DownloadTaskRegistry for its lifetime.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.ErrorUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.MaterialErrorType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.MakeupMaterialBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.MakeupMaterialRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupMaterialSync;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.ConcreteHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDownloadHelper;
import com.meitu.library.util.Debug.Debug;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MakeupDownloadTask {
    private static final String TAG = "Debug_" + MakeupDownloadTask.class.getSimpleName();

    private ThemeMakeupConcrete concrete;
    private int concreteCount;
    /**
     * Counts materials that ended in either onFinish or onException; paired with hasError, which
     * stays true once any material or the API request fails.
     */
    private AtomicInteger finishedCount = new AtomicInteger(0);
    private AtomicBoolean hasError = new AtomicBoolean(false);
    private boolean manual = false;
    private MakeupDownloadListener listener;
    /**
     * Set to true by CategoryDownloadTask so this task leaves category state to the category task;
     * when false, finishDownload re-checks the owning category itself.
     */
    private boolean skipCategory;

    public MakeupDownloadTask(ThemeMakeupConcrete concrete, boolean manual) {
        this.concrete = concrete;
        this.manual = manual;
    }

    /**
     * Only the callback whose incremented count equals the material count settles the concrete.
     * With errors the concrete drops to INIT; otherwise finishDownload marks it FINISH. Either way
     * the concrete is saved through ThemeConcreteRepo and listeners are notified. Earlier
     * callbacks only post an update event.
     */
    private void onMaterialFinished(int currentFinishedNum) {
        if (currentFinishedNum == getMaterialCount()) {
            if (hasError.get()) {
                Debug.b(TAG, "MakeupDownloadTask makeupId=" + concrete.getMakeupId()
                        + ",name=" + concrete.getName() + " finish,has error");
                DownloadStates.setState(concrete, DownloadState.INIT);
            } else {
                Debug.c(TAG, "MakeupDownloadTask makeupId=" + concrete.getMakeupId()
                        + ",name=" + concrete.getName() + " finish");
                finishDownload();
            }
            ThemeConcreteRepo.updateConcrete(concrete);
            notifyFinished();
        } else {
            postUpdateEvent();
        }
    }

    /**
     * Looks the category up by the concrete's category id. It marks the category FINISH and posts
     * a CategoryEvent only when every concrete in it is FINISH, and never moves a category back
     * from FINISH.
     */
    private void updateCategoryState(ThemeMakeupConcrete concrete) {
        long categoryId = concrete.getCategoryId();
        ThemeMakeupCategory category = ThemeCategoryRepo.findCategory(categoryId);
        if (category == null || category.getConcreteList() == null) {
            return;
        }

        boolean finished = isCategoryComplete(category);
        if (finished) {
            category.setDownloadState(DownloadState.FINISH);
            if (category.getFinishAnimState() == 0) {
                category.setFinishAnimState(1);
            }
            EventBus.getDefault().post(new CategoryEvent(category));
        }
    }

    /**
     * The material count is stored in concreteCount, read through getMaterialCount, before any
     * download starts, so every callback compares against the full total.
     */
    private void startMaterialDownloads(ArrayList<ThemeMakeupMaterial> materialList) {
        concreteCount = materialList.size();
        final ConcurrentHashMap<String, Double> progressMap = new ConcurrentHashMap<>(concreteCount);
        for (ThemeMakeupMaterial material : materialList) {
            MaterialDownloadTask downloadTask = new MaterialDownloadTask(material);
            downloadTask.start(new DownloadListener() {
                @Override
                public void onCancel(DownloadTask task) {
                    // A cancelled material is treated exactly like a failed one: it sets hasError
                    // and counts toward completion.
                    onException(task);
                }

                public void onProgress(DownloadTask task, double percent) {
                    progressMap.put(task.getKey(), percent);
                    // Overall progress is the average of all material downloads
                    double total = 0;
                    Enumeration<String> keys = progressMap.keys();
                    while (keys.hasMoreElements()) {
                        String key = keys.nextElement();
                        double percentInstance = progressMap.get(key);
                        total += percentInstance;
                    }
                    // The sum is divided by the material count and truncated, so silent materials
                    // count as 0; with 3 materials at 100, 50 and not yet reported, 150 / 3 = 50.
                    // Events and listener calls happen only when the truncated value changes.
                    int p = (int) (total / getMaterialCount());
                    if (p != DownloadStates.getProgress(concrete)) {
                        DownloadStates.setProgress(concrete, p);
                        postUpdateEvent();

                        if (listener != null) {
                            listener.onProgress(MakeupDownloadTask.this, p);
                        }
                    }
                }

                @Override
                public void onException(DownloadTask task) {
                    hasError.set(true);
                    int finished = finishedCount.incrementAndGet();
                    onMaterialFinished(finished);
                }

                @Override
                public void onFinish(DownloadTask task) {
                    int finished = finishedCount.incrementAndGet();
                    onMaterialFinished(finished);
                }
            });
        }

    }

    /**
     * Materials whose state is not FINISH are collected for download. The log line reads the
     * configs' size, so a null list would fail there.
     */
    private void filterIncompleteMaterials(List<ThemeMakeupConcreteConfig> concreteConfigs) {

        Debug.a(TAG, "filterIncompleteMaterials,concreteConfigs = " + concreteConfigs.size());
        ArrayList<ThemeMakeupMaterial> materialDownloadList = new ArrayList<>();
        for (int i = 0; i < concreteConfigs.size(); i++) {
            ThemeMakeupMaterial material = concreteConfigs.get(i).getThemeMakeupMaterial();
            boolean materialDownloaded = DownloadStates.getState(material) == DownloadState.FINISH;
            if (!materialDownloaded) {
                materialDownloadList.add(material);
                Debug.a(TAG, "materialDownloadList add item,"
                        + "id=" + material.getMaterialId() + ","
                        + "downUrl=" + material.getDownUrl());
            }
        }

        if (materialDownloadList.isEmpty()) {
            Debug.a(TAG, "materialDownloadList isEmpty,mark finish,makeupItem Id = " + concrete.getMakeupId()
                        + ",name=" + concrete.getName());
            // All materials are present: run a simulated progress up to 100
            int delta = 3;
            int fakePercent = 0;
            while (fakePercent <= 100) {
                DownloadStates.setProgress(concrete, fakePercent);
                postUpdateEvent();

                if (listener != null) {
                    listener.onProgress(this, fakePercent);
                }
                fakePercent += delta;
                try {
                    Thread.sleep(36);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DownloadStates.setProgress(concrete, 100);

            // Same closing sequence as the success path of onMaterialFinished: mark finished, save
            // the concrete, then notify.
            finishDownload();
            ThemeConcreteRepo.updateConcrete(concrete);
            notifyFinished();
        } else {
            Debug.a(TAG, "start to download materialList size = " + materialDownloadList.size());
            startMaterialDownloads(materialDownloadList);
        }
    }

    private boolean isCategoryComplete(ThemeMakeupCategory category) {
        for (ThemeMakeupConcrete concrete : category.getConcreteList()) {
            if (DownloadStates.getState(concrete) != DownloadState.FINISH) {
                return false;
            }
        }
        return true;
    }

    /**
     * On failure the concrete goes back to INIT, an error report is uploaded with the network
     * code, return code and reason, and notifyFinished reports onError because hasError is set;
     * the concrete is not saved through ThemeConcreteRepo on this path. On success the configs are
     * saved before filtering, and the concrete is set to DOWNLOADING.
     */
    private void requestMaterials() {
        MakeupMaterialRequest request = new MakeupMaterialRequest();
        request.requestMaterialsById(concrete.getMakeupId(),
                new BaseApiCallback<MakeupMaterialBean>() {

                    @Override
                    public void onException(int network, String retCode, String reason) {
                        super.onException(network, retCode, reason);
                        Debug.a(TAG, "requestMakeupMaterial onFailure,makeupItem Id = " + concrete.getMakeupId()
                                    + ",name=" + concrete.getName());
                        hasError.set(true);
                        DownloadStates.setState(concrete, DownloadState.INIT);
                        ErrorUploader.upload(MaterialErrorType.ZIP_DOWNLOAD_FAILED,
                                "", concrete.getMakeupId(), "", network + "   "
                                        + retCode + "   " + reason);
                        notifyFinished();
                    }

                    @Override
                    public void onParsedList(int flag, @NonNull ArrayList<MakeupMaterialBean> beanList) {
                        super.onParsedList(flag, beanList);
                        Debug.a(TAG, "requestMakeupMaterial onComplete,makeupItem Id = " + concrete.getMakeupId()
                                + ",name=" + concrete.getName());
                        List<ThemeMakeupConcreteConfig> concreteConfigs = ThemeMakeupMaterialSync.
                                saveConcreteConfigs(concrete, beanList);
                        DownloadStates.setState(concrete, DownloadState.DOWNLOADING);
                        filterIncompleteMaterials(concreteConfigs);
                    }
                });
    }

    private int getMaterialCount() {
        return concreteCount;
    }

    private void postUpdateEvent() {
        EventBus.getDefault().post(new ConcreteHolder(concrete));
    }

    /**
     * The analytics tag depends only on the manual flag. The concrete becomes FINISH and new. Only
     * non-AR concretes are marked through ThemeMakeupDownloadHelper, and the category check runs
     * only when skipCategory is false.
     */
    private void finishDownload() {
        String tag = manual ? "手动下载妆容" : "自动下载妆容";
        AnalyticsEvents.logMakeupDownload(tag, concrete.getMakeupId());
        DownloadStates.setState(concrete, DownloadState.FINISH);
        concrete.setIsNew(true);
        if (!concrete.getIsFromArCategory()) {
            ThemeMakeupDownloadHelper.markConcreteDownloaded(concrete);
        }
        if (!skipCategory) {
            updateCategoryState(concrete);
        }
    }

    /**
     * Posts a final update, then calls exactly one of onError or onComplete depending on hasError.
     * It then removes the task from the same registry list that start() chose, since both use the
     * concrete's AR flag.
     */
    private void notifyFinished() {
        postUpdateEvent();
        if (hasError.get()) {
            if (listener != null) {
                listener.onError(this);
            }
        } else {
            if (listener != null) {
                listener.onComplete(this);
            }
        }

        if (concrete.getIsFromArCategory()) {
            DownloadTaskRegistry.getInstance().removeArTask(this);
        } else {
            DownloadTaskRegistry.getInstance().removeTask(this);
        }
    }

    /**
     * Registration happens before the state is reset and the request is sent, so the registry
     * reports this task as running for the whole request and download. A null concrete is logged
     * and never registered.
     */
    public void start() {
        if (concrete == null) {
            Debug.c(TAG, "MakeupDownloadTask start()... mConcrete is null");
            return;
        }

        if (concrete.getIsFromArCategory()) {
            DownloadTaskRegistry.getInstance().addArTask(this);
        } else {
            DownloadTaskRegistry.getInstance().addTask(this);
        }

        Debug.c(TAG, "MakeupDownloadTask start()..."
                + "makeupId=" + concrete.getMakeupId() + ","
                + "name=" + concrete.getName());

        DownloadStates.setState(concrete, DownloadState.DOWNLOADING);
        DownloadStates.setProgress(concrete, 0);
        postUpdateEvent();

        requestMaterials();
    }

    public void setListener(MakeupDownloadListener listener) {
        this.listener = listener;
    }

    public void setSkipCategory(boolean skipCategory) {
        this.skipCategory = skipCategory;
    }

    public String getMakeupId() {
        return concrete.getMakeupId();
    }

    @Override
    public String toString() {
        return "MakeupDownloadTask{makeupId=" + concrete.getMakeupId() + ",name=" +concrete.getName() + "}";
    }

    public interface MakeupDownloadListener {
        void onError(MakeupDownloadTask task);
        /**
         * Percent values passed here are the whole-number concrete progress, from 0 to 100.
         */
        void onProgress(MakeupDownloadTask task, double percent);
        void onComplete(MakeupDownloadTask task);
    }


}
