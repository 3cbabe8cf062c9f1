/*
 * Unchecked exception that carries the raw EGL error code alongside its message, so a catcher can
 * branch on the code. The core's checkEglError throws it, and the core's constructor catches it to
 * decide whether to retry with another config.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.exception;

/**
 * thrown by calling EglCore14Impl#checkEglError()
 */
public class MTEglCheckRuntimeException extends MTEglRuntimeException {
    public static final int EGL_BAD_CONFIG = 12293;
    public static final int EGL_BAD_MATCH = 12297;
    /**
     * Set once by each constructor and returned unchanged by getEglErrorCode.
     */
    private int mEglErrorCode;

    public MTEglCheckRuntimeException(int errorCode) {
        super();
        mEglErrorCode = errorCode;
    }

    public MTEglCheckRuntimeException(int errorCode, String detailMessage) {
        super(detailMessage);
        mEglErrorCode = errorCode;
    }

    public MTEglCheckRuntimeException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        mEglErrorCode = errorCode;
    }

    public MTEglCheckRuntimeException(int errorCode, Throwable throwable) {
        super(throwable);
        mEglErrorCode = errorCode;
    }

    public int getEglErrorCode() {
        return mEglErrorCode;
    }
}
