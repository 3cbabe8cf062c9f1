/*
 * Wraps one TryMakeupDownloadState set at construction; there is no setter, so a different state
 * needs a new holder.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.holder;

import com.camera.youcam.makeup.plus.beauty.photo.editortry.util.TryMakeupDownloadState;

public class DownloadStateHolder {
    private TryMakeupDownloadState downloadState;

    public DownloadStateHolder(final TryMakeupDownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public TryMakeupDownloadState getDownloadState() {
        return downloadState;
    }
}
