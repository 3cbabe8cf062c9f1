package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host has no GL surface: this stands in for the GL thread of a GLSurfaceView on the main
 * looper. The surface exists once the renderer is set, queued events run in order, and each render
 * request draws one frame.
 */
@Implements(GLSurfaceView.class)
public class ShadowHostGLSurfaceView extends ShadowSurfaceView {
    @RealObject
    private GLSurfaceView realView;
    private GLSurfaceView.Renderer renderer;
    private boolean created;
    private final Handler glThread = new Handler(Looper.getMainLooper());

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        glThread.post(this::ensureSurface);
    }

    @Implementation
    protected void setEGLContextClientVersion(int version) {
    }

    @Implementation
    protected void setPreserveEGLContextOnPause(boolean preserve) {
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        glThread.post(() -> {
            ensureSurface();
            event.run();
        });
    }

    @Implementation
    protected void requestRender() {
        glThread.post(() -> {
            ensureSurface();
            renderer.onDrawFrame(null);
        });
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }

    private void ensureSurface() {
        if (!created && renderer != null) {
            created = true;
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, Math.max(1, realView.getWidth()), Math.max(1, realView.getHeight()));
        }
    }
}
