package com.camera.youcam.makeup.plus.beauty.photo.editor.app.init;

/**
 * Contract used by {@link com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication} to delegate App initialization.
 */
public interface AppInitializer {
    /**
     * Initialize core modules.
     */
    void initCore();

    /**
     * Initialize all modules.
     */
    void initAll();

    /**
     * Initialize AR, native and face detector modules.
     */
    void initDeferred();
}
