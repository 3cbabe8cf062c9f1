/*
 * Pairs two booleans set by the constructor. The no-argument form leaves both false, and only
 * visible can be read back.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder;

public class FlagPair {

    private boolean enabled;
    private boolean visible;

    public FlagPair() {
    }

    public FlagPair(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
