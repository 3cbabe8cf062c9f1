package com.camera.youcam.makeup.plus.beauty.photo.editorcore.network.download;

/**
 * A download of DownloadManager, backed by a FileDownloader task.
 */
public class DownloadTask {

    private final com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task;

    DownloadTask(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
        this.task = task;
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
