package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * A labelled colour chip of the skin quality item: its title and "#RRGGBB" colour.
 */
public class SkinTitleColorBean extends BaseBean {
    private String title;
    private String color;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
