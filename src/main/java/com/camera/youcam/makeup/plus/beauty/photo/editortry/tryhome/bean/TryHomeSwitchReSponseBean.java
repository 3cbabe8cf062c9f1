package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean;


import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * Reply of tryon/get_switches: whether try-on is shown.
 */
public class TryHomeSwitchReSponseBean extends BaseBean {
    private TryHomeSwitchBean data;

    public TryHomeSwitchBean getData() {
        return data;
    }
}
