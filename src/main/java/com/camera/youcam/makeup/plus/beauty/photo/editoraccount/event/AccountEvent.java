package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;

/**
 * Posted when the account changed: a login finished (status) or the user was updated (code).
 * The account is null when nobody is logged in.
 */
public class AccountEvent {
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_USER_UPDATED = 2;

    private final AccountUser account;
    private int type = TYPE_LOGIN;
    private int status;
    private int code;
    private String url;
    private String message;

    public AccountEvent(AccountUser account) {
        this.account = account;
    }

    public AccountUser getAccount() {
        return account;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
        this.type = TYPE_LOGIN;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
        this.type = TYPE_USER_UPDATED;
    }

    public int getType() {
        return type;
    }

    /**
     * The event as a JSON object for a web page: the user id and name, the status or code, and the
     * login's url or the update's message when there is one.
     */
    public String getData() {
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("login", account != null);
            if (account != null) {
                data.put("uid", account.getId());
                data.put("name", account.getName());
            }
            data.put(type == TYPE_LOGIN ? "status" : "code", type == TYPE_LOGIN ? status : code);
            data.put("url", url);
            data.put("message", message);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
