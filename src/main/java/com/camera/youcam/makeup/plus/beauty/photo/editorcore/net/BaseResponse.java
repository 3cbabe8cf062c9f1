package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

/**
 * The servers' envelope: {"code": 0, "msg": "...", "data": ...}. A code other than 0 is an error
 * whose text is msg.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
