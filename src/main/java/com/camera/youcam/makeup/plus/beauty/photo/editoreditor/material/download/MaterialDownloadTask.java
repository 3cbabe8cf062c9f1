/*
 * Downloads one material archive through FileDownloader to the download directory under the
 * material id, unzips it into AppStorage.ROOT_DIR, and keeps the material's DownloadStates in
 * step. Each change is posted as a MaterialHolder event. The task registers with DownloadManager
 * when started and removes itself in each of the three terminal callbacks: cancel, exception and
 * finish. An optional outer listener receives the same callbacks, except that a failed unzip is
 * reported to it as onException.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.FileDownloader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.storage.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ZipUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.meitu.library.util.Debug.Debug;
import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class MaterialDownloadTask {
    private static final String TAG = "Debug_" + MaterialDownloadTask.class.getSimpleName();

    private static final String downloadDir = AppStorage.ROOT_DIR + "/materials/download/";

    private ThemeMakeupMaterial material;
    private DownloadTask downloadTask;

    public MaterialDownloadTask(ThemeMakeupMaterial material) {
        this.material = material;
    }

    /**
     * Creates the directory with any missing parents; returns true if it already existed or was
     * created.
     */
    private boolean ensureDownloadDir() {
        File dir = new File(downloadDir);
        if (dir.exists()) {
            return true;
        } else {
            return dir.mkdirs();
        }
    }

    public void start() {
        start(null);
    }

    public void start(final DownloadListener listener) {
        ensureDownloadDir();
        DownloadManager.getInstance().addTask(this);
        String url = material.getDownUrl();
        String savePath = downloadDir + material.getMaterialId();
        // Only a material in INIT is moved to DOWNLOADING at 0 and announced; a material in any
        // other state keeps its state and progress while the download starts.
        if (DownloadStates.getState(material) == DownloadState.INIT) {
            DownloadStates.setState(material, DownloadState.DOWNLOADING);
            DownloadStates.setProgress(material, 0);
            EventBus.getDefault().post(new MaterialHolder(material));
        }
        // The returned task is kept so cancel() can stop it; the callbacks below reset the
        // material to INIT on cancel or error.
        downloadTask = FileDownloader.getInstance().download(url, savePath, new DownloadListener() {
            @Override
            public void onCancel(DownloadTask task) {
                Debug.e(TAG, "onCancel()... "
                        + "materialId=" + material.getMaterialId() + ","
                        + "title=" + material.getTitle() + ","
                        + "task = [" + task + "]");
                DownloadStates.setState(material, DownloadState.INIT);
                DownloadStates.setProgress(material, 0);
                EventBus.getDefault().post(new MaterialHolder(material));
                if (listener != null) {
                    listener.onCancel(task);
                }

                DownloadManager.getInstance().removeTask(MaterialDownloadTask.this);
            }

            @Override
            public void onProgress(DownloadTask task, double percent) {
                // The percent is truncated to an int for the stored progress, but the outer
                // listener gets the original double.
                DownloadStates.setProgress(material, (int) percent);
                EventBus.getDefault().post(new MaterialHolder(material));
                if (listener != null) {
                    listener.onProgress(task, percent);
                }
            }

            @Override
            public void onException(DownloadTask task) {
                Debug.b(TAG, "onException()... "
                        + "materialId=" + material.getMaterialId() + ","
                        + "title=" + material.getTitle() + ","
                        + "task = [" + task + "]");
                DownloadStates.setState(material, DownloadState.INIT);
                DownloadStates.setProgress(material, 0);
                EventBus.getDefault().post(new MaterialHolder(material));
                if (listener != null) {
                    listener.onException(task);
                }
                DownloadManager.getInstance().removeTask(MaterialDownloadTask.this);
            }

            @Override
            public void onFinish(DownloadTask task) {
                String tag = "onFinish()... "
                        + "materialId=" + material.getMaterialId() + ","
                        + "title=" + material.getTitle() + ","
                        + "task = [" + task + "]" + ". ";
                boolean unZipSuccess = false;

                // A set tag means this task was already unzipped and marked finished
                boolean isMarkFinish = task.getTag() != null;
                if (isMarkFinish) {
                    Debug.e(TAG, tag + "material already mark finished.");
                    DownloadStates.setState(material, DownloadState.FINISH);
                    // Local materials keep their new flag and insert order; only downloaded ones
                    // get a fresh timestamp as their insert order.
                    if (!material.getIsLocal()) {
                        material.setIsNew(true);
                        material.setInsertOrder(System.currentTimeMillis());
                    }
                    unZipSuccess = true;
                } else {
                    // The archive is extracted relative to the storage root, so its entries decide
                    // where the files land.
                    unZipSuccess = ZipUtils.unzip(task.getSavePath(), AppStorage.ROOT_DIR);
                    if (unZipSuccess) {
                        Debug.c(TAG, tag + "unZip success!");
                        com.meitu.library.util.d.b_2.c(task.getSavePath());
                        // Tagging the downloader task makes any later onFinish for it take the
                        // already-finished branch instead of unzipping again.
                        task.setTag(true);

                        DownloadStates.setState(material, DownloadState.FINISH);
                        if (!material.getIsLocal()) {
                            material.setIsNew(true);
                            material.setInsertOrder(System.currentTimeMillis());
                        }
                        ThemeMaterialRepo.updateMaterial(material);
                        EventBus.getDefault().post(new MaterialHolder(material));
                    } else {
                        Debug.e(TAG, tag + "unZip failed!");
                        DownloadStates.setState(material, DownloadState.INIT);
                        DownloadStates.setProgress(material, 0);
                        EventBus.getDefault().post(new MaterialHolder(material));
                    }
                }

                // A failed unzip reaches the outer listener as onException, so MakeupDownloadTask
                // counts it as an error.
                if (listener != null) {
                    if (unZipSuccess) {
                        listener.onFinish(task);
                    } else {
                        listener.onException(task);
                    }

                }
                DownloadManager.getInstance().removeTask(MaterialDownloadTask.this);
            }
        });
    }

    /**
     * Does nothing before start() has created the downloader task; otherwise the downloader's
     * onCancel callback performs the state reset and deregistration.
     */
    public void cancel() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }
}
