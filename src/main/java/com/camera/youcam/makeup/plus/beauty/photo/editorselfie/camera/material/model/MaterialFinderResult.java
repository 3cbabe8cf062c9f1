/*
 * Holds the outcome of locating a material: the index of a selfie part, the index of a material
 * within it, and the part and material objects themselves. Plain setters fill these fields, with
 * no check that the indexes and objects agree. Both indexes start at -1, so a result whose setters
 * were never called reports -1 for each index and null for both objects.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;

public class MaterialFinderResult {
    private int partIndex = -1;
    private int materialIndex = -1;
    private SelfiePart part;
    private ThemeMakeupMaterial material;

    public int getPartIndex() {
        return partIndex;
    }

    public void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    public void setMaterial(ThemeMakeupMaterial material) {
        this.material = material;
    }

    public int getMaterialIndex() {
        return materialIndex;
    }

    public void setMaterialIndex(int materialIndex) {
        this.materialIndex = materialIndex;
    }

    public void setPart(SelfiePart part) {
        this.part = part;
    }

    public SelfiePart getPart() {
        return part;
    }

    public ThemeMakeupMaterial getMaterial() {
        return material;
    }

    @Override
    public String toString() {
        return "MaterialFinderResult{" +
                "mPartIndex=" + partIndex +
                ", mMaterialIndex=" + materialIndex +
                ", mPart=" + part +
                ", mMaterial=" + material +
                '}';
    }
}
