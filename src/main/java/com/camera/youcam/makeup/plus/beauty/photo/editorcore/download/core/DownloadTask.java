package com.camera.youcam.makeup.plus.beauty.photo.editorcore.download.core;

/**
 * A material download as its listener sees it, backed by a FileDownloader task.
 */
public class DownloadTask {

    private final com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task;

    public DownloadTask(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
        this.task = task;
    }

    public String getKey() {
        return task.getKey();
    }
}
