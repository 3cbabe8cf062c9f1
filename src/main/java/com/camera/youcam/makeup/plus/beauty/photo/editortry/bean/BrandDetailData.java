/*
 * Response holder pairing one Brand with its list of BrandCategory entries; both start null, and
 * the setters store the given references as they are, with no copy.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BrandCategory;

import java.util.List;

public class BrandDetailData extends BaseBean {
    private Brand brand;
    private List<BrandCategory> list;

    public Brand getBrand() {
        return brand;
    }

    public List<BrandCategory> getList() {
        return list;
    }

    public void setBrand(final Brand brand) {
        this.brand = brand;
    }

    public void setList(final List<BrandCategory> list) {
        this.list = list;
    }
}
