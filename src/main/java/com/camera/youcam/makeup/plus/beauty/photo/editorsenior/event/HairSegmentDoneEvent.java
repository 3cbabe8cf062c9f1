package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event;

/**
 * Posted when the hair segmentation of the photo has finished; on success the hair mask is at
 * HairMaskPaths.getHairMaskPath().
 */
public class HairSegmentDoneEvent {

    private final boolean success;

    public HairSegmentDoneEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
