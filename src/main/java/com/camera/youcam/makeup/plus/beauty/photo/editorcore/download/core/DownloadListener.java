package com.camera.youcam.makeup.plus.beauty.photo.editorcore.download.core;

/**
 * Callbacks of a material download. Its users follow different ones (start/progress/failed/
 * finished, or progress/error/canceled/complete); each does nothing unless overridden.
 */
public interface DownloadListener {

    default void onStart(DownloadTask task) {
    }

    default void onProgress(DownloadTask task, double progress) {
    }

    default void onFailed(DownloadTask task) {
    }

    default void onFinished(DownloadTask task) {
    }

    default void onError(DownloadTask task) {
    }

    default void onCanceled(DownloadTask task) {
    }

    default void onComplete(DownloadTask task) {
    }
}
