package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.engine;

import android.support.annotation.NonNull;

// egl engine lifecycle enum
public enum EglEngineState {
    /**
     * Declaration order is the lifecycle order. isAtLeast compares ordinals, so reordering these
     * constants changes its results.
     */
    THREAD_QUITED("THREAD_QUITED"),
    THREAD_RUNNING("THREAD_RUNNING"),
    GL_CREATED("GL_CREATED");


    private String mName;

    // declares a state
    EglEngineState(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * whether this state is at least as advanced as st
     * @param st state to be compared
     * @return true if at least as advanced, false otherwise
     */
    public boolean isAtLeast(@NonNull EglEngineState st) {
        // For example, GL_CREATED.isAtLeast(THREAD_RUNNING) is true, and
        // THREAD_QUITED.isAtLeast(THREAD_RUNNING) is false.
        return compareTo(st) >= 0;
    }

}
