package com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core;

/**
 * Callbacks of one FileDownloader task, on its download thread. Exactly one of onCancel,
 * onException and onFinish ends a task.
 */
public interface DownloadListener {

    void onCancel(DownloadTask task);

    /** percent is 0 to 100; -1 while the server has not said how long the file is. */
    void onProgress(DownloadTask task, double percent);

    void onException(DownloadTask task);

    void onFinish(DownloadTask task);
}
