package com.camera.youcam.makeup.plus.beauty.photo.editorcore.network.download;

/**
 * Callbacks of one DownloadManager download. onPause ends a download that stopped early (failed
 * or canceled); its file is not there.
 */
public interface DownloadListener {

    void onStart(DownloadTask task);

    void onProgress(DownloadTask task, double progress);

    void onPause(DownloadTask task);

    void onFinish(DownloadTask task);
}
