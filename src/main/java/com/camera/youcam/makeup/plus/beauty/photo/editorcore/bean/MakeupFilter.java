/*
 * Holds one filter entry as plain fields: an id, a thumbnail reference, a display name, two alpha
 * values and an insert order. A caller either builds it empty and fills it through the setters, or
 * fills it all at once through the full constructor. No method here checks or derives any value.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class MakeupFilter extends BaseBean {
    private String filterId;
    private String thumbnail;
    private String name;
    private int alpha;
    /**
     * Boxed, unlike alpha, so it starts as null after the no-argument constructor and getUserAlpha
     * returns that null as is. Unboxing it into an int then throws NullPointerException.
     */
    private Integer userAlpha;
    /**
     * Stays 0 from the no-argument constructor until setInsertOrder is called, because nothing
     * here assigns or increments it.
     */
    private long insertOrder;

    public MakeupFilter() {
    }

    public MakeupFilter(String filterId, String thumbnail, String name, int alpha, Integer userAlpha, long insertOrder) {
        this.filterId = filterId;
        this.thumbnail = thumbnail;
        this.name = name;
        this.alpha = alpha;
        this.userAlpha = userAlpha;
        this.insertOrder = insertOrder;
    }

    public int getAlpha() {
        return alpha;
    }

    public String getFilterId() {
        return filterId;
    }

    public long getInsertOrder() {
        return insertOrder;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Integer getUserAlpha() {
        return userAlpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserAlpha(Integer userAlpha) {
        this.userAlpha = userAlpha;
    }
}
