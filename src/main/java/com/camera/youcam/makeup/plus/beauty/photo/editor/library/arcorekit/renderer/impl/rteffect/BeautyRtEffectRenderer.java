/*
 * The beauty stage keeps two per-part maps, on/off and level, behind the object's lock. The stage
 * has an effect as soon as any part is switched on, whatever its level.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;

import java.util.EnumMap;

/**
 * Beauty stage: each part is switched on or off and has a level from 0 to 1.
 */
public abstract class BeautyRtEffectRenderer extends RtEffectBaseRenderer {
    /**
     * A part with no entry reads as switched off.
     */
    private final EnumMap<RtEffectBeautyPart, Boolean> enabledParts = new EnumMap<>(RtEffectBeautyPart.class);
    private final EnumMap<RtEffectBeautyPart, Float> partValues = new EnumMap<>(RtEffectBeautyPart.class);

    public BeautyRtEffectRenderer(@NonNull Context context, boolean enabled, @Nullable GLDispatcher dispatcher) {
        super(context, enabled, dispatcher);
    }

    public synchronized void setPartEnabled(@NonNull RtEffectBeautyPart part, boolean enabled) {
        enabledParts.put(part, enabled);
    }

    /**
     * Stored without clamping; hasEffect ignores levels, so a part switched on at level 0 still
     * counts.
     */
    public synchronized void setPartValue(@NonNull RtEffectBeautyPart part, @FloatRange(from = 0, to = 1) float value) {
        partValues.put(part, value);
    }

    public synchronized boolean isPartEnabled(@NonNull RtEffectBeautyPart part) {
        Boolean enabled = enabledParts.get(part);
        // Guards a missing entry, so a null Boolean is never unboxed.
        return enabled != null && enabled;
    }

    @Override
    protected synchronized boolean hasEffect() {
        // Walks all seven parts and stops at the first one switched on; calling the synchronized
        // isPartEnabled here is fine because the lock is reentrant.
        for (RtEffectBeautyPart part : RtEffectBeautyPart.values()) {
            if (isPartEnabled(part)) {
                return true;
            }
        }
        return false;
    }
}
