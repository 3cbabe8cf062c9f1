/*
 * Holds one EGL14 surface handle and uses EGL_NO_SURFACE to mark it empty. The core unwraps the
 * handle through getSurface when it binds or destroys the surface.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.egl14;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.os.Build;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglSurface;

/**
 * EGL surface holder, for EGL, egl, EGLSurface
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class EglSurface14 extends EglSurface {

    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public EglSurface14() {
    }

    public EglSurface14(EGLSurface surface) {
        this.surface = surface;
    }

    @Override
    public void release() {
        // Only drops the reference; the EGL surface itself is freed by the core's destroySurface.
        this.surface = EGL14.EGL_NO_SURFACE;
    }

    @Override
    public boolean isEmpty() {
        return this.surface == EGL14.EGL_NO_SURFACE;
    }

    public EGLSurface getSurface() {
        return surface;
    }
}
