/*
 * Mutable record tying a stored image to a user: an id, the related uid, a token, the imagePath
 * and an uploadState code. It has only two constructors, getters and setters, and does no
 * validation.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class ChatFiled extends BaseBean  {
    private Long id;
    //关联用户id
    private String uid;
    /**
     * The token is stored exactly as given; nothing in this class reads or checks it.
     */
    private String token;
    //图片路径
    private String imagePath;
    //图片上传状态
    private Integer uploadState;

    public ChatFiled(Long id, String uid, String token, String imagePath, Integer uploadState) {
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.imagePath = imagePath;
        this.uploadState = uploadState;
    }

    /**
     * Leaves every field null, so getUploadState may return null until it is set.
     */
    public ChatFiled() {
    }

    public Long getId() {
        return this.id;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getToken() {
        return this.token;
    }

    public String getUid() {
        return this.uid;
    }

    public Integer getUploadState() {
        return this.uploadState;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

}
