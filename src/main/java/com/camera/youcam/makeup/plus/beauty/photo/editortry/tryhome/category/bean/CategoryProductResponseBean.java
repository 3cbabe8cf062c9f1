package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.bean;


import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * Reply of a home category's product page.
 */
public class CategoryProductResponseBean extends BaseBean {
    private CategoryProductBean data;

    public CategoryProductBean getData() {
        return data;
    }
}
