/*
 * Holds the icon resource id, title and message for one permission row. PermissionItemAdapter
 * reads these values through the getters to fill each row's views.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.UnProguard;

public class PermissionBean implements UnProguard {

    /**
     * Drawable resource id, passed as-is to ImageView.setImageResource when the row is bound.
     */
    private int iconResId;

    private String title;

    private String msg;


    public PermissionBean(int resId, String title, String msg) {
        this.iconResId = resId;
        this.title = title;
        this.msg = msg;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
