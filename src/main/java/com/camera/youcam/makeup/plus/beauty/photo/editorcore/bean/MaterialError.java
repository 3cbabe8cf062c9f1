/*
 * Holds one error record as plain fields: a numeric id, an error code and description, the
 * material and makeup ids it refers to, and two free-text fields. It is filled either by the
 * seven-argument constructor or by the setters after the empty constructor. The getters read it
 * back with no checks or conversions.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class MaterialError extends BaseBean {
    /**
     * Primitive long, so an instance from the no-argument constructor reports id 0 rather than
     * null until setId is called.
     */
    private long id;
    /**
     * Kept as a String, not a number, and nothing here checks its format.
     */
    private String errorCode;
    private String errorDescription;
    private String materialId;
    private String makeupId;
    private String sdkExtension;
    private String comment;

    public MaterialError() {
    }

    public MaterialError(long id, String errorCode, String errorDescription, String materialId, String makeupId, String sdkExtension, String comment) {
        this.id = id;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.materialId = materialId;
        this.makeupId = makeupId;
        this.sdkExtension = sdkExtension;
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public long getId() {
        return id;
    }

    public String getMakeupId() {
        return makeupId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getSdkExtension() {
        return sdkExtension;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMakeupId(String makeupId) {
        this.makeupId = makeupId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setSdkExtension(String sdkExtension) {
        this.sdkExtension = sdkExtension;
    }
}
