package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

/**
 * The end of an avatar upload: the uploaded picture's URL, or a failure.
 */
public interface AvatarUploadCallback {
    void onUploadSuccess(String uploadedUrl);

    void onUploadFailed();
}
