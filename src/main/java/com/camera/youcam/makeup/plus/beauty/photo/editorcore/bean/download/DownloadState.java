/*
 * Three download phases that DownloadStates derives from a DownloadStateHolder.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download;

public enum DownloadState {

    INIT,

    DOWNLOADING,

    FINISH

}
