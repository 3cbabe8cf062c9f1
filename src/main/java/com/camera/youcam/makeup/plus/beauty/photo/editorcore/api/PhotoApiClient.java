package com.camera.youcam.makeup.plus.beauty.photo.editorcore.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

import java.io.File;
import java.util.HashMap;

/**
 * Uploads of the user's pictures (only when the user plan allows it): a token for an upload, the
 * file under that token, then the face points that belong to the uploaded file.
 */
public class PhotoApiClient extends BaseApi {

    public void getUploadToken(long timestamp, String deviceToken, String point, BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        params.put("timestamp", timestamp);
        params.put("device_token", deviceToken);
        params.put("point", point);
        requestPlain(getBaseUrl().append("upload/token").toString(), params, "POST", callback);
    }

    public void getUploadNoFaceToken(long timestamp, String deviceToken, String files, BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        params.put("timestamp", timestamp);
        params.put("device_token", deviceToken);
        params.put("files", files);
        requestPlain(getBaseUrl().append("upload/noface_token").toString(), params, "POST", callback);
    }

    /** Sends the file as multipart, under the token and key that getUploadToken gave. */
    public void uploadFile(String uploadToken, String key, String filePath, BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        params.put("token", uploadToken);
        params.put("key", key);
        HashMap<String, File> files = new HashMap<>(1);
        files.put("file", new File(filePath));
        postMultipart(getBaseUrl().append("upload/file").toString(), params, files, callback);
    }

    public void uploadPicData(long timestamp, String deviceToken, String key, String point, String logs,
                              BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        params.put("timestamp", timestamp);
        params.put("device_token", deviceToken);
        params.put("key", key);
        params.put("point", point);
        params.put("logs", logs);
        requestPlain(getBaseUrl().append("upload/pic_data").toString(), params, "POST", callback);
    }
}
