/*
 * Holds the answer's status code and its product list.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The save_product API answer: code 0 with the look's products.
 */
public class RecommendProductData extends BaseBean {
    /**
     * Starting at -1 means an answer that carries no code does not read as success.
     */
    private int code = -1;
    private List<RecommendProductBean> data;

    public int getCode() {
        return code;
    }

    public List<RecommendProductBean> getData() {
        // Never null: a missing list yields a new empty list that is not stored, so additions to
        // it are lost.
        return data == null ? new ArrayList<RecommendProductBean>() : data;
    }
}
