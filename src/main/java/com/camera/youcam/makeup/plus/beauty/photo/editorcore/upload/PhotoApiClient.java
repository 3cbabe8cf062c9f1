package com.camera.youcam.makeup.plus.beauty.photo.editorcore.upload;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

/**
 * Uploads of feedback pictures: a token for the user, then the picture under it.
 */
public class PhotoApiClient extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.api.PhotoApiClient {

    public void getUploadToken(String userId, String pushToken, String type, BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        params.put("uid", userId);
        params.put("device_token", pushToken);
        params.put("type", type);
        requestPlain(getBaseUrl().append("upload/token").toString(), params, "POST", callback);
    }

    public void uploadImage(String uploadToken, String key, String filePath, BaseApiCallback callback) {
        uploadFile(uploadToken, key, filePath, callback);
    }
}
