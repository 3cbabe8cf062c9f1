/*
 * Plain data holder for a category: a numeric id, a category_id, a category_name, a brand_id and
 * an optional pro_list of Product entries. The class adds nothing beyond its constructors, getters
 * and setters.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import java.util.List;

public class BrandCategory extends BaseBean {
    private Integer category_id;
    private String category_name;
    private Long brand_id;

    private Long id;
    private List<Product> pro_list;
    /**
     * The no-argument constructor leaves every field null, pro_list included, so callers reading
     * getPro_list must handle null.
     */
    public BrandCategory() {
    }

    /**
     * Sets every field except pro_list, which stays null until setPro_list is called.
     */
    public BrandCategory(Long id, Integer category_id, String category_name, Long brand_id) {
        this.id = id;
        this.category_id = category_id;
        this.category_name = category_name;
        this.brand_id = brand_id;
    }

    public Long getBrand_id() {
        return this.brand_id;
    }

    public Integer getCategory_id() {
        return this.category_id;
    }

    public String getCategory_name() {
        return this.category_name;
    }

    public Long getId() {
        return this.id;
    }

    public List<Product> getPro_list() {
        return this.pro_list;
    }

    public void setBrand_id(Long brand_id) {
        this.brand_id = brand_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPro_list(List<Product> pro_list) {
        this.pro_list = pro_list;
    }
}
