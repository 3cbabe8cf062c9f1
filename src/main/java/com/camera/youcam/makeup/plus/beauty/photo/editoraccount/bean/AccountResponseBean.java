package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * The account server's answer to an update: code 0 is success, msg says why not.
 */
public class AccountResponseBean extends BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
