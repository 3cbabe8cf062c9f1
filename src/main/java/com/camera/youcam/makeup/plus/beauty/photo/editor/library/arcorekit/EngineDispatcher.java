/*
 * GLOffscreenRenderEngine sends its queued work through post and postGuarded through postAndWait.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit;

public interface EngineDispatcher {
    void post(Runnable runnable);

    void postAndWait(Runnable runnable);
}
