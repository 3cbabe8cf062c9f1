/*
 * Holds one entry of a locally bundled single-item makeup material list: its numeric-string ID,
 * titles in three languages, cover color, icon, statistics ID and two extra fields.
 * LocalMaterialParseUtil gets these from JsonUtils.fromJson and copies them into
 * ThemeMakeupMaterial records.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * @decrpt 本地小分类单品素材的实体类
 */
public class LocalMaterialBean extends BaseBean {

    /**
     * Parsed with Long.parseLong when saved, so a null or non-numeric value makes the parser skip
     * the whole entry.
     */
    private String ID;
    /**
     * Picked as the title when AppConfig.getLanguage(true) returns 1. Title_tw is picked for 2,
     * and Title_en for any other value.
     */
    private String Title_zh;
    private String Title_tw;
    private String Title_en;
    private String CoverColor;
    /**
     * Copied as is to the material's thumbnail.
     */
    private String Icon;
    private String StaticsID;
    private String support_real;
    private int update_version;

    public String getSupport_real() {
        return support_real;
    }

    public void setSupport_real(String support_real) {
        this.support_real = support_real;
    }

    public int getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(int update_version) {
        this.update_version = update_version;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle_zh() {
        return Title_zh;
    }

    public void setTitle_zh(String Title_zh) {
        this.Title_zh = Title_zh;
    }

    public String getTitle_tw() {
        return Title_tw;
    }

    public void setTitle_tw(String Title_tw) {
        this.Title_tw = Title_tw;
    }

    public String getTitle_en() {
        return Title_en;
    }

    public void setTitle_en(String Title_en) {
        this.Title_en = Title_en;
    }

    public String getCoverColor() {
        return CoverColor;
    }

    public void setCoverColor(String CoverColor) {
        this.CoverColor = CoverColor;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getStaticsID() {
        return StaticsID;
    }

    public void setStaticsID(String StaticsID) {
        this.StaticsID = StaticsID;
    }
}
