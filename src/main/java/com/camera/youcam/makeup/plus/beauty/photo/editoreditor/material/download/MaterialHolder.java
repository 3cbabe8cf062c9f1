/*
 * Wraps one ThemeMakeupMaterial whose reference is set once at construction and then only read
 * through getMaterial.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;

public class MaterialHolder {
    private ThemeMakeupMaterial material;

    public MaterialHolder(ThemeMakeupMaterial material) {
        this.material = material;
    }

    public ThemeMakeupMaterial getMaterial() {
        return material;
    }
}
