package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.component.preview.b_2;
import com.meitu.library.renderarch.arch.input.camerainput.e;

/**
 * Adds a preview component, bound to the given target, surface id and camera input, to the builder
 * at construction.
 */
public class PreviewComponent {
    private b_2 previewComponent;
    private e cameraInput;

    public PreviewComponent(@NonNull MTCamera.d builder, @NonNull Object previewTarget, @IdRes int surfaceId, @NonNull e cameraInput) {
        this.cameraInput = cameraInput;
        previewComponent = new b_2.a_2(previewTarget, surfaceId, cameraInput)
                .a();
        builder.a(previewComponent);
    }

    public void startPreview() {
        previewComponent.m();
    }

    public void stopPreview() {
        previewComponent.n();
    }

    /** Captures the current preview frame: it goes to the camera input's capture listener. */
    public void start() {
        cameraInput.captureFrame();
    }

    /** Ends a capture: pictures taken later no longer reach the capture listener until start. */
    public void reset() {
        cameraInput.resetCapture();
    }
}
