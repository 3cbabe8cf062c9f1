package com.camera.youcam.makeup.plus.beauty.photo.editoroperation;

/**
 * Asks the editing screen to open a part with one of its makeups; both ids as the link gives them.
 */
public class MakeupPartEvent {
    private final String partId;
    private final String makeupId;

    public MakeupPartEvent(String partId, String makeupId) {
        this.partId = partId;
        this.makeupId = makeupId;
    }

    public String getPartId() {
        return partId;
    }

    public String getMakeupId() {
        return makeupId;
    }
}
