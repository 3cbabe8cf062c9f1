/*
 * Holds the platform list of the share response; SharePlatformDeserializer fills data and then
 * replaces it with only the entries that pass the area check.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.SharePlatformBean;

import java.util.List;

public class ShareOnlineBean extends BaseBean{
    List<SharePlatformBean> data;
    public List<SharePlatformBean> getData() {
        return data;
    }
    public void setData(List<SharePlatformBean> data) {
        this.data = data;
    }
}
