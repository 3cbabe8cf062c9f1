/*
 * Holds a url with a min and max version string. It has only the implicit no-argument constructor,
 * so all three fields start null until their setters run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class ModelBean extends BaseBean {
    private String url;
    private String minversion;
    private String maxversion;

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public String getUrl() {
        return url;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
