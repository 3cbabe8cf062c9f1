/*
 * Holds an upload token together with its key and expiry, all three as plain strings.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * 图片上传token凭证
 */
public class UploadTokenBean extends BaseBean
{

    /**
     * upload_token : 图片token
     * key : key
     * expires_at : 凭证过期时间
     */
    private String upload_token;
    private String key;
    /**
     * expires_at is kept as text. Nothing here parses it or checks it against the clock, so
     * callers must decide whether the token is still valid.
     */
    private String expires_at;

    public UploadTokenBean()
    {
    }

    public UploadTokenBean(String upload_token, String key, String expires_at)
    {
        // Unlike the other beans here, this constructor goes through the setters, so any logic
        // added to a setter also applies at construction.
        this.setUpload_token(upload_token);
        this.setKey(key);
        this.setExpires_at(expires_at);
    }

    public String getExpires_at()
    {
        return expires_at;
    }

    public String getKey()
    {
        return key;
    }

    public String getUpload_token()
    {
        return upload_token;
    }

    public void setExpires_at(String expires_at)
    {
        this.expires_at = expires_at;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setUpload_token(String upload_token)
    {
        this.upload_token = upload_token;
    }
}
