/*
 * Holds one response payload: a string flag and the list of categories. Each category must be
 * converted on its own, because nothing here maps to the database.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;

public class ThemeMakeupCategoryWrapperBean extends BaseBean {

    private String flag;
    private List<ThemeMakeupCategoryBean> data;

    public List<ThemeMakeupCategoryBean> getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public void setData(List<ThemeMakeupCategoryBean> data) {
        this.data = data;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
