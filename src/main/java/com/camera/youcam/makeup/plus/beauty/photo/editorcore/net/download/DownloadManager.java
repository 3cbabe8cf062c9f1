/*
 * Starts a file download through FileDownloader and adapts its callbacks to this package's
 * DownloadListener. The bridge forwards cancel, progress, exception and finish, wrapping each core
 * task in a new DownloadTask. onStart comes from download itself, after FileDownloader has
 * returned its task.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.FileDownloader;

/**
 * Downloads through FileDownloader and reports with this package's listener.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadTask download(String url, String filePath, final DownloadListener listener) {
        // Each callback builds a fresh wrapper, so the DownloadTask a callback gets is not the
        // object download returned; compare by file path, not by ==.
        com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadListener bridge =
                new com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadListener() {
                    @Override
                    public void onCancel(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
                        // The listener's default onCancel goes on to onPause.
                        listener.onCancel(new DownloadTask(task));
                    }

                    @Override
                    public void onProgress(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task, double percent) {
                        listener.onProgress(new DownloadTask(task), percent);
                    }

                    @Override
                    public void onException(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
                        listener.onException(new DownloadTask(task));
                    }

                    @Override
                    public void onFinish(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
                        listener.onFinish(new DownloadTask(task));
                    }
                };
        // With no listener, null is handed to FileDownloader instead of a bridge that would call
        // into null.
        DownloadTask task = new DownloadTask(FileDownloader.getInstance().download(url, filePath, listener == null ? null : bridge));
        if (listener != null) {
            // Runs on the caller's thread, only once FileDownloader has taken the download.
            listener.onStart(task);
        }
        return task;
    }
}
