package com.camera.youcam.makeup.plus.beauty.photo.editortry.bean;


import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * Reply of tryon/brand/detail: the brand and its categories with their products.
 */
public class BrandDetail extends BaseBean {
    private BrandDetailData data;

    public BrandDetailData getData() {
        return data;
    }
}
