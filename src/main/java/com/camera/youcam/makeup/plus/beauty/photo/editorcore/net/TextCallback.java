/*
 * Receives postOctetStream results: the response text on success, or a failure signal.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

public interface TextCallback {

    void onSuccess(String response);

    void onFailure();
}
