/*
 * Implements l with empty bodies for most callbacks; five of them post a Runnable to the
 * dispatcher that calls the matching public handle method instead. A subclass overrides
 * handleMessage, handleNotify, handleSize, handleSizes or handleCameraData to act on those
 * callbacks. Each base handle method does nothing, so a forward that is not overridden only costs
 * the posted task.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio.MainThreadDispatcher;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.b.a.l;
import com.meitu.library.camera.b.g;

/**
 * Forwards some camera callbacks to the overridable handle methods, run through the dispatcher.
 */
public class CameraEventListener implements l {

    /**
     * Created per instance in the constructor and used by every forwarding callback, so the handle
     * methods run wherever the dispatcher executes its tasks rather than directly inside the
     * callback.
     */
    private MainThreadDispatcher executor;

    public CameraEventListener() {
        executor = new MainThreadDispatcher();
    }

    @Override
    public void a(String path) {
        // The Runnable captures path, so handleMessage receives the same string when the task
        // runs.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CameraEventListener.this.handleMessage(path);
            }
        });
    }

    /**
     * Unlike a(String), this callback is not forwarded and its path is ignored.
     */
    @Override
    public void b(String path) {
        // do nothing.
    }

    public void handleNotify() {
        // do nothing.
    }

    /**
     * Receives the single size posted by a(MTCamera.b_2).
     */
    public void handleSize(@NonNull MTCamera.b_2 size) {
        // do nothing.
    }

    public void handleMessage(String path) {
        // do nothing.
    }

    @Override
    public void E_() {
        // do nothing.
    }

    @Override
    public void h() {
        // do nothing.
    }

    /**
     * This single-argument overload is dropped; only the two-argument form reaches
     * handleCameraData.
     */
    @Override
    public void a(MTCamera.f exception) {
        // do nothing.
    }

    @Override
    public void a(MTCamera camera, MTCamera.f data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CameraEventListener.this.handleCameraData(camera, data);
            }
        });
    }

    @Override
    public void d() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CameraEventListener.this.handleNotify();
            }
        });
    }

    /**
     * Receives both sizes from the two-argument a callback, preview first and picture second.
     */
    public void handleSizes(@NonNull MTCamera.b_2 previewSize, @NonNull MTCamera.b_2 pictureSize) {
        // do nothing.
    }

    public void handleCameraData(MTCamera camera, MTCamera.f data) {
        // do nothing.
    }

    @Override
    public void k() {
        // do nothing.
    }

    @Override
    public void j() {
        // do nothing.
    }

    @Override
    public void e() {
        // do nothing.
    }

    @Override
    public void f() {
        // do nothing.
    }

    @Override
    public void a(@NonNull MTCamera.b_2 size) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CameraEventListener.this.handleSize(size);
            }
        });
    }

    @Override
    public void i() {
        // do nothing.
    }

    @Override
    public void g() {
        // do nothing.
    }

    @Override
    public void a(g angle) {
        // do nothing.
    }

    @Override
    public void a(@NonNull final MTCamera.b_2 previewSize, @NonNull final MTCamera.b_2 pictureSize) {
        // The parameters are final so the anonymous Runnable can capture them.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CameraEventListener.this.handleSizes(previewSize, pictureSize);
            }
        });
    }
}
