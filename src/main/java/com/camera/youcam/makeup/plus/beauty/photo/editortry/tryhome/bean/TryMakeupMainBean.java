/*
 * Models the try-makeup home payload as five lists: banners, brands, categories, hot products and
 * subjects. Each list has a plain getter and setter. No field has a SerializedName annotation, so
 * under Gson each list binds to the JSON key spelled exactly like its field, such as hot or
 * subject.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Subject;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryHomeCategoryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryMakeupBanner;

import java.util.List;

public class TryMakeupMainBean extends BaseBean {
    /**
     * No list has a default value, so a list missing from the payload stays null until a setter
     * assigns one.
     */
    private List<TryMakeupBanner> banner;
    private List<Brand> brand;
    private List<TryHomeCategoryBean> categories;
    private List<Product> hot;
    private List<Subject> subject;

    /**
     * Getters return the stored list itself rather than a copy, so changes made by callers show up
     * in this bean.
     */
    public List<TryMakeupBanner> getBanner() {
        return banner;
    }

    public List<Brand> getBrand() {
        return brand;
    }

    public List<TryHomeCategoryBean> getCategories() {
        return categories;
    }

    public List<Product> getHot() {
        return hot;
    }

    public List<Subject> getSubject() {
        return subject;
    }

    public void setBanner(List<TryMakeupBanner> banner) {
        this.banner = banner;
    }

    public void setBrand(List<Brand> brand) {
        this.brand = brand;
    }

    public void setCategories(List<TryHomeCategoryBean> categories) {
        this.categories = categories;
    }

    public void setHot(List<Product> hot) {
        this.hot = hot;
    }

    public void setSubject(List<Subject> subject) {
        this.subject = subject;
    }
}
