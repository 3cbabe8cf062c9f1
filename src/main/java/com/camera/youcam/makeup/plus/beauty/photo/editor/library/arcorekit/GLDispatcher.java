/*
 * Declares the same post and postAndWait pair as EngineDispatcher; the two types are not linked.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit;

public interface GLDispatcher {
    void post(Runnable runnable);

    void postAndWait(Runnable runnable);
}
