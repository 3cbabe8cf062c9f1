/*
 * Data holder for one banner: a nullable Long id, integer banner_type and bg_color, and url, pic,
 * minversion and maxversion strings. It has a no-argument constructor, an all-fields constructor
 * and a getter and setter for each field. Nothing here compares minversion with maxversion or
 * interprets the type or the color.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class Banner  extends  BaseBean{

    /**
     * Boxed, so it can be null, while the int fields are 0 until they are set.
     */
    private Long id;
    private int banner_type;
    private int bg_color;
    private String url;
    private String pic;
    private String minversion;
    private String maxversion;

    public Banner() {
    }

    /**
     * Copies each argument straight into its field without any checks.
     */
    public Banner(Long id, int banner_type, int bg_color, String url, String pic, String minversion, String maxversion) {
        this.id = id;
        this.banner_type = banner_type;
        this.bg_color = bg_color;
        this.url = url;
        this.pic = pic;
        this.minversion = minversion;
        this.maxversion = maxversion;
    }

    public int getBanner_type() {
        return banner_type;
    }

    public int getBg_color() {
        return bg_color;
    }

    public Long getId() {
        return id;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public void setBanner_type(int banner_type) {
        this.banner_type = banner_type;
    }

    public void setBg_color(int bg_color) {
        this.bg_color = bg_color;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
