/*
 * Adds editor input to the beauty stage: the picture's pixel buffer with its size, the flaw mask's
 * buffer with its own size, and a flip flag. The setters only store these values.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;

import java.nio.ByteBuffer;

/**
 * Beauty renderer of the camera and the photo editor. The editor hands it the picture's pixels and
 * the flaw mask as buffers.
 */
public class RtEffectRenderer extends BeautyRtEffectRenderer {
    private ByteBuffer inputBuffer;
    private int inputWidth;
    private int inputHeight;
    private ByteBuffer maskBuffer;
    private int maskWidth;
    private int maskHeight;
    private boolean flipEnabled;

    public RtEffectRenderer(@NonNull Context context, boolean enabled, @Nullable GLDispatcher dispatcher) {
        super(context, enabled, dispatcher);
    }

    /**
     * Only the buffer reference is kept, so later writes the caller makes to the buffer show
     * through.
     */
    public void setInputBuffer(ByteBuffer buffer, int width, int height) {
        inputBuffer = buffer;
        inputWidth = width;
        inputHeight = height;
    }

    /**
     * The mask's size is stored separately from the input's and is not checked against it.
     */
    public void setMaskBuffer(ByteBuffer buffer, int width, int height) {
        maskBuffer = buffer;
        maskWidth = width;
        maskHeight = height;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }
}
