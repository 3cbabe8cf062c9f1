/*
 * Wraps a single EGL14 context handle and uses EGL_NO_CONTEXT as its empty marker. clear resets
 * the handle to that marker and isEmpty tests for it by identity, which lets the core tell whether
 * creating a GLES3 context succeeded.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.egl14;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Build;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglContextBase;

/**
 * Holds EGLContext for GL
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class EglContext14 extends EglContextBase {

    private EGLContext context = EGL14.EGL_NO_CONTEXT;

    public EGLContext getContext() {
        return context;
    }

    public void setContext(EGLContext context) {
        this.context = context;
    }

    public void clear() {
        this.context = EGL14.EGL_NO_CONTEXT;
    }

    public boolean isEmpty() {
        return this.context == EGL14.EGL_NO_CONTEXT;
    }
}
