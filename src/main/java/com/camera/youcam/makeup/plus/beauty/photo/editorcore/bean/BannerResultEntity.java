/*
 * Groups Banner lists under four keys: face_analysis, halloween, index and magic_makeup_bag. Each
 * list is null until it is set and is returned as stored, not copied.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import java.util.List;

public class BannerResultEntity extends BaseBean {

    /**
     * A group that was never set stays null, so iterating it without a check throws
     * NullPointerException.
     */
    private List<Banner> face_analysis;
    private List<Banner> halloween;
    private List<Banner> index;
    private List<Banner> magic_makeup_bag;

    public List<Banner> getFace_analysis() {
        return face_analysis;
    }

    public List<Banner> getHalloween() {
        return halloween;
    }

    public List<Banner> getIndex() {
        return index;
    }

    public List<Banner> getMagic_makeup_bag() {
        return magic_makeup_bag;
    }

    public void setFace_analysis(List<Banner> face_analysis) {
        this.face_analysis = face_analysis;
    }

    public void setHalloween(List<Banner> halloween) {
        this.halloween = halloween;
    }

    public void setIndex(List<Banner> index) {
        this.index = index;
    }

    public void setMagic_makeup_bag(List<Banner> magic_makeup_bag) {
        this.magic_makeup_bag = magic_makeup_bag;
    }
}
