/*
 * Selection whose alpha is the current concrete's real-time alpha, falling back to 70 when no
 * concrete is set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.theme;

import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.selection.MakeupSelection;

public class ThemeAlphaOverlay extends MakeupSelection {

    @Override
    public int getAlpha() {
        return concrete != null ? concrete.getRealTimeAlpha() : 70;
    }
}
