/*
 * Mutable record with an id, icon_type, icon_text, vertype and version. Every field is a boxed
 * type and may be null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class MainPop extends BaseBean {
    private Long id;
    private Integer icon_type;
    private String icon_text;
    private Integer vertype;
    private String version;

    public MainPop() {
    }

    /**
     * Sets only id and leaves the other fields null.
     */
    public MainPop(Long id) {
        this.id = id;
    }

    /**
     * vertype is taken as a primitive int and boxed into the Integer field, so this constructor
     * cannot store null for it; passing a null Integer here throws NullPointerException on
     * unboxing.
     */
    public MainPop(Long id, Integer icon_type, String icon_text, int vertype, String version) {
        this.id = id;
        this.icon_type = icon_type;
        this.icon_text = icon_text;
        this.vertype = vertype;
        this.version = version;
    }

    public String getIcon_text() {
        return icon_text;
    }

    public Integer getIcon_type() {
        return icon_type;
    }

    public Long getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public Integer getVertype() {
        return vertype;
    }

    public void setIcon_text(String icon_text) {
        this.icon_text = icon_text;
    }

    public void setIcon_type(Integer icon_type) {
        this.icon_type = icon_type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVertype(Integer vertype) {
        this.vertype = vertype;
    }
}
