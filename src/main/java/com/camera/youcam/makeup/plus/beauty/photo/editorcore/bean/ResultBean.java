/*
 * Holds three boolean flags: a general result, whether an account exists and whether registration
 * is allowed; each reads false until its setter runs, since no constructor sets them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class ResultBean extends BaseBean {

    private boolean result;
    private boolean is_exist_account;
    private boolean allowed_register;

    public boolean getResult() {
        return result;
    }

    public boolean isAllowed_register() {
        return allowed_register;
    }

    public boolean isIs_exist_account() {
        return is_exist_account;
    }

    public void setAllowed_register(boolean allowed_register) {
        this.allowed_register = allowed_register;
    }

    public void setIs_exist_account(boolean is_exist_account) {
        this.is_exist_account = is_exist_account;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
