/*
 * Public setters that each change one half of the filter through setFilter, carrying the other
 * half over from the getters.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;

/**
 * Filter renderer of the camera's render effect component.
 */
public class RtEffectRenderer2 extends FilterRtEffectRenderer {

    public RtEffectRenderer2(@NonNull Context context, boolean enabled, @Nullable GLDispatcher dispatcher) {
        super(context, enabled, dispatcher);
    }

    public void setIntensity(@FloatRange(from = 0.0, to = 1.0) float intensity) {
        // Keeps the path; intensity 0 makes hasEffect false but keeps the path, so raising the
        // intensity again brings the filter back.
        setFilter(getEffectPath(), intensity);
    }

    /**
     * A null folder removes the filter.
     */
    public void setEffectPath(@Nullable String filterFolder) {
        // Keeps the current intensity, which starts at 1.
        setFilter(filterFolder, getIntensity());
    }
}
