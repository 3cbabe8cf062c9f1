package com.camera.youcam.makeup.plus.beauty.photo.editorcore.download.task;

/**
 * Callbacks of a material download: progress, then finished, or failed or error.
 */
public interface DownloadListener {

    void onProgress(DownloadTask task, double progress);

    void onFailed(DownloadTask task);

    void onError(DownloadTask task);

    void onFinished(DownloadTask task);
}
