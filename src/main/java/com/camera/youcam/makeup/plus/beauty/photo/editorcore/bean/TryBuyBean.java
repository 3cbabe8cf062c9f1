/*
 * Holds three string fields, a category id, an official site address and a store item id, with
 * plain getters and setters and no validation or derived values.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class TryBuyBean extends BaseBean {
    private String categoryid;//分类id
    private String official_url;//官网地址
    private String taobao_id;//淘宝id

    public String getCategoryid() {
        return this.categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getOfficial_url() {
        return this.official_url;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public String getTaobao_id() {
        return this.taobao_id;
    }

    public void setTaobao_id(String taobao_id) {
        this.taobao_id = taobao_id;
    }
}
