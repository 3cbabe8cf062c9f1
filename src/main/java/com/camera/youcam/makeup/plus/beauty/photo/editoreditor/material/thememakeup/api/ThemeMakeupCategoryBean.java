/*
 * Describes the theme-makeup catalogue as a three-level tree: a category holds MakeupBean entries,
 * and each of those holds MakeupMaterialBean materials. Each level converts only its own flat
 * fields, to ThemeMakeupCategory or ThemeMakeupConcrete. The nested lists are never walked here,
 * so callers convert children themselves through MakeupBean.convertToDBEntity and
 * MakeupMaterialBean.convertDBEntity. Numeric flags become booleans only when they equal 1, and
 * several server fields are renamed on the way, such as sort becoming makeupCenterSort.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;

import java.util.List;

public class ThemeMakeupCategoryBean extends BaseBean {

    /**
     * Becomes isRecommend true only for 1; 0 or any other number stores false.
     */
    private int is_recommand;
    private String thumbnail;
    private String cover;
    private String logo;
    private String name;
    private String desc;
    /**
     * self_tapping_sort and sort are two separate orders. The first is stored as themeMakeupSort
     * and the second as makeupCenterSort.
     */
    private int self_tapping_sort;
    private int tab_id;
    private int is_ar_category;
    private int sort;
    /**
     * Stored as categoryId. It is a long, unlike MakeupBean's String material_id.
     */
    private long id;

    /**
     * makeup_center_hot becomes isMakeupCenterHot only when 1, while makeup_center_hot_sort is
     * copied unchanged as makeupCenterHotSort.
     */
    private int makeup_center_hot;
    private int makeup_center_hot_sort;

    /**
     * The per-language names and descriptions are not written by updateDBEntity, which stores only
     * name and desc. Callers that want localized text must read these getters.
     */
    private String desc_zh;
    private String name_zh;
    private String name_en;
    private String desc_en;

    private String desc_tw;
    private String name_tw;

    /**
     * Child looks, left untouched by both conversion methods. As an uninitialized reference, the
     * list is null until it is set.
     */
    private List<MakeupBean> makeups;

    /**
     * Creates a new ThemeMakeupCategory and fills it through updateDBEntity; the makeups list is
     * not carried over.
     */
    public ThemeMakeupCategory convertToDBEntity() {
        ThemeMakeupCategory result = new ThemeMakeupCategory();
        updateDBEntity(result);
        return result;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_en() {
        return desc_en;
    }

    public String getDesc_tw() {
        return desc_tw;
    }

    public String getDesc_zh() {
        return desc_zh;
    }

    public long getId() {
        return id;
    }

    public int getIs_ar_category() {
        return is_ar_category;
    }

    public int getIs_recommand() {
        return is_recommand;
    }

    public String getLogo() {
        return logo;
    }

    public int getMakeup_center_hot() {
        return makeup_center_hot;
    }

    public int getMakeup_center_hot_sort() {
        return makeup_center_hot_sort;
    }

    public List<MakeupBean> getMakeups() {
        return makeups;
    }

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_tw() {
        return name_tw;
    }

    public String getName_zh() {
        return name_zh;
    }

    public int getSelf_tapping_sort() {
        return self_tapping_sort;
    }

    public int getSort() {
        return sort;
    }

    public int getTab_id() {
        return tab_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc_en(String desc_en) {
        this.desc_en = desc_en;
    }

    public void setDesc_tw(String desc_tw) {
        this.desc_tw = desc_tw;
    }

    public void setDesc_zh(String desc_zh) {
        this.desc_zh = desc_zh;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_ar_category(int is_ar_category) {
        this.is_ar_category = is_ar_category;
    }

    public void setIs_recommand(int is_recommand) {
        this.is_recommand = is_recommand;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMakeup_center_hot(int makeup_center_hot) {
        this.makeup_center_hot = makeup_center_hot;
    }

    public void setMakeup_center_hot_sort(int makeup_center_hot_sort) {
        this.makeup_center_hot_sort = makeup_center_hot_sort;
    }

    public void setMakeups(List<MakeupBean> makeups) {
        this.makeups = makeups;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_tw(String name_tw) {
        this.name_tw = name_tw;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public void setSelf_tapping_sort(int self_tapping_sort) {
        this.self_tapping_sort = self_tapping_sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTab_id(int tab_id) {
        this.tab_id = tab_id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Overwrites every mapped field of the given category, its id included, without reading the
     * category first, so null strings from the response replace stored values. For example,
     * is_ar_category 1 gives isArCategory true, and 0 gives false.
     */
    public void updateDBEntity(ThemeMakeupCategory category) {
        category.setCategoryId(getId());
        category.setName(getName());
        category.setDescription(getDesc());
        category.setIsRecommend(getIs_recommand() == 1);
        category.setThumbnail(getThumbnail());
        category.setIsArCategory(getIs_ar_category() == 1);
        category.setTabId(getTab_id());
        category.setIsMakeupCenterHot(getMakeup_center_hot() == 1);
        category.setMakeupCenterHotSort(getMakeup_center_hot_sort());
        category.setMakeupCenterSort(getSort());
        category.setThemeMakeupSort(getSelf_tapping_sort());
        category.setCover(getCover());
        category.setLogo(getLogo());
    }

    /**
     * One makeup look inside a category, with its own list of materials, mapped onto
     * ThemeMakeupConcrete.
     */
    public static class MakeupBean extends BaseBean {

        private String maxversion;
        private int update_version;
        private String thumbnail;
        private String cover;
        /**
         * The five face-adjustment values are boxed Integer, so they can hold null where the int
         * fields default to 0. updateDBEntity passes them on unchanged as beautySkin, bigEyes,
         * faceLift, chin and nose.
         */
        private Integer beauty;
        private Integer big_eyes;
        private Integer face_lift;
        private Integer nose;
        private Integer chin;
        private String title;
        /**
         * A String id, stored as the concrete's makeupId; MakeupMaterialBean keeps its material_id
         * as a long.
         */
        private String material_id;
        private int is_recommand;
        private int hot_sort;
        private int sort;
        /**
         * real_filter is stored as realTimeAlpha and filter as makeupAlpha.
         */
        private int real_filter;
        private int filter;
        private int is_has_music;
        private int is_limit_time;
        private int is_ar;
        private int is_half_face;
        /**
         * Copied as a number, not turned into a boolean like the neighbouring is_ fields.
         */
        private int many_face;
        private String pop_pic;
        private int from_ar_category;
        /**
         * Mapped to isSupportReal here, whereas MakeupMaterialBean's own support_real is not
         * stored by its update methods.
         */
        private int support_real;
        private String ad_pic;
        private String ad_url;
        private String minversion;
        private String ad_type;
        private String tips;
        /**
         * show_minversion, show_maxversion and the per-language titles are not written by
         * updateDBEntity; only minversion and maxversion reach the entity.
         */
        private String show_minversion;
        private String show_maxversion;

        private String title_en;
        private String title_tw;
        private String title_zh;

        /**
         * Materials of this look. They are not converted here, so each one needs its own
         * MakeupMaterialBean conversion.
         */
        private List<MakeupMaterialBean> materials;

        /**
         * Creates a new ThemeMakeupConcrete and fills it through updateDBEntity; the materials
         * list is not carried over.
         */
        public ThemeMakeupConcrete convertToDBEntity() {
            ThemeMakeupConcrete concreteDB = new ThemeMakeupConcrete();
            updateDBEntity(concreteDB);
            return concreteDB;
        }

        public String getAd_pic() {
            return ad_pic;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getAd_url() {
            return ad_url;
        }

        public Integer getBeauty() {
            return beauty;
        }

        public Integer getBig_eyes() {
            return big_eyes;
        }

        public Integer getChin() {
            return chin;
        }

        public String getCover() {
            return cover;
        }

        public Integer getFace_lift() {
            return face_lift;
        }

        public int getFilter() {
            return filter;
        }

        public int getFrom_ar_category() {
            return from_ar_category;
        }

        public int getHot_sort() {
            return hot_sort;
        }

        public int getIs_ar() {
            return is_ar;
        }

        public int getIs_half_face() {
            return is_half_face;
        }

        public int getIs_has_music() {
            return is_has_music;
        }

        public int getIs_limit_time() {
            return is_limit_time;
        }

        public int getIs_recommand() {
            return is_recommand;
        }

        public int getMany_face() {
            return many_face;
        }

        public String getMaterial_id() {
            return material_id;
        }

        public List<MakeupMaterialBean> getMaterials() {
            return materials;
        }

        public String getMaxversion() {
            return maxversion;
        }

        public String getMinversion() {
            return minversion;
        }

        public Integer getNose() {
            return nose;
        }

        public String getPop_pic() {
            return pop_pic;
        }

        public int getReal_filter() {
            return real_filter;
        }

        public String getShow_maxversion() {
            return show_maxversion;
        }

        public String getShow_minversion() {
            return show_minversion;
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

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_en() {
            return title_en;
        }

        public String getTitle_tw() {
            return title_tw;
        }

        public String getTitle_zh() {
            return title_zh;
        }

        public int getUpdate_version() {
            return update_version;
        }

        public void setAd_pic(String ad_pic) {
            this.ad_pic = ad_pic;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public void setBeauty(Integer beauty) {
            this.beauty = beauty;
        }

        public void setBig_eyes(Integer big_eyes) {
            this.big_eyes = big_eyes;
        }

        public void setChin(Integer chin) {
            this.chin = chin;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setFace_lift(Integer face_lift) {
            this.face_lift = face_lift;
        }

        public void setFilter(int filter) {
            this.filter = filter;
        }

        public void setFrom_ar_category(int from_ar_category) {
            this.from_ar_category = from_ar_category;
        }

        public void setHot_sort(int hot_sort) {
            this.hot_sort = hot_sort;
        }

        public void setIs_ar(int is_ar) {
            this.is_ar = is_ar;
        }

        public void setIs_half_face(int is_half_face) {
            this.is_half_face = is_half_face;
        }

        public void setIs_has_music(int is_has_music) {
            this.is_has_music = is_has_music;
        }

        public void setIs_limit_time(int is_limit_time) {
            this.is_limit_time = is_limit_time;
        }

        public void setIs_recommand(int is_recommand) {
            this.is_recommand = is_recommand;
        }

        public void setMany_face(int many_face) {
            this.many_face = many_face;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }

        public void setMaterials(List<MakeupMaterialBean> materials) {
            this.materials = materials;
        }

        public void setMaxversion(String maxversion) {
            this.maxversion = maxversion;
        }

        public void setMinversion(String minversion) {
            this.minversion = minversion;
        }

        public void setNose(Integer nose) {
            this.nose = nose;
        }

        public void setPop_pic(String pop_pic) {
            this.pop_pic = pop_pic;
        }

        public void setReal_filter(int real_filter) {
            this.real_filter = real_filter;
        }

        public void setShow_maxversion(String show_maxversion) {
            this.show_maxversion = show_maxversion;
        }

        public void setShow_minversion(String show_minversion) {
            this.show_minversion = show_minversion;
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

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_en(String title_en) {
            this.title_en = title_en;
        }

        public void setTitle_tw(String title_tw) {
            this.title_tw = title_tw;
        }

        public void setTitle_zh(String title_zh) {
            this.title_zh = title_zh;
        }

        public void setUpdate_version(int update_version) {
            this.update_version = update_version;
        }

        /**
         * Copies fields onto an existing concrete and renames some on the way, such as title to
         * name and material_id to makeupId. Every is_ flag, plus support_real and
         * from_ar_category, is true only for 1, so is_ar 1 sets isAR true while 0 or 2 sets it
         * false. Nothing is read from the concrete first, so every mapped field is overwritten,
         * with null wherever the response had no value.
         */
        public void updateDBEntity(ThemeMakeupConcrete concrete) {
            concrete.setMakeupId(getMaterial_id());
            concrete.setName(getTitle());
            concrete.setThumbnail(getThumbnail());
            concrete.setIsRecommend(getIs_recommand() == 1);

            concrete.setMaxVersion(getMaxversion());
            concrete.setMinVersion(getMinversion());

            concrete.setMakeupAlpha(getFilter());
            concrete.setRealTimeAlpha(getReal_filter());

            concrete.setUpdateVersion(getUpdate_version());
            concrete.setSort(getSort());
            concrete.setHotSort(getHot_sort());

            concrete.setIsSupportReal(getSupport_real() == 1);
            concrete.setIsTimeLimit(getIs_limit_time() == 1);
            concrete.setIsAR(getIs_ar() == 1);
            concrete.setIsHalfFace(getIs_half_face() == 1);
            concrete.setIsFromArCategory(getFrom_ar_category() == 1);
            concrete.setBeautySkin(getBeauty());
            concrete.setFaceLift(getFace_lift());
            concrete.setBigEyes(getBig_eyes());
            concrete.setChin(getChin());
            concrete.setNose(getNose());
            concrete.setHasMusic(getIs_has_music() == 1);
            concrete.setTips(getTips());
            concrete.setManyFace(getMany_face());
            concrete.setPopPic(getPop_pic());
            concrete.setCover(getCover());
            concrete.setAdPic(getAd_pic());
            concrete.setAdUrl(getAd_url());
            concrete.setAdType(getAd_type());
        }
    }
}
