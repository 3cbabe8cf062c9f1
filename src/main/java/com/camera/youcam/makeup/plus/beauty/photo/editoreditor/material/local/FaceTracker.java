/*
 * Adapts LocalMaterialController to a tracking-named callback: the start and end of material
 * loading become onTrackingStart and onTrackingEnd, and isTracking is true from a reported start
 * until the load's event or release.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local;

/**
 * LocalMaterialController for the operating camera, which holds theme picks while it runs.
 */
public class FaceTracker {

    public interface Callback {
        void onTrackingStart();

        void onTrackingEnd(boolean hasFace);
    }

    private final LocalMaterialController controller;

    /**
     * onTrackingStart can fire inside this constructor, before controller is assigned, so the
     * callback must not call isTracking or release at that point.
     */
    public FaceTracker(final Callback callback) {
        controller = new LocalMaterialController(new LocalMaterialController.Callback() {
            @Override
            public void onLoadingStart() {
                callback.onTrackingStart();
            }

            @Override
            public void onLoadingEnd(boolean success) {
                callback.onTrackingEnd(success);
            }
        });
    }

    public boolean isTracking() {
        return controller.isUnzipping();
    }

    public void release() {
        controller.release();
    }
}
