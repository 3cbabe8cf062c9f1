package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download;

/**
 * Callbacks of one DownloadManager download, on its download thread.
 */
public interface DownloadListener {

    void onCancel(DownloadTask task);

    void onException(DownloadTask task);

    /** progress is 0 to 100, or -1 while the length is unknown. */
    void onProgress(DownloadTask task, double progress);

    void onFinish(DownloadTask task);
}
