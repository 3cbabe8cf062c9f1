/*
 * Holds one visit in the try-on history as Gson fills it from the server's JSON: the SKUs tried,
 * the customer, the store address, a time string and a location URL, each exposed through plain
 * getters and setters.
 */
package com.obtelio.usercenter.cosmeticbag.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CosmeticHistoryDataBean extends BaseBean {
    private List<CosmeticHistorySkuBean> skus;
    private String customer;
    /**
     * Gson maps the snake_case keys store_address and lbs_url onto these fields; the other fields
     * use their own names.
     */
    @SerializedName("store_address")
    private String storeAddress;
    private String time;
    @SerializedName("lbs_url")
    private String lbsUrl;

    public String getCustomer() {
        return customer;
    }

    public String getLbsUrl() {
        return lbsUrl;
    }

    public List<CosmeticHistorySkuBean> getSkus() {
        return skus;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getTime() {
        return time;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setLbsUrl(String lbsUrl) {
        this.lbsUrl = lbsUrl;
    }

    public void setSkus(List<CosmeticHistorySkuBean> skus) {
        this.skus = skus;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
