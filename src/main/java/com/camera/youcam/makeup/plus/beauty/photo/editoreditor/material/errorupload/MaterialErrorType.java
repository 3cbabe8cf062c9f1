package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload;

/**
 * The kinds of material error that are recorded and reported; each carries the code and the
 * description sent with it.
 */
public enum MaterialErrorType {
    ZIP_DOWNLOAD_FAILED("1", "material zip download failed"),
    MATERIAL_ID_ERROR("2", "material id not found"),
    MAKEUP_ID_ERROR("3", "makeup id not found"),
    HAIR_ERROR_DETECT("4", "hair detection failed");

    private final String code;
    private final String description;

    MaterialErrorType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
