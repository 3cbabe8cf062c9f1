/*
 * Base unchecked exception for the EGL layer. Each constructor passes straight through to
 * RuntimeException, so catching this type also catches the subclass that carries an error code.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.exception;

/**
 * every eglCore exception extends this, make it convenient to catch
 */
public class MTEglRuntimeException extends RuntimeException {
    public MTEglRuntimeException() {
        super();
    }

    public MTEglRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public MTEglRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MTEglRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
