/*
 * Turns a share-platform JSON response into a ShareOnlineBean and keeps the stored platform beans
 * in step with it. Once input passes the first check, the stored beans are cleared on both the
 * syntax-error path and the normal path. Only entries whose area type and area pass
 * AreaUtil.isInArea are written back and kept in the returned bean. Gson calls deserialize, which
 * delegates straight to parseShareBean.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.api;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.SharePlatformBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.AreaUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public class SharePlatformDeserializer implements JsonDeserializer<ShareOnlineBean> {

    public ShareOnlineBean parseShareBean(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) {
        // Null input, input whose text is empty, and primitives or JSON null are rejected with
        // JsonParseException before storage is touched.
        if (json == null || TextUtils.isEmpty(json.toString())
                || (!json.isJsonArray() && !json.isJsonObject())) {
            throw new JsonParseException("can not parse a MaterialCenterBean object");
        }

        ShareOnlineBean shareBean;
        try {
            // A new Gson with no registered adapters maps the fields directly; on a syntax error
            // the stored beans are cleared and an empty bean whose data is null is returned.
            shareBean = (new Gson()).fromJson(json, ShareOnlineBean.class);
        } catch (JsonSyntaxException ex) {
            MakeupDbHelper.clearSharePlatformBeans();
            return new ShareOnlineBean();
        }

        // 先清空旧数据库数据，再写入当前地区可用的平台
        MakeupDbHelper.clearSharePlatformBeans();
        if (shareBean != null) {
            List<SharePlatformBean> shareList = shareBean.getData();
            // With a null or empty data list the table stays cleared and the bean is returned
            // unchanged.
            if (shareList != null && !shareList.isEmpty()) {
                List<SharePlatformBean> areaShareList = new ArrayList<>();
                // Example: three entries where the middle one fails isInArea give a two-entry list
                // in the original order. That list both replaces data and is inserted.
                for (int i = 0; i < shareList.size(); i++) {
                    SharePlatformBean sharePlatformBean = shareList.get(i);
                    if (AreaUtil.isInArea(sharePlatformBean.getAreatype(), sharePlatformBean.getArea())) {
                        areaShareList.add(sharePlatformBean);
                    }
                }
                shareBean.setData(areaShareList);
                MakeupDbHelper.insertSharePlatformBeans(areaShareList);
            }
        }

        return shareBean;
    }

    @Override
    public ShareOnlineBean deserialize(JsonElement json, Type typeOfT,
                                          JsonDeserializationContext context) {
        return parseShareBean(json, typeOfT, context);
    }

}
