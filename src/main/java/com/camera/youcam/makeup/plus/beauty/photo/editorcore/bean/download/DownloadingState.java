/*
 * Mutable in-progress flag and progress value. A new instance is not downloading and has progress
 * 0, and setProgress does no range check.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download;

public class DownloadingState {
    private boolean downloading;
    private int progress;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public int getProgress() {
        return progress;
    }
}
