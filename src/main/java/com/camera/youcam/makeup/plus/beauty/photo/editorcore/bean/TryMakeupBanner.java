/*
 * Plain data holder for one banner, with its id, picture, click target and sort value, each with a
 * getter and setter; the four-argument constructor fills every field at once, and the empty one
 * leaves them at their defaults.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * greenDAO entity: a banner of the try-makeup home, opening url when clicked, shown in order of
 * sort.
 */
public class TryMakeupBanner extends BaseBean {
    /**
     * Boxed, so an id that was never set stays null, while sort falls back to 0 when never set.
     */
    private Long id;
    private String pic;
    private String url;
    private int sort;

    public TryMakeupBanner(Long id, String pic, String url, int sort) {
        this.id = id;
        this.pic = pic;
        this.url = url;
        this.sort = sort;
    }

    public TryMakeupBanner() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
