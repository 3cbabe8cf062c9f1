package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

/**
 * A BaseApiCallback without a progress dialog. Like it, a subclass must name T directly, as in
 * new ResponseCallback<Foo>() {}.
 */
public abstract class ResponseCallback<T> extends BaseApiCallback<T> {
}
