/*
 * Generic result holder: a primitive result flag plus error_code, error and pointdata strings. An
 * unset result reads as false while the three strings read as null, so an empty instance looks
 * like a failure with no error text.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class CommonBean extends BaseBean {
    private boolean result;
    private String error_code;
    private String error;
    private String pointdata;

    public String getError() {
        return error;
    }

    public String getError_code() {
        return error_code;
    }

    public String getPointdata() {
        return pointdata;
    }

    public boolean isResult() {
        return result;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setPointdata(String pointdata) {
        this.pointdata = pointdata;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
