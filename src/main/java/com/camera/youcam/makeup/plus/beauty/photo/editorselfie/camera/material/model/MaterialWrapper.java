/*
 * Wraps one selectable entry as exactly one of three kinds: a default entry, a material entry or a
 * mouth-type entry. A separate static factory builds each kind, and the private constructor forces
 * callers through them. equals and hashCode both cover the same four fields, so two wrappers of
 * the same kind and content behave as the same element in lists and as the same hash key.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;

/**
 * 统一包装单个素材
 */
public class MaterialWrapper {

    private ThemeMakeupMaterial material;

    /**
     * Set only by ofMouthType, and isMouth reports it, so a mouth wrapper built with a null type
     * still counts as a mouth entry.
     */
    private boolean mouthSelected;
    private MouthType mouthType;
    private boolean isDefault;

    private MaterialWrapper() {

    }

    public static MaterialWrapper createDefault() {
        MaterialWrapper wrapper = new MaterialWrapper();
        wrapper.isDefault = true;
        return wrapper;
    }

    public static MaterialWrapper ofMaterial(ThemeMakeupMaterial material) {
        MaterialWrapper wrapper = new MaterialWrapper();
        wrapper.material = material;
        return wrapper;
    }

    public static MaterialWrapper ofMouthType(MouthType mouthType) {
        MaterialWrapper wrapper = new MaterialWrapper();
        wrapper.mouthSelected = true;
        wrapper.mouthType = mouthType;
        return wrapper;
    }

    public ThemeMakeupMaterial getMaterial() {
        return material;
    }

    public boolean isMouth() {
        return mouthSelected;
    }

    public MouthType getMouthType() {
        return mouthType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MaterialWrapper wrapper = (MaterialWrapper) o;

        if (mouthSelected != wrapper.mouthSelected) return false;
        if (isDefault != wrapper.isDefault) return false;
        if (mouthType != wrapper.mouthType) return false;
        return material != null ? material.equals(wrapper.material) : wrapper.material == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals with the usual multiply-by-31 scheme, so equal
        // wrappers hash alike; for example, a createDefault wrapper has null material, false mouth
        // flag and null type, giving 0, 0, 0, then 31*0+1 = 1.
        int result = material != null ? material.hashCode() : 0;
        result = 31 * result + (mouthSelected ? 1 : 0);
        result = 31 * result + (mouthType != null ? mouthType.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        return result;
    }
}
