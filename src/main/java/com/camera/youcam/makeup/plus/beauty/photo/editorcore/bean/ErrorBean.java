package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * Error body of an API reply ("error", "error_code", "error_detail"), mapped by Gson. The HTTP
 * status is added by the callback after parsing.
 */
public class ErrorBean extends BaseBean {
    private String error;
    private int error_code;
    private String error_detail;
    private int statusCode;

    public String getError() {
        return error;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_detail() {
        return error_detail;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
