package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download;

/**
 * Callbacks of one DownloadManager download, on its download thread. onPause ends a download that
 * stopped early, unless onCancel or onException is taken; its file is not there.
 */
public interface DownloadListener {

    default void onStart(DownloadTask task) {
    }

    default void onCancel(DownloadTask task) {
        onPause(task);
    }

    default void onException(DownloadTask task) {
        onPause(task);
    }

    default void onPause(DownloadTask task) {
    }

    /** progress is 0 to 100, or -1 while the length is unknown. */
    void onProgress(DownloadTask task, double progress);

    void onFinish(DownloadTask task);
}
