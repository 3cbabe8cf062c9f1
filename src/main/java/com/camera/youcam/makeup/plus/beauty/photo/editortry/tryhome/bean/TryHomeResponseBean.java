package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean;


import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * Reply of tryon/v2/index: banners, subjects, brands, hot products and categories of the try-on home.
 */
public class TryHomeResponseBean extends BaseBean {
    private TryMakeupMainBean data;

    public TryMakeupMainBean getData() {
        return data;
    }
}
