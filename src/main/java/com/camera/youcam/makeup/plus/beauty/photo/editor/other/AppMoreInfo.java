/*
 * Holds one entry of the promoted-apps list as plain strings. GetDataAppConfig fills one instance
 * per element of the "AppMoreInfo" JSON array through the setters, and MoreApps reads them back to
 * fill its dialog and to pick the package to open in the store. No field is checked or converted,
 * so rating, size and download count stay exactly as the text the server sent, and any field never
 * set reads as null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

public class AppMoreInfo {
    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors; url_ss1 to url_ss4, url_cover, url_icon_more and volume_rate are stored, but
     * the MoreApps dialog does not display them.
     */
    String app_name, short_des, pkg_name, url_icon, url_cover,dev_name,rating,size,category,download,what_new1,what_new2,url_ss1,url_ss2,url_ss3,url_ss4,url_icon_more,volume_rate;

    public String getVolume_rate() {
        return volume_rate;
    }

    public void setVolume_rate(String volume_rate) {
        this.volume_rate = volume_rate;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getWhat_new1() {
        return what_new1;
    }

    public void setWhat_new1(String what_new1) {
        this.what_new1 = what_new1;
    }

    public String getWhat_new2() {
        return what_new2;
    }

    public void setWhat_new2(String what_new2) {
        this.what_new2 = what_new2;
    }

    public String getUrl_ss1() {
        return url_ss1;
    }

    public void setUrl_ss1(String url_ss1) {
        this.url_ss1 = url_ss1;
    }

    public String getUrl_ss2() {
        return url_ss2;
    }

    public void setUrl_ss2(String url_ss2) {
        this.url_ss2 = url_ss2;
    }

    public String getUrl_ss3() {
        return url_ss3;
    }

    public void setUrl_ss3(String url_ss3) {
        this.url_ss3 = url_ss3;
    }

    public String getUrl_ss4() {
        return url_ss4;
    }

    public void setUrl_ss4(String url_ss4) {
        this.url_ss4 = url_ss4;
    }

    public String getUrl_icon_more() {
        return url_icon_more;
    }

    public void setUrl_icon_more(String url_icon_more) {
        this.url_icon_more = url_icon_more;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getShort_des() {
        return short_des;
    }

    public void setShort_des(String short_des) {
        this.short_des = short_des;
    }

    public String getUrl_icon() {
        return url_icon;
    }

    public void setUrl_icon(String url_icon) {
        this.url_icon = url_icon;
    }

    public String getUrl_cover() {
        return url_cover;
    }

    public void setUrl_cover(String url_cover) {
        this.url_cover = url_cover;
    }

    /**
     * pkg_name is used both to test whether the app is already installed and to open its store
     * page, so an entry is only usable when it is set.
     */
    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }
}
