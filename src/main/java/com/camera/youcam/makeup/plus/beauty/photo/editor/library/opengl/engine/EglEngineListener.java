package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.engine;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglCore;

/**
 * EglEngine listener interface.
 */
public interface EglEngineListener {

    /**
     * Called on the egl thread before the egl core is created.
     */
    void onPrepare();


    /**
     * Called after the engine tried to create the egl core and its offscreen surface.
     *
     * @param eglCore egl core, may be null if creation failed
     */
    void onGlCreated(EglCore eglCore);

    /**
     * Called before the offscreen surface and the egl core are released,
     * only when engine state is GL_CREATED.
     */
    void onPause();
}
