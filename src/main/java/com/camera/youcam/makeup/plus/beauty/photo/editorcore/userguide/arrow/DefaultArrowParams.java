/*
 * An ArrowParams implementation constructed from an x offset, a y offset and a rotation angle.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.arrow;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.step.ArrowParams;

public class DefaultArrowParams implements ArrowParams {
    public DefaultArrowParams(int offsetX, int offsetY, float rotation) {
    }
}
