/*
 * Holds one record that links a makeup id to a numbered entry with a url, a picture reference and
 * a min and max version string. Values come in through the full constructor or the setters and go
 * out unchanged through the getters. Nothing here parses or compares the version strings.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class MaterialCourseAd extends BaseBean {
    private String makeupId;
    /**
     * Boxed Integer, so it stays null after the no-argument constructor. Unboxing it then throws
     * NullPointerException.
     */
    private Integer id;
    private String url;
    private String pic;
    private String minversion;
    private String maxversion;

    public MaterialCourseAd() {
    }

    public MaterialCourseAd(String makeupId, Integer id, String url, String pic, String minversion, String maxversion) {
        this.makeupId = makeupId;
        this.id = id;
        this.url = url;
        this.pic = pic;
        this.minversion = minversion;
        this.maxversion = maxversion;
    }

    public Integer getId() {
        return id;
    }

    public String getMakeupId() {
        return makeupId;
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

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMakeupId(String makeupId) {
        this.makeupId = makeupId;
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
