package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.HairPlistData;

/**
 * What a hair makeup applies its mask through. HairMaskController is the implementation.
 */
public interface ARMaskController {
    void setHairMask(@Nullable HairPlistData hairMask);

    default void applyHairData(@Nullable HairPlistData hairMask) {
        setHairMask(hairMask);
    }
}
