package com.camera.youcam.makeup.plus.beauty.photo.editor.app.init;

/**
 * Contract for initializing optional modules.
 */
public interface OptionalInitializer {
    /**
     * Read debug flag.
     */
    void readDebugFlag();

    /**
     * Initialize optional modules
     */
    void initOptional();
}
