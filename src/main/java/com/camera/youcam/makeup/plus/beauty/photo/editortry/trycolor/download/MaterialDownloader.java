/*
 * Downloads one try-color material as a zip, unpacks it into the try-color folder, and saves the
 * record to the database once unpacking succeeds. download registers the downloader with
 * DownloadTaskManager, marks the material as downloading and hands the URL to DownloadManager.
 * Each callback updates the material's state and progress in DownloadStates, posts a MaterialEvent
 * on the default EventBus so subscribers can refresh, and forwards to the caller's listener. The
 * cancel, exception and finish callbacks then remove the downloader from the manager; progress
 * callbacks do not.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.download;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ZipUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.query.TryColorMaterialQuery;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.d.b_2;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MaterialDownloader {
    private static final String TAG = "Debug_TryColor_" + MaterialDownloader.class.getSimpleName();
    /**
     * Zips are stored here, named by material id, before they are unpacked into TRYCOLOR_DIR.
     */
    private static final String downloadDir = DownloadPaths.TRYCOLOR_DIR + "/materials/download/";

    private TryColorMaterial material;
    private DownloadTask downloadTask;

    public MaterialDownloader(TryColorMaterial material) {
        this.material = material;
    }

    /**
     * Returns true if the folder already exists or was created together with any missing parent
     * folders.
     */
    private boolean ensureDownloadDir() {
        File dir = new File(downloadDir);
        boolean exist = dir.exists() || dir.mkdirs();
        if (exist) {
            return true;
        }
        return false;
    }

    public void cancel() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public void download(final DownloadListener listener) {
        ensureDownloadDir();
        DownloadTaskManager.getInstance().addTask(this);
        String downUrl = material.getDown_url();
        // With no URL the downloader is removed again and returns before any listener callback or
        // state change, so the caller's listener is never called.
        if (TextUtils.isEmpty(downUrl)) {
            DownloadTaskManager.getInstance().removeTask(this);
            return;
        }
        // The zip is saved under the bare material id with no extension; for example, id "123"
        // gives downloadDir + "123".
        final String saveFilePath = downloadDir + material.getMaterial_id();
        // Only a material still in INIT is reset to progress 0 and announced here; one that is
        // already downloading or finished keeps its state until the first callback arrives.
        if (DownloadStates.getState(material) == DownloadState.INIT) {
            DownloadStates.setProgress(material, 0);
            DownloadStates.setState(material, DownloadState.DOWNLOADING);
            EventBus.getDefault().post(new MaterialEvent(material));
        }
        // The returned task is kept so that cancel() can stop it; calling cancel() before this
        // assignment does nothing.
        downloadTask = DownloadManager.getInstance().download(downUrl, saveFilePath, new DownloadListener() {
            @Override
            public void onCancel(DownloadTask task) {
                Debug.e(TAG, "onCancel()... materialId=" + material.getMaterial_id() + ",title=" + material.getTitle() + ",task = [" + task + "]");
                DownloadStates.setProgress(material, 0);
                DownloadStates.setState(material, DownloadState.INIT);
                EventBus.getDefault().post(new MaterialEvent(material));
                if (listener != null) {
                    listener.onCancel(task);
                }
                DownloadTaskManager.getInstance().removeTask(MaterialDownloader.this);
            }

            @Override
            public void onException(DownloadTask task) {
                Debug.b(TAG, "onException()... materialId=" + material.getMaterial_id() + ",title=" + material.getTitle() + ",task = [" + task + "]");
                DownloadStates.setProgress(material, 0);
                DownloadStates.setState(material, DownloadState.INIT);
                EventBus.getDefault().post(new MaterialEvent(material));
                if (listener != null) {
                    listener.onException(task);
                }
                DownloadTaskManager.getInstance().removeTask(MaterialDownloader.this);
            }

            @Override
            public void onProgress(DownloadTask task, double progress) {
                // The fractional progress is truncated, so 42.9 becomes 42.
                DownloadStates.setProgress(material, (int) progress);
                DownloadStates.setState(material, DownloadState.DOWNLOADING);
                EventBus.getDefault().post(new MaterialEvent(material));
                if (listener != null) {
                    listener.onProgress(task, progress);
                }
            }

            @Override
            public void onFinish(DownloadTask task) {
                String prefix = "onFinish()... materialId=" + material.getMaterial_id() + ",title=" + material.getTitle() + ",task = [" + task + "]. ";
                boolean success = true;
                // A non-null tag means this task has already been unpacked once, so a repeated
                // onFinish only sets FINISH; it does not unzip, save or post an event again.
                if (task.getTag() != null) {
                    Debug.e(TAG, prefix + "material already mark finished.");
                    DownloadStates.setState(material, DownloadState.FINISH);
                } else {
                    // If unzip fails, the material is reset to INIT with progress 0, the database is
                    // left as it is, and the listener gets onException instead of onFinish.
                    boolean unzipSuccess = ZipUtils.unzip(task.getFilePath(), DownloadPaths.TRYCOLOR_DIR);
                    if (unzipSuccess) {
                        Debug.c(TAG, prefix + "unZip success!");
                        b_2.c(task.getFilePath());
                        // The tag is set only after a successful unzip, which is what the check
                        // above relies on.
                        task.setTag(Boolean.valueOf(true));//标记任务完成
                        DownloadStates.setState(material, DownloadState.FINISH);
                        // This is the only path in this class that writes the material to the
                        // database, and it runs only after the unzip has succeeded.
                        TryColorMaterialQuery.save(material);
                        EventBus.getDefault().post(new MaterialEvent(material));
                    } else {
                        success = false;
                        Debug.e(TAG, prefix + "unZip failed!");
                        DownloadStates.setProgress(material, 0);
                        DownloadStates.setState(material, DownloadState.INIT);
                        EventBus.getDefault().post(new MaterialEvent(material));
                    }

                }

                // A failed unzip counts as a failure, so the listener gets onException instead of
                // onFinish.
                if (listener != null) {
                    if (success) {
                        listener.onFinish(task);
                    } else {
                        listener.onException(task);
                    }
                }

                // The downloader is removed after the listener has run, whether the download
                // succeeded or failed.
                DownloadTaskManager.getInstance().removeTask(MaterialDownloader.this);
            }
        });
    }

    /**
     * DownloadTaskManager.cancelTask uses this value to find a download; it is read from the
     * material on each call.
     */
    public String getDownUrl() {
        return material.getDown_url();
    }
}
