/*
 * Callback pair reporting whether a splash ad loaded or failed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.ad;

public interface AdLoadCallback {

    //广告加载成功
    public void onAdLoaded();

    //加载失败
    public void onAdFailed();
}
