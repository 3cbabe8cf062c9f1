/*
 * Mutable holder for one chat entry: who sent it (uid, role), when (time as text), its content, an
 * optional image with hasimg and uploadState, and a chatFail flag. Every field is a boxed type, so
 * any of them may be null, and callers that unbox role, hasimg, uploadState or chatFail must check
 * for null first.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class Chat extends BaseBean {
    private String uid;
    private Integer role;
    private String time;
    private Float id;
    private String content;
    private Boolean chatFail;
    private String image;
    private Integer hasimg;
    private Integer uploadState;

    /**
     * Parameters come in a different order from the field declarations (id, uid, content, role,
     * time, chatFail, image, hasimg, uploadState), so positional calls must follow this signature
     * and not the field list.
     */
    public Chat(Float id, String uid, String content, Integer role, String time, Boolean chatFail, String image, Integer hasimg, Integer uploadState) {
        this.id = id;
        this.uid = uid;
        this.content = content;
        this.role = role;
        this.time = time;
        this.chatFail = chatFail;
        this.image = image;
        this.hasimg = hasimg;
        this.uploadState = uploadState;
    }

    /**
     * Leaves every field null; the setters fill them in afterwards.
     */
    public Chat() {
    }

    public Boolean getChatFail() {
        return chatFail;
    }

    public String getContent() {
        return content;
    }

    public Integer getHasimg() {
        return hasimg;
    }

    public Float getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getRole() {
        return role;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setChatFail(Boolean chatFail) {
        this.chatFail = chatFail;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasimg(Integer hasimg) {
        this.hasimg = hasimg;
    }

    public void setId(Float id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }
}
