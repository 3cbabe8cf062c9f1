package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local;

/**
 * Posted when the bundled materials have been made ready on disk, or have failed to.
 */
public class LocalMaterialEvent {
    private final boolean success;

    public LocalMaterialEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
