/*
 * Holds one entry of the share-ad response: a picture, link, id and version range shared by a list
 * of makeup ids. convertToDBEntity expands an entry into one MaterialCourseAd per makeup id and
 * copies the shared fields into each, so every listed makeup id can be found in the cache.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.materialcourse;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialCourseAd;

import java.util.ArrayList;
import java.util.List;

public class MaterialCourseBean extends BaseBean {

    private int id;
    private String pic;
    private String url;
    private String minversion;
    private String maxversion;
    private List<String> makeup_id;

    public List<MaterialCourseAd> convertToDBEntity() {
        List<MaterialCourseAd> list = new ArrayList<MaterialCourseAd>();
        if (null != makeup_id) {
            // The loop variable id hides the int field, so the field is read through getId(). For
            // makeup_id ["a", "b"] with id 7, the result is two entities for "a" and "b", both
            // with id 7 and the same pic, url and versions.
            for (String id : makeup_id) {
                MaterialCourseAd entity = new MaterialCourseAd();
                entity.setMakeupId(id);
                entity.setId(getId());
                entity.setMinversion(getMinversion());
                entity.setMaxversion(getMaxversion());
                entity.setPic(getPic());
                entity.setUrl(getUrl());
                list.add(entity);
            }
        }
        // A null makeup_id list yields an empty list, not null.
        return list;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMinversion() {
        return minversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public List<String> getString() {
        return makeup_id;
    }

    public void setString(List<String> makeup_id) {
        this.makeup_id = makeup_id;
    }
}
