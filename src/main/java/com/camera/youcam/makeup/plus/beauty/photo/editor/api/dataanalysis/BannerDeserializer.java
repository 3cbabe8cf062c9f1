/*
 * Gson deserializer that parses a BannerResultEntity and, as a side effect, refreshes two stores.
 * BannerManager receives either the halloween or the index list, chosen by HalloweenState.
 * BannerRepository is cleared and refilled with the face_analysis, magic_makeup_bag, index and
 * halloween lists merged in that order. Both stores receive only banners whose max/min version
 * passes VersionChecker.isSupported. The parsed entity is returned unfiltered, so callers still
 * see every banner.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.api.dataanalysis;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.a.BannerManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.HalloweenState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BannerResultEntity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.cache.BannerRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.meitu.library.util.Debug.Debug;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

/**
 * Banner信息反序列化器
 *
 */

public class BannerDeserializer implements JsonDeserializer {
    private String tag = this.getClass().getSimpleName();

    public BannerResultEntity parseBanner(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Null, empty or primitive JSON throws instead of returning an empty entity, and leaves
        // both stores unchanged.
        if (json == null || TextUtils.isEmpty(json.toString())
                || !(json.isJsonArray() || json.isJsonObject())) {
            throw new JsonParseException("can not parse a BannerEntity object");
        }

        try {
            // A fresh Gson with no custom adapters does the parsing, so this deserializer is not
            // re-entered.
            BannerResultEntity result = new Gson().fromJson(json, BannerResultEntity.class);

            // 拿到Banner信息，刷新BannerManager 和 BannerRepository
            List<Banner> list = new ArrayList<>(); // json转换得到Banner
            // Each list is added only when it is non-null and non-empty. A missing section
            // contributes nothing.
            if (result.getFace_analysis() != null && result.getFace_analysis().size() > 0)
                list.addAll(result.getFace_analysis());
            if (result.getMagic_makeup_bag() != null && result.getMagic_makeup_bag().size() > 0)
                list.addAll(result.getMagic_makeup_bag());
            if (result.getIndex() != null && result.getIndex().size() > 0)
                list.addAll(result.getIndex());
            if (result.getHalloween() != null && result.getHalloween().size() > 0)
                list.addAll(result.getHalloween());

            // 给BannerManager赋值数据
            List<Banner> bannerList = null;
            // Only one list feeds BannerManager. During Halloween the index banners are not shown
            // through it, though they still reach the repository.
            if (HalloweenState.getInstance().isHalloween())
                bannerList = result.getHalloween();
            else
                bannerList = result.getIndex();

            // If the chosen list is null or empty, setBanners is not called and BannerManager
            // keeps whatever it held before. If every banner fails the version check, an empty
            // list is set.
            if (!ListUtils.isEmpty(bannerList)) {
                List<Banner> filterBannerList = new ArrayList<>();
                for (Banner banner : bannerList) {
                    if (VersionChecker.isSupported(banner.getMaxversion(), banner.getMinversion())) {
                        filterBannerList.add(banner);
                    }
                }

                BannerManager.getInstance().setBanners(filterBannerList);
            }

            if (list.size() > 0) {
                // Iterating from the end lets remove(i) drop items without shifting elements not
                // yet visited.
                for (int i = list.size() - 1; i >= 0; i--) {
                    Banner banner = list.get(i);
                    if (!VersionChecker.isSupported(banner.getMaxversion(), banner.getMinversion()))
                        list.remove(i);
                }
            }

            // The repository is cleared even when nothing survives filtering, so it ends empty
            // rather than stale.
            BannerRepository.clear();

            if (list.size() > 0)
                BannerRepository.save(list);

            return result;
        } catch (JsonSyntaxException e) {
            Debug.d(tag, e);
            return new BannerResultEntity();
        }
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The raw JsonDeserializer interface requires an Object return, so this just delegates.
        return parseBanner(json, typeOfT, context);
    }
}
