package com.camera.youcam.makeup.plus.beauty.photo.editorcore.download.task;

/**
 * A material download as its listener sees it, backed by a FileDownloader task; its tag tells the
 * downloads of one concrete apart.
 */
public class DownloadTask {

    private final com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task;

    public DownloadTask(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
        this.task = task;
    }

    public String getTag() {
        return task.getKey();
    }
}
