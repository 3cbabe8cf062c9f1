package com.camera.youcam.makeup.plus.beauty.photo.editorcore.download.task;

/**
 * Callbacks of a material download: progress, then finished, or failed or error. It is also a
 * FileDownloader listener, so it can be handed to a FileDownloader task: the core callbacks are
 * passed on with the task wrapped (cancel as failed, exception as error).
 */
public interface DownloadListener extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadListener {

    void onProgress(DownloadTask task, double progress);

    void onFailed(DownloadTask task);

    void onError(DownloadTask task);

    void onFinished(DownloadTask task);

    @Override
    default void onCancel(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
        onFailed(new DownloadTask(task));
    }

    @Override
    default void onProgress(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task, double percent) {
        onProgress(new DownloadTask(task), percent);
    }

    @Override
    default void onException(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
        onError(new DownloadTask(task));
    }

    @Override
    default void onFinish(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
        onFinished(new DownloadTask(task));
    }
}
