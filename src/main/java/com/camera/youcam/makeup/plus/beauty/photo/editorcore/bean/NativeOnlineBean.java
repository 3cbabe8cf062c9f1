/*
 * Holds one record with an id, a zip path, an md5 string, a name for its bins, a download status,
 * a category id and a list of bin names. The six-argument constructor fills every field except
 * bins, which stays null until setBins is called. Both setId overloads write the same primitive
 * field.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import java.util.List;

public class NativeOnlineBean extends BaseBean {
    private long id;
    private String zip_path;
    private String md5;
    private String binsName;
    private int downStatus;
    private int category_id;
    /**
     * Stores whatever list reference setBins receives, and getBins hands out that same reference,
     * so changes a caller makes to the list show here.
     */
    private List<String> bins;

    public NativeOnlineBean() {
    }

    public NativeOnlineBean(long id, String zip_path, String md5, String binsName, int downStatus, int category_id) {
        this.id = id;
        this.zip_path = zip_path;
        this.md5 = md5;
        this.binsName = binsName;
        this.downStatus = downStatus;
        this.category_id = category_id;
    }

    public List<String> getBins() {
        return bins;
    }

    public String getBinsName() {
        return binsName;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getDownStatus() {
        return downStatus;
    }

    /**
     * Boxes the primitive id into a Long, so it never returns null, and an unset id reads as 0.
     */
    public Long getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getZip_path() {
        return zip_path;
    }

    public void setBins(List<String> bins) {
        this.bins = bins;
    }

    public void setBinsName(String binsName) {
        this.binsName = binsName;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Unboxes its argument into the primitive field, so passing a null Long throws
     * NullPointerException.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setZip_path(String zip_path) {
        this.zip_path = zip_path;
    }
}
