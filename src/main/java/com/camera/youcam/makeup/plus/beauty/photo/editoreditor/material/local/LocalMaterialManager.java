/*
 * Wraps LocalMaterialController and inverts its success flag: onFinish gets true when loading the
 * bundled materials failed and false when it succeeded, and isLoading mirrors the controller's
 * waiting flag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local;

/**
 * LocalMaterialController for the try-on camera: a failed load asks the caller to download again.
 */
public class LocalMaterialManager {

    public interface Callback {
        void onStart();

        void onFinish(boolean forceRedownload);
    }

    private final LocalMaterialController controller;

    /**
     * onStart may run inside this constructor, before controller is assigned, so it must not call
     * isLoading or release at that point.
     */
    public LocalMaterialManager(final Callback callback) {
        controller = new LocalMaterialController(new LocalMaterialController.Callback() {
            @Override
            public void onLoadingStart() {
                callback.onStart();
            }

            @Override
            public void onLoadingEnd(boolean success) {
                callback.onFinish(!success);
            }
        });
    }

    public boolean isLoading() {
        return controller.isUnzipping();
    }

    public void release() {
        controller.release();
    }
}
