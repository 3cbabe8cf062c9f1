/*
 * Immutable wrapper around one boolean that is set at construction and has no setter.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model;

public class FlagHolder {
    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
