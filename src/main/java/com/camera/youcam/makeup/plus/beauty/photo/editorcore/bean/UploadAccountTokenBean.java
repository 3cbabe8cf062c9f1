package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * Reply of the avatar upload-token request: the token and key to upload with, and the URL the
 * picture gets once uploaded.
 */
public class UploadAccountTokenBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private String upload_token;
        private String key;
        private String img_url;

        public String getUpload_token() {
            return upload_token;
        }

        public String getKey() {
            return key;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
