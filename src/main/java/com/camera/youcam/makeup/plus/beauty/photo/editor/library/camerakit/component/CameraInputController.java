/*
 * Wraps one camera input object of type e, built once in the constructor from an optional frame
 * listener, the value 1.0f and an optional f input, and registers it on the supplied builder.
 * Every later setter forwards to that same object, so ratio, mirroring and render listeners act on
 * the instance the builder already holds. The nested listener re-posts each bitmap callback to the
 * main thread through MainThreadDispatcher, so subclass hooks run there rather than on the calling
 * thread.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio.MainThreadDispatcher;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.renderarch.arch.b.a_2.b_2;
import com.meitu.library.renderarch.arch.h.a_2.a_3;
import com.meitu.library.renderarch.arch.input.b_2.c_2;
import com.meitu.library.renderarch.arch.input.camerainput.e;
import com.meitu.library.renderarch.arch.input.camerainput.f;

public class CameraInputController {
    /**
     * Created in the constructor and never replaced, so getCameraInput returns the same instance
     * the builder received.
     */
    private final e cameraInput;

    public CameraInputController(@NonNull MTCamera.d builder, @Nullable c_2 onFrameListener, @Nullable f cameraInput) {
        this.cameraInput = new e.a_2()
                .a(onFrameListener)
                .a(1.0f)
                .a(cameraInput)
                .a();
        // Registration uses the finished object, so every later call on cameraInput changes what
        // the builder holds.
        builder.a(this.cameraInput);
    }

    public e getCameraInput() {
        return this.cameraInput;
    }

    public void setRatio(float ratio) {
        this.cameraInput.a(ratio);
    }

    public void setMirrored(boolean mirrored) {
        this.setFlipped(mirrored, false);
    }

    /**
     * rearMirror goes in the first slot and frontMirror in the third, with true in the second and
     * fourth. For example, setMirrored(true) passes false for the rear flag and yields a(false,
     * true, true, true).
     */
    public void setFlipped(boolean frontMirror, boolean rearMirror) {
        this.cameraInput.a(rearMirror, true, frontMirror, true);
    }

    public void setRenderListeners(b_2... listeners) {
        this.cameraInput.a(listeners);
    }

    public MTCamera.l getCameraParams() {
        return this.cameraInput.r();
    }

    /**
     * Override onFrameBitmap or onPreviewBitmap in a subclass. The base c_2 handling runs first on
     * the calling thread, and then the hook is queued for the main thread.
     */
    public static class FrameCaptureListener extends c_2 {
        private MainThreadDispatcher mainThreadDispatcher = new MainThreadDispatcher();

        @Override
        public void a(@Nullable final Bitmap bitmap, final int orientation, final a_3 captureData) {
            // The superclass call comes before the post, so c_2's own handling finishes before the
            // hook is queued.
            super.a(bitmap, orientation, captureData);
            // The parameters are final so the Runnable can capture them. The hook receives the
            // bitmap later, after this method has returned.
            mainThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    onFrameBitmap(bitmap, orientation, captureData);
                }
            });
        }

        /**
         * An empty default that runs on the main thread. Override it to receive captured frames.
         */
        public void onFrameBitmap(@Nullable Bitmap bitmap, int orientation, a_3 captureData) {}

        @Override
        public void b(@Nullable final Bitmap bitmap, final int orientation, final a_3 captureData) {
            super.b(bitmap, orientation, captureData);
            mainThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    onPreviewBitmap(bitmap, orientation, captureData);
                }
            });
        }

        public void onPreviewBitmap(@Nullable Bitmap bitmap, int orientation, a_3 captureData) {}
    }
}
