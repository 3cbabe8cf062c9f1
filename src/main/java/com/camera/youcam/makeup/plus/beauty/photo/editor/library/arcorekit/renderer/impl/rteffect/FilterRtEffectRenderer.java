/*
 * The filter stage holds a folder path and an intensity in volatile fields, written together by
 * setFilter. There is an effect only when both are usable.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;

/**
 * Filter stage: an effect folder and its intensity.
 */
public abstract class FilterRtEffectRenderer extends RtEffectBaseRenderer {
    private volatile String effectPath;
    /**
     * Defaults to 1, so a path set alone gives the full effect.
     */
    private volatile float intensity = 1f;

    public FilterRtEffectRenderer(@NonNull Context context, boolean enabled, @Nullable GLDispatcher dispatcher) {
        super(context, enabled, dispatcher);
    }

    /**
     * Subclasses change one value by passing the current value of the other back in.
     */
    protected void setFilter(@Nullable String effectPath, float intensity) {
        this.effectPath = effectPath;
        this.intensity = intensity;
    }

    public String getEffectPath() {
        return effectPath;
    }

    public float getIntensity() {
        return intensity;
    }

    @Override
    protected boolean hasEffect() {
        // For example, path "f" with intensity 0 gives false, and a null path with intensity 1
        // gives false.
        return effectPath != null && intensity > 0f;
    }
}
