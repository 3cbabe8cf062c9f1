/*
 * Mutable holder for three strings, a picture value, a summary and a title, each read and written
 * through a plain getter and setter with no checks; unset fields stay null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

public class CommonPlanBean extends BaseBean {
    private String pic;
    private String summary;
    private String title;

    public String getPic() {
        return pic;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
