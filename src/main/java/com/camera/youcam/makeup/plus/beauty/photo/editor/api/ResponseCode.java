/*
 * Carries one integer code, exposed read-only through getCode.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.api;

public class ResponseCode <T>{
    private int code;

    public int getCode() {
        return code;
    }
}
