/*
 * Gives DownloadStates a non-null live DownloadingState and a separate persisted downloaded flag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download;

import android.support.annotation.NonNull;

public interface DownloadStateHolder {
    @NonNull
    DownloadingState getDownloadingState();
    void setPersistentDownloaded(boolean persistentDownloaded);
    boolean getPersistentDownloaded();
}
