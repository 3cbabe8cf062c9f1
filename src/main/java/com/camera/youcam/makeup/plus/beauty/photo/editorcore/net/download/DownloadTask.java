/*
 * Wraps a FileDownloader task for DownloadManager's callers, showing only its save path, a tag and
 * cancel; every method delegates to the wrapped task.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download;

/**
 * A download of DownloadManager: the FileDownloader task seen through its file path.
 */
public class DownloadTask {

    private final com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task;

    /**
     * Package-private so only DownloadManager builds wrappers; the task must not be null, since
     * every method calls into it.
     */
    DownloadTask(com.camera.youcam.makeup.plus.beauty.photo.editorcore.downloader.core.DownloadTask task) {
        this.task = task;
    }

    public String getFilePath() {
        return task.getSavePath();
    }

    public Object getTag() {
        return task.getTag();
    }

    public void setTag(Object tag) {
        task.setTag(tag);
    }

    public void cancel() {
        task.cancel();
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
