/*
 * A two-method callback type with no arguments or return values, onReady and onRelease.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit;

public interface RenderCallback {
    void onReady();

    void onRelease();
}
