/*
 * Holds three independent strings named front, back and data, with plain getters and setters.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

public class ReportExtendBean extends BaseBean {
    /**
     * All three strings start null and change only through their setters. No member checks or
     * combines them.
     */
    private String front;
    private String back;
    private String data;

    public String getBack() {
        return back;
    }

    public String getData() {
        return data;
    }

    public String getFront() {
        return front;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFront(String front) {
        this.front = front;
    }
}
