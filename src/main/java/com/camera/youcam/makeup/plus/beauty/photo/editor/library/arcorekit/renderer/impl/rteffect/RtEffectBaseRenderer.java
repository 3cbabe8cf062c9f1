package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.BaseRenderer;
import com.meitu.core.MTRtEffectRender;
import com.meitu.face.ext.MTFaceData;

/**
 * Common state of the real-time effect renderers: the frame, face and screen they get from the
 * camera or the editor. The effect itself is drawn by the native effect core; without it a frame is
 * handed on unchanged.
 */
public abstract class RtEffectBaseRenderer extends BaseRenderer {
    private volatile boolean ready;
    private MTFaceData faceData;
    private boolean frontFacing;
    private int level;
    private Rect cropRect;
    private int screenWidth;
    private int screenHeight;
    private MTRtEffectRender.MTFilterScaleType scaleType = MTRtEffectRender.MTFilterScaleType.Filter_Scale_16_9;
    private MTRtEffectRender.MLabRtEffectFrameType frameType = MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
    private byte[] frameData;
    private int frameWidth;
    private int frameHeight;
    private int frameStride;
    private int frameOrientation;

    public RtEffectBaseRenderer(@NonNull Context context, boolean enabled, @Nullable GLDispatcher dispatcher) {
        super(context, enabled, dispatcher);
    }

    /**
     * Whether this renderer has anything to draw with its current settings.
     */
    protected abstract boolean hasEffect();

    @Override
    public void onReady() {
        ready = true;
    }

    @Override
    public void onRelease() {
        ready = false;
        frameData = null;
    }

    @Override
    public int processFrame(int surfaceWidth, int surfaceHeight, int textureId, int renderId,
                            int frameWidth, int frameHeight) {
        // No effect, or not ready: the input texture is the result.
        return textureId;
    }

    @Override
    public void onFaceDataChanged(@Nullable MTFaceData data) {
        faceData = data;
    }

    public void onScreenSizeChanged(int width, int height, int rotation) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void setFrontFacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    public void setScaleType(@NonNull MTRtEffectRender.MTFilterScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setFrameType(@NonNull MTRtEffectRender.MLabRtEffectFrameType frameType) {
        this.frameType = frameType;
    }

    /**
     * Keeps the latest camera frame; it is not copied.
     */
    public void processFrameData(byte[] data, int width, int height, int stride, int orientation) {
        frameData = data;
        frameWidth = width;
        frameHeight = height;
        frameStride = stride;
        frameOrientation = orientation;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public boolean isFaceReady() {
        return faceData != null && faceData.getFaceCounts() > 0;
    }

    public boolean isReady() {
        return ready && isEnabled() && hasEffect();
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }
}
