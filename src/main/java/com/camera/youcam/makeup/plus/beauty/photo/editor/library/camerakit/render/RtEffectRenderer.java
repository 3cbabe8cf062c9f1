/*
 * Base for real-time effect renderers backed by an RtEffectBaseRenderer. Each override calls the
 * BaseRenderer version first, then pushes the same data into the wrapped effect renderer: screen
 * size, crop rect, face data, camera facing, scale type, frame type, pixel data and level. Camera
 * scale types are mapped to MTFilterScaleType values. The readiness queries a() and n() report the
 * effect renderer's face readiness and general readiness.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.RtEffectBaseRenderer;
import com.meitu.core.MTRtEffectRender;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.renderarch.arch.d.a.f;

public abstract class RtEffectRenderer extends BaseRenderer {

    private RtEffectBaseRenderer effectRenderer;

    public RtEffectRenderer(@NonNull RtEffectBaseRenderer renderer) {
        super(renderer);
        this.effectRenderer = renderer;
    }

    @Override
    public void a(int width, int height, int rotation) {
        super.a(width, height, rotation);
        effectRenderer.onScreenSizeChanged(width, height, rotation);
    }

    @Override
    public void a(RectF cameraTransform, boolean applyLastCameraTransform, Rect cropRegion,
                  boolean isFullPreview, Rect previewRefRect) {
        super.a(cameraTransform, applyLastCameraTransform, cropRegion, isFullPreview, previewRefRect);
        effectRenderer.setCropRect(cropRegion);
    }

    @Override
    public void a(MTFaceData faceData) {
        super.a(faceData);
        effectRenderer.onFaceDataChanged(faceData);
    }

    @Override
    public void a(@NonNull MTCamera.b_2 scaleType) {
        super.a(scaleType);
        applyScaleType(scaleType);
    }

    @Override
    public void a(@NonNull MTCamera camera, @NonNull MTCamera.f cameraParams) {
        super.a(camera, cameraParams);
        // Front facing is true only when the params' c() equals "FRONT_FACING" exactly; any other
        // value, null included, gives false.
        effectRenderer.setFrontFacing("FRONT_FACING".equals(cameraParams.c()));
        // The scale type is applied here as well as in a(scaleType), so the effect renderer gets
        // it when the camera params arrive.
        applyScaleType(cameraParams.s());
    }

    /**
     * There is no neutral value: c_2.f gives 1:1, c_2.e gives 4:3, and every other scale type
     * gives 16:9.
     */
    private void applyScaleType(MTCamera.b_2 scaleType) {
        MTRtEffectRender.MTFilterScaleType type = MTRtEffectRender.MTFilterScaleType.Filter_Scale_16_9;
        if (scaleType == MTCamera.c_2.f) {
            type = MTRtEffectRender.MTFilterScaleType.Filter_Scale_1_1;
        } else if (scaleType == MTCamera.c_2.e) {
            type = MTRtEffectRender.MTFilterScaleType.Filter_Scale_4_3;
        }
        effectRenderer.setScaleType(type);
    }

    @Override
    public boolean a() {
        return effectRenderer.isFaceReady();
    }

    @Override
    public boolean n() {
        return effectRenderer.isReady();
    }

    @Override
    public void a(com.meitu.library.renderarch.arch.d.a.d frameInfo) {
        super.a(frameInfo);
        // A true a flag selects the capture frame type and false selects the video frame type; the
        // type is set on every frame, even when no pixel data follows.
        MTRtEffectRender.MLabRtEffectFrameType frameType = frameInfo.a
                ? MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame
                : MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
        effectRenderer.setFrameType(frameType);
        f frameData = frameInfo.e;
        // Pixel processing is skipped when the frame carries no buffer.
        if (frameData.a != null) {
            int stride = frameData.b;
            effectRenderer.processFrameData(frameData.a, frameData.b,
                    frameData.c, stride, frameData.f);
        }
    }

    /**
     * The integer is forwarded unchanged as the effect level.
     */
    @Override
    public void b(int level) {
        effectRenderer.setLevel(level);
    }
}
