package com.camera.youcam.makeup.plus.beauty.photo.editorcore.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

/**
 * Upload of the account avatar: a token for this device (with the URL the picture will have), then
 * the file under that token through {@link #uploadFile}.
 */
public class UploadApi extends PhotoApiClient {

    public void requestUploadToken(String deviceToken, BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        params.put("device_token", deviceToken);
        requestPlain(getBaseUrl().append("upload/avatar_token").toString(), params, "POST", callback);
    }
}
