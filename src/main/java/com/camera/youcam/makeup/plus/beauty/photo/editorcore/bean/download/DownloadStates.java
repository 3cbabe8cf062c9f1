/*
 * Reads and writes a DownloadStateHolder as a single DownloadState. The enum is mapped onto the
 * holder's persisted flag and its DownloadingState flag, and progress passes straight through.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download;

import android.support.annotation.NonNull;

public class DownloadStates {
    @NonNull
    public static DownloadState getState(@NonNull DownloadStateHolder holder) {
        // The persisted flag is checked first, so a holder marked downloaded reads FINISH even
        // while its downloading flag is still true.
        if (holder.getPersistentDownloaded()) {
            return DownloadState.FINISH;
        }
        if (holder.getDownloadingState().isDownloading()) {
            return DownloadState.DOWNLOADING;
        }
        return DownloadState.INIT;
    }

    public static void setProgress(@NonNull DownloadStateHolder holder, int progress) {
        holder.getDownloadingState().setProgress(progress);
    }

    public static void setState(@NonNull DownloadStateHolder holder, @NonNull DownloadState state) {
        // Each state sets both flags, so INIT clears both; progress is left as it was.
        holder.setPersistentDownloaded(state == DownloadState.FINISH);
        holder.getDownloadingState().setDownloading((state == DownloadState.DOWNLOADING));
    }

    public static int getProgress(@NonNull DownloadStateHolder holder) {
        return holder.getDownloadingState().getProgress();
    }
}
