/*
 * Holds the reply's brand list in data. getData returns that list itself, null unless filled.
 * BrandDataSource reads it after parsing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import java.util.List;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * Reply of tryon/brand/lists: every brand.
 */
public class BrandListData extends BaseBean {
    private List<Brand> data;

    public List<Brand> getData() {
        return data;
    }
}
