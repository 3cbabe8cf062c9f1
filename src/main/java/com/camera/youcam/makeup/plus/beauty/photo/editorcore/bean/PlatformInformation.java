/*
 * Holds one account record for a platform: an id, a screen name, an access token, an avatar, a
 * verified flag with its reason, and flags for login account and expiry. Fields come in through
 * the eight-argument constructor or the setters and go out unchanged. Nothing here checks expiry
 * or the token.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class PlatformInformation extends BaseBean {
    private String id;
    private String screen_name;
    /**
     * Kept in memory as a plain String and returned as is by getAccess_token.
     */
    private String access_token;
    /**
     * The three flags are boxed Booleans, so each can be null as well as true or false. A test
     * such as if (getVerified()) throws NullPointerException on null, while
     * Boolean.TRUE.equals(getVerified()) treats null as false.
     */
    private Boolean is_login_account;
    private String avatar;
    private String verified_reason;
    private Boolean verified;
    private Boolean is_expired;

    public PlatformInformation() {

    }

    public PlatformInformation(String id, String screen_name, String access_token, Boolean is_login_account, String avatar, String verified_reason, Boolean verified, Boolean is_expired) {
        this.id = id;
        this.screen_name = screen_name;
        this.access_token = access_token;
        this.is_login_account = is_login_account;
        this.avatar = avatar;
        this.verified_reason = verified_reason;
        this.verified = verified;
        this.is_expired = is_expired;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public Boolean getIs_expired() {
        return is_expired;
    }

    public Boolean getIs_login_account() {
        return is_login_account;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public Boolean getVerified() {
        return verified;
    }

    public String getVerified_reason() {
        return verified_reason;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_expired(Boolean is_expired) {
        this.is_expired = is_expired;
    }

    public void setIs_login_account(Boolean is_login_account) {
        this.is_login_account = is_login_account;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setVerified_reason(String verified_reason) {
        this.verified_reason = verified_reason;
    }


}
