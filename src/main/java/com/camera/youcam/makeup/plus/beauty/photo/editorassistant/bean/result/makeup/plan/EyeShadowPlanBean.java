/*
 * Mutable holder for one eye shadow plan: a list of ColorNamePlanBean entries plus picture,
 * summary and title strings, each exposed by an unchecked getter and setter.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;

public class EyeShadowPlanBean extends BaseBean {
    private List<ColorNamePlanBean> colors;
    private String pic;
    private String summary;
    private String title;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean; null until
     * setColors is called.
     */
    public List<ColorNamePlanBean> getColors() {
        return colors;
    }

    public String getPic() {
        return pic;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setColors(List<ColorNamePlanBean> colors) {
        this.colors = colors;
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
