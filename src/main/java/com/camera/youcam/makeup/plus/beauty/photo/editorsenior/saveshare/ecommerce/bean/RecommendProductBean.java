/*
 * Holds one recommended product as six text fields with getters only, so the values are set by
 * whatever fills the bean.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * One product of a look, as the save_product API gives it.
 */
public class RecommendProductBean extends BaseBean {
    private String product_id;
    private String category_id;
    private String product_name;
    /**
     * The price is kept as text, so any formatting or arithmetic is left to the caller.
     */
    private String price;
    private String image;
    private String url;

    public String getProduct_id() {
        return product_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
