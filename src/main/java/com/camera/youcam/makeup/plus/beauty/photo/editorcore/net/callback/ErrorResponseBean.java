/*
 * Carries the details of a failed request, namely a status code, a message, the body's data
 * element, the request id and URI, and any caught exception. JsonResponseCallback fills it through
 * setters or by converting the body, then hands it to its failure handler.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.callback;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import com.google.gson.JsonElement;

public class ErrorResponseBean extends BaseBean {

    /**
     * Holds the HTTP status for non-200 replies, the body's own non-zero code, or -100 when
     * conversion fails, and stays 0 for transport exceptions.
     */
    private int code;
    private String msg;
    private JsonElement data;
    private String request_id;
    private String request_uri;
    private Exception exception;

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public Exception getException() {
        return exception;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getRequest_uri() {
        return request_uri;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setRequest_uri(String request_uri) {
        this.request_uri = request_uri;
    }
}
