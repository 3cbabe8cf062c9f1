package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.step;

/**
 * Where a guide step's arrow points: an offset from the anchor and the arrow's angle.
 */
public interface ArrowParams {
}
