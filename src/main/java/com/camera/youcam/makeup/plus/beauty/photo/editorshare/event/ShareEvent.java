package com.camera.youcam.makeup.plus.beauty.photo.editorshare.event;

/**
 * The result of a share that another app reports back.
 */
public class ShareEvent {
    public static final int RESULT_SUCCESS = 0;

    private final int resultCode;

    public ShareEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
