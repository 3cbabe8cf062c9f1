/*
 * Names the selfie camera panels that can be open, plus NONE.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera;

public enum SelfieCameraPanelState {
    NONE,
    BEAUTY,
    PART_MATERIAL,
    THEME
}
