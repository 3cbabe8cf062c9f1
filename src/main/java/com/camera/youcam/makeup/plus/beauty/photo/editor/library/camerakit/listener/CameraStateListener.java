/*
 * Implements r by posting four of its callbacks to a dispatcher, each task calling a matching
 * handle method that a subclass overrides; a(g) has an empty body. Each handle method does nothing
 * by default.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio.MainThreadDispatcher;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.b.a.r;
import com.meitu.library.camera.b.g;

/**
 * Forwards the camera callbacks to the overridable handle methods, run through the dispatcher.
 */
public class CameraStateListener implements r {

    /**
     * Created per instance in the constructor and shared by all four forwarding callbacks.
     */
    private MainThreadDispatcher executor;

    public CameraStateListener() {
        executor = new MainThreadDispatcher();
    }

    @Override
    public void a(@NonNull final MTCamera camera, final MTCamera.h data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CameraStateListener.this.handleCameraState(camera, data);
            }
        });
    }

    @Override
    public void b(@NonNull final MTCamera camera) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CameraStateListener.this.handleSecondCameraEvent(camera);
            }
        });
    }

    @Override
    public void c(@NonNull final MTCamera camera) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CameraStateListener.this.handleThirdCameraEvent(camera);
            }
        });
    }

    /**
     * a(camera) maps to handleFirstCameraEvent, b to the second and c to the third, following the
     * letters rather than the order of methods in this class.
     */
    @Override
    public void a(@NonNull final MTCamera camera) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CameraStateListener.this.handleFirstCameraEvent(camera);
            }
        });
    }

    public void handleFirstCameraEvent(@NonNull MTCamera camera) {
        // do nothing.
    }

    public void handleSecondCameraEvent(@NonNull MTCamera camera) {
        // do nothing.
    }

    public void handleThirdCameraEvent(@NonNull MTCamera camera) {
        // do nothing.
    }

    @Override
    public void a(g angle) {

    }

    /**
     * Receives both arguments of the two-argument a callback; data carries no NonNull annotation,
     * unlike camera.
     */
    public void handleCameraState(@NonNull MTCamera camera, MTCamera.h data) {
        // do nothing.
    }
}
