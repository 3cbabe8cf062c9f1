/*
 * A read-only holder of nine string fields filled from the reply. brand_name and color_name are
 * mapped by SerializedName, and the other fields match reply keys by their field names. The
 * getters return the values as they are; price and coin stay strings.
 */
package com.obtelio.usercenter.cosmeticbag.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * One product tried on during a visit: its names, picture, price, and where to buy or try it.
 */
public class CosmeticHistorySkuBean extends BaseBean {
    private String pid;
    private String cid;
    private String name;
    /**
     * The reply keys differ from these field names. Renaming any unannotated field changes which
     * key it reads.
     */
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("color_name")
    private String colorName;
    private String picture;
    private String coin;
    private String price;
    private String url;

    public String getPid() {
        return pid;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getColorName() {
        return colorName;
    }

    public String getPicture() {
        return picture;
    }

    public String getCoin() {
        return coin;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
