package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend.bean;


import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * Reply of tryon/product/lists (type hot): one page of products.
 */
public class ProductData extends BaseBean {
    private ProductList data;

    public ProductList getData() {
        return data;
    }
}
