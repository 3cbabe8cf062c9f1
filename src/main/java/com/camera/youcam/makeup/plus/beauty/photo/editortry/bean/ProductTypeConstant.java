/*
 * Tags for try-makeup product list kinds, each with a fixed int from getValue. The values skip
 * numbers, so ordinal differs from getValue: TRY_MAKEUP_LIST_HOT has ordinal 2 but value 4.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.bean;

public enum ProductTypeConstant {
    //未定义
    TRY_MAKEUP_UNDEFINE(0),
    //热门商品
    TRY_MAKEUP_HOME_HOT(1),
    //商品列表
    TRY_MAKEUP_LIST_HOT(4),
    //品牌列表
    TRY_MAKEUP_LIST_BRAND(6),
    //商品首页
    TRY_MAKEUP_HOME_CATEGORY(7),
    //商品列表
    TRY_MAKEUP_HOME_CATEGORY_PRODUCT(8);

    private int mType;

    ProductTypeConstant(int type) {
        this.mType = type;
    }

    public int getValue() {
        return mType;
    }
}
