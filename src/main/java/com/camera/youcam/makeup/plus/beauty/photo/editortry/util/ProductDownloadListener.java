/*
 * Callbacks that ProductDownloadManager sends while fetching details and downloading product
 * materials.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.util;

public interface ProductDownloadListener {
    void onStart();

    void onError(int errorCode, String errorMsg);

    void onSuccess();
}
