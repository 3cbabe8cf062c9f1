/*
 * Carries one try-color material on the EventBus each time its download state or progress changes,
 * so subscribers can read the current values.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;

public class MaterialEvent {
    private TryColorMaterial material;

    public MaterialEvent(TryColorMaterial material) {
        this.material = material;
    }

    public TryColorMaterial getMaterial() {
        return material;
    }
}
