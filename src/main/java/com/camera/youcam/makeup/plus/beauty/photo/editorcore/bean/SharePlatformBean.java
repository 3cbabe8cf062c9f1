/*
 * Holds one share entry of platform, content, area type and area, set either through the
 * four-argument constructor or through setters after the empty one.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class SharePlatformBean extends BaseBean {

    private String plat;
    private String content;
    /**
     * Boxed Integer, so it is null when never set, and unboxing it into an int in a caller would
     * throw NullPointerException.
     */
    private Integer areatype;
    private String area;


    public SharePlatformBean() {
    }

    public SharePlatformBean(String plat, String content, Integer areatype, String area) {
        this.plat = plat;
        this.content = content;
        this.areatype = areatype;
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public Integer getAreatype() {
        return areatype;
    }

    public String getContent() {
        return content;
    }

    public String getPlat() {
        return plat;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreatype(Integer areatype) {
        this.areatype = areatype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }
}
