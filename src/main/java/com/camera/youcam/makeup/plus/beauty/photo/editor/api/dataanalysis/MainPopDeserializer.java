/*
 * Gson deserializer for MainPopBean that also rewrites the home pop texts stored in HomePrefs.
 * Stored texts are cleared first, then the bean is parsed. Each entry with a non-null icon_type
 * has its icon_text stored under ValueUtils.parseInt of that type. The bean is returned as parsed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.api.dataanalysis;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.HomePrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MainPop;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MainPopBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.meitu.library.util.Debug.Debug;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

/**
 * 首页动态文字数据解析
 *
 */

public class MainPopDeserializer implements JsonDeserializer {
    private String tag = this.getClass().getSimpleName();

    public MainPopBean parseMainPop(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Clearing happens before validation, so bad input that throws, or fails to parse, still
        // leaves the stored texts empty.
        HomePrefs.clearPopTexts();
        if (json == null || TextUtils.isEmpty(json.toString())
                || !(json.isJsonArray() || json.isJsonObject())) {
            throw new JsonParseException("can not parse a MainPopBean object");
        }

        MainPopBean result;
        try {
            result = new Gson().fromJson(json, MainPopBean.class);
        } catch (JsonSyntaxException e) {
            Debug.d(tag, e);
            return new MainPopBean();
        }
        List<MainPop> popList = result.getData();
        // A null or empty data list returns the bean with all pop texts already cleared.
        if (popList == null || popList.size() <= 0) {
            return result;
        }

        for (int i = 0; i < popList.size(); i++) {
            MainPop mainPop = popList.get(i);

            // Entries without an icon_type are skipped and store no text.
            if (mainPop.getIcon_type() == null) {
                continue;
            }

            int resId = ValueUtils.parseInt(mainPop.getIcon_type());
            HomePrefs.setPopText(resId, mainPop.getIcon_text());
        }

        return result;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Delegates so the raw JsonDeserializer interface returns the parsed MainPopBean as an
        // Object.
        return parseMainPop(json, typeOfT, context);
    }
}
