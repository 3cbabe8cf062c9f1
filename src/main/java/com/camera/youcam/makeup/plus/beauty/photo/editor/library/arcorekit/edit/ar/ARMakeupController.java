package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;

/**
 * What a makeup applies to a picture through: one plist data per type, its intensity and the face
 * lift. PlistDataController is the implementation.
 */
public interface ARMakeupController {
    void applyPlistData(@NonNull PlistDataBase newData);

    void resetType(@NonNull ARPlistDataType type);

    void setIntensity(@NonNull ARPlistDataType type, @FloatRange(from = 0f, to = 1f) float alpha);

    void setFaceLiftAlpha(ARFaceLiftPart part, @FloatRange(from = 0f, to = 1f) float alpha);

    default void applyFaceLift(ARFaceLiftPart part, @FloatRange(from = 0f, to = 1f) float alpha) {
        setFaceLiftAlpha(part, alpha);
    }

    default void removePlistData(@NonNull ARPlistDataType type) {
        resetType(type);
    }
}
