/*
 * Holds the tryon switch value that Gson reads through SerializedName, exposed as tryOn through a
 * getter and a setter.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import com.google.gson.annotations.SerializedName;

public class TryHomeSwitchBean extends BaseBean {
    @SerializedName("tryon")
    private String tryOn;

    public String getTryOn() {
        return tryOn;
    }

    public void setTryOn(String tryOn) {
        this.tryOn = tryOn;
    }
}
