/*
 * Gives the api PhotoApiClient an uploadImage entry point for pictures sent under an upload token.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.upload;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;

/**
 * Uploads of feedback pictures under an upload token.
 */
public class PhotoApiClient extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.api.PhotoApiClient {

    /**
     * Hands token, storage key, local path and callback unchanged to the inherited uploadFile.
     */
    public void uploadImage(String uploadToken, String key, String filePath, BaseApiCallback callback) {
        uploadFile(uploadToken, key, filePath, callback);
    }
}
