/*
 * Callbacks through which OtaFlow reports each stage of a firmware update on the main thread.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota;

public interface OtaFlowListener {
    void onError(String msg);

    void onFinish();

    void onRebooting();

    void onReconnecting();

    void onVerifying();

    void onTransferring();

    void onProgress(int progress, String progresstxt);
    
    void onOtaModeReady();
}
