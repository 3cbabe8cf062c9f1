package com.camera.youcam.makeup.plus.beauty.photo.editoroperation;

/**
 * Asks the editing screen to download a theme makeup of a category; both as the link gives them.
 */
public class MakeupDownloadEvent {
    private final String materialId;
    private final String category;

    public MakeupDownloadEvent(String materialId, String category) {
        this.materialId = materialId;
        this.category = category;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getCategory() {
        return category;
    }
}
