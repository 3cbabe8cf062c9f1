/*
 * Connects an ARKernelRenderer to the camera render pipeline. Screen size, crop rects, face data,
 * viewport and output size, and per-frame pixel data are forwarded to the wrapped renderer. Camera
 * scale types are translated into its AspectRatio values. The inner adapter returned by
 * getRenderer draws each texture through the same renderer's processFrame. The adapter checks
 * readiness through the base class's isRenderReady, so setActive on the base class decides whether
 * it reports ready. Sensor setup, registration and removal are tied to three camera lifecycle
 * callbacks.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.face.ARKernelRenderer;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.camera.MTCamera;

public class ArRenderer extends BaseRenderer {

    /**
     * Created once per renderer, so getRenderer returns the same adapter on every call.
     */
    private ArRendererAdapter renderProxy = new ArRendererAdapter();
    /**
     * The same object handed to the base class, kept here with its concrete type so AR-specific
     * calls need no cast.
     */
    private ARKernelRenderer arRenderer;

    public ArRenderer(@NonNull ARKernelRenderer renderer) {
        super(renderer);
        this.arRenderer = renderer;
    }

    /**
     * Scale types other than the three listed fall through to NONE, so setAspectRatio is called on
     * every invocation and no earlier ratio is kept.
     */
    private void applyScaleType(MTCamera.b_2 scaleType) {
        ARKernelRenderer.AspectRatio ratio = ARKernelRenderer.AspectRatio.NONE;
        if (scaleType == MTCamera.c_2.f) {
            ratio = ARKernelRenderer.AspectRatio.SQUARE;
        } else if (scaleType == MTCamera.c_2.e) {
            ratio = ARKernelRenderer.AspectRatio.PORTRAIT_3_4;
        } else if (scaleType == MTCamera.c_2.a) {
            ratio = ARKernelRenderer.AspectRatio.PORTRAIT_9_16;
        }
        arRenderer.setAspectRatio(ratio);
    }

    @Override
    public void a(int width, int height, int displayOrientation) {
        arRenderer.onScreenSizeChanged(width, height, displayOrientation);
    }

    @Override
    public void a(RectF cameraTransform, boolean applyLastCameraTransform, Rect cropRegion, boolean isFullPreview, Rect previewRefRect) {
        arRenderer.setCropAndReferenceRects(cropRegion, previewRefRect);
    }

    @Override
    public void a(MTFaceData data) {
        super.a(data);
        arRenderer.onFaceDataChanged(data);
    }

    @Override
    public void a(@NonNull MTCamera.b_2 scaleType) {
        applyScaleType(scaleType);
    }

    @Override
    public void a(MTCamera camera, MTCamera.f cameraParams) {
        // Null params are ignored, so the aspect ratio set by an earlier call stays in effect.
        if (cameraParams == null) {
            return;
        }
        applyScaleType(cameraParams.s());
    }

    /**
     * The readiness queries report the AR renderer's face, body, hair and sky states in place of
     * the base class's constant false.
     */
    @Override
    public boolean a() {
        return arRenderer.isFaceReady();
    }

    @Override
    public boolean n() {
        return arRenderer.isBodyReady();
    }

    @Override
    public boolean o() {
        return arRenderer.isHairReady();
    }

    @Override
    public boolean p() {
        return arRenderer.isSkyReady();
    }

    @Override
    public void b(int deviceOrientation, int screenRotation, int displayOrientation) {
        arRenderer.onViewportChanged(deviceOrientation, screenRotation, displayOrientation);
    }

    @Override
    public void c(int width, int height, int displayOrientation) {
        arRenderer.setOutputSize(width, height, displayOrientation);
    }

    @Override
    public void a(com.meitu.library.camera.a_2 camera, Bundle customData) {
        arRenderer.initSensors();
    }

    @Override
    public void a(com.meitu.library.camera.a_2 camera) {
        arRenderer.registerSensor();
    }

    @Override
    public void d(com.meitu.library.camera.a_2 camera) {
        arRenderer.unregisterSensor();
    }

    public com.meitu.library.renderarch.arch.b.a_2.b_2 getRenderer() {
        return renderProxy;
    }

    /**
     * After the base handling, the frame's fields are passed as read, with no copy or conversion
     * here.
     */
    @Override
    public void a(com.meitu.library.renderarch.arch.d.a.d frameInfo) {
        super.a(frameInfo);
        arRenderer.processPixelData(frameInfo.a, frameInfo.c, frameInfo.d.a, frameInfo.e.a,
                frameInfo.e.b, frameInfo.e.c, frameInfo.e.f);
    }

    private class ArRendererAdapter implements com.meitu.library.renderarch.arch.b.a_2.b_2 {

        /**
         * Fixed when the adapter is created; b returns this stored value while toString recomputes
         * it, and both give the same text.
         */
        private String name = defaultName();

        @Override
        public int a(int texId, int frameWidth, int frameHeight, int textureType, int flip, int degress) {
            return arRenderer.processFrame(texId, frameWidth, frameHeight, textureType, flip, degress);
        }

        @Override
        public boolean a() {
            return isRenderReady();
        }

        @Override
        public String b() {
            return name;
        }

        @Override
        public String toString() {
            return defaultName();
        }

        public String defaultName() {
            return "ARRenderer";
        }
    }

}
