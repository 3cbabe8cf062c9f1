/*
 * Carries one makeup material as received from the server and copies it onto a ThemeMakeupMaterial
 * database entity. The convert methods create a new entity, while the update methods overwrite an
 * existing one in place, so a stored row can be refreshed from a newer response. updateDBEntity
 * holds the shared mapping, and updateDBEntityForSelfie runs it and then adds two selfie-only
 * fields. The int flags become booleans only when they equal 1.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;

public class MakeupMaterialBean extends BaseBean {

    /**
     * removeEyebrow, mouthType and support_real are not copied onto the entity by either update
     * method, so callers that need them must read the getters.
     */
    private int removeEyebrow;
    private String minversion;
    private String maxversion;
    private String thumbnail;
    private String selfie_thumb;
    private String color;
    /**
     * Kept as a long here, while ThemeMakeupCategoryBean.MakeupBean keeps its material_id as a
     * String.
     */
    private long material_id;
    private String title;
    private int update_version;
    private String update_flag;
    private int filter;
    private int real_filter;
    /**
     * show, is_recommended and follow_facelift become booleans in updateDBEntity only when exactly
     * 1. For example, show 1 gives needShow true, while 0, 2 or -1 all give false.
     */
    private int show;
    private int mouthType;
    private String down_url;
    private int is_recommended;
    private int position;
    private int support_real;
    private int single_type;
    private int single_sort;
    /**
     * sort and selfie_thumb reach the entity only through updateDBEntityForSelfie, where they are
     * stored as realSort and realThumbnail.
     */
    private int sort;
    private String ad_pic;
    private String ad_url;
    private int follow_facelift;

    /**
     * Fills a fresh entity through updateDBEntity, so the isLocal and update-flag checks there run
     * against whatever a new ThemeMakeupMaterial holds before any field is set.
     */
    public ThemeMakeupMaterial convertDBEntity() {
        ThemeMakeupMaterial entity = new ThemeMakeupMaterial();
        updateDBEntity(entity);
        return entity;
    }

    /**
     * Same as convertDBEntity, but it also writes the selfie-only realSort and realThumbnail.
     */
    public ThemeMakeupMaterial convertDBEntityForSelfie() {
        ThemeMakeupMaterial entity = new ThemeMakeupMaterial();
        updateDBEntityForSelfie(entity);
        return entity;
    }

    public String getAd_pic() {
        return ad_pic;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getColor() {
        return color;
    }

    public String getDown_url() {
        return down_url;
    }

    public int getFilter() {
        return filter;
    }

    public int getFollow_facelift() {
        return follow_facelift;
    }

    public int getIs_recommended() {
        return is_recommended;
    }

    public long getMaterial_id() {
        return material_id;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public int getMouthType() {
        return mouthType;
    }

    public int getPosition() {
        return position;
    }

    public int getReal_filter() {
        return real_filter;
    }

    public int getRemoveEyebrow() {
        return removeEyebrow;
    }

    public String getSelfie_thumb() {
        return selfie_thumb;
    }

    public int getShow() {
        return show;
    }

    public int getSingle_sort() {
        return single_sort;
    }

    public int getSingle_type() {
        return single_type;
    }

    public int getSort() {
        return sort;
    }

    public int getSupport_real() {
        return support_real;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_flag() {
        return update_flag;
    }

    public int getUpdate_version() {
        return update_version;
    }

    public void setAd_pic(String ad_pic) {
        this.ad_pic = ad_pic;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setFollow_facelift(int follow_facelift) {
        this.follow_facelift = follow_facelift;
    }

    public void setIs_recommended(int is_recommended) {
        this.is_recommended = is_recommended;
    }

    public void setMaterial_id(long material_id) {
        this.material_id = material_id;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public void setMouthType(int mouthType) {
        this.mouthType = mouthType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReal_filter(int real_filter) {
        this.real_filter = real_filter;
    }

    public void setRemoveEyebrow(int removeEyebrow) {
        this.removeEyebrow = removeEyebrow;
    }

    public void setSelfie_thumb(String selfie_thumb) {
        this.selfie_thumb = selfie_thumb;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setSingle_sort(int single_sort) {
        this.single_sort = single_sort;
    }

    public void setSingle_type(int single_type) {
        this.single_type = single_type;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSupport_real(int support_real) {
        this.support_real = support_real;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_flag(String update_flag) {
        this.update_flag = update_flag;
    }

    public void setUpdate_version(int update_version) {
        this.update_version = update_version;
    }

    /**
     * Overwrites the given entity's fields with this bean's values, including the material id. The
     * thumbnail and update-flag steps read the entity's current state before writing, so they see
     * what was stored rather than the server's values.
     */
    public void updateDBEntity(ThemeMakeupMaterial result) {
        result.setMaterialId(getMaterial_id());
        result.setPartPosition(getPosition());
        // Position is stored twice: the raw server value as partPosition, and the value mapped
        // through PartPosition.get as nativePosition.
        result.setNativePosition(PartPosition.get(getPosition()).getNativeValue());
        result.setTitle(getTitle());
        result.setColor(getColor());
        result.setDownUrl(getDown_url());
        result.setUpdateVersion(getUpdate_version());
        result.setNeedShow(getShow() == 1);
        result.setIsRecommend(getIs_recommended() == 1);
        result.setMinVersion(getMinversion());
        result.setMaxVersion(getMaxversion());
        result.setFilter(getFilter());
        result.setRealFilter(getReal_filter());

        // An entity already marked local keeps its own thumbnail. Otherwise the server's thumbnail
        // replaces it, and a null from the response is written as null.
        if (!ValueUtils.isTrue(result.getIsLocal())) {
            result.setThumbnail(getThumbnail());
        }
        // a stored update flag of "-1" is not overwritten
        if (!"-1".equals(result.getUpdateFlag())) {
            result.setUpdateFlag(getUpdate_flag());
        }

        result.setSingleType(getSingle_type());
        result.setSingleSort(getSingle_sort());
        result.setAdPic(getAd_pic());
        result.setAdUrl(getAd_url());
        result.setFollowFaceLift(getFollow_facelift() == 1);
    }

    /**
     * Runs the shared mapping first and then writes sort and selfie_thumb, which updateDBEntity
     * never sets, so the order of these steps does not change the result.
     */
    public void updateDBEntityForSelfie(ThemeMakeupMaterial result) {
        updateDBEntity(result);
        result.setRealSort(getSort());
        result.setRealThumbnail(getSelfie_thumb());
    }
}
