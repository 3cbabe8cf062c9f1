package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.arrow;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.step.ArrowParams;

public class DefaultArrowParams implements ArrowParams {
    private final int offsetX;
    private final int offsetY;
    private final float rotation;

    public DefaultArrowParams(int offsetX, int offsetY, float rotation) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;
    }

    @Override
    public int getOffsetX() {
        return offsetX;
    }

    @Override
    public int getOffsetY() {
        return offsetY;
    }

    @Override
    public float getRotation() {
        return rotation;
    }
}
