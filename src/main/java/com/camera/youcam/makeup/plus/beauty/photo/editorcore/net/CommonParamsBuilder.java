/*
 * Adds the shared request parameters to a UrlParams, one parameter per call. Each add method
 * appends to the same wrapped instance and returns the builder, so calls chain and their order
 * sets the order of the query string. Adding the same parameter twice appends it twice, because
 * UrlParams keeps duplicate keys.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.obtelio.countrylocation.LocationBean;
import com.meitu.library.util.Debug.Debug;

import java.util.Date;

public class CommonParamsBuilder {
    /**
     * Wrapped, not copied: everything the builder adds goes into the caller's UrlParams instance.
     */
    private UrlParams params;

    public CommonParamsBuilder(UrlParams params) {
        this.params = params;
    }

    /**
     * 应用 ID
     *
     * @return builder
     */
    public CommonParamsBuilder addSoftId() {
        params.put("softid", 2);
        return this;
    }

    /**
     * 分页加载时使用。
     *
     * @param page 页码
     * @return builder
     */
    public CommonParamsBuilder addPage(int page) {
        params.put("page", page);
        return this;
    }

    /**
     * 当前语言
     *
     * @return builder
     */
    public CommonParamsBuilder addLang() {
        params.put("lang", LanguageUtil.getLanguage());
        return this;
    }

    /**
     * 是否测试环境
     *
     * @return builder
     */
    public CommonParamsBuilder addIsTest() {
        // Sends 1 in test builds and 0 otherwise, so the key is always present.
        params.put("istest", AppConfig.isTest() ? 1 : 0);
        return this;
    }

    /**
     * 仅测试环境传本地时间戳
     *
     * @return builder
     */
    public CommonParamsBuilder addTimestamp() {
        // Outside test builds no "t" key is added at all, rather than an empty one.
        if (AppConfig.isTest()) {
            params.put("t", new Date().getTime());
        }
        return this;
    }

    /**
     * 1中国 ， 2海外（大陆之外）。
     *
     * @return builder
     */
    public CommonParamsBuilder addArea() {
        params.put("area", AppSwitch.isDomestic() ? 1 : 2);
        return this;
    }

    /**
     * 应用版本号
     *
     * @return builder
     */
    public CommonParamsBuilder addVersion() {
        params.put("version", com.meitu.library.util.a.a_2.c());
        return this;
    }

    /**
     * 大洲编号
     *
     * @return builder
     */
    public CommonParamsBuilder addContinents() {
        params.put("continents", AppConfigChecker.getContinents());
        return this;
    }

    public CommonParamsBuilder addType() {
        params.put("type", 2);
        return this;
    }

    public CommonParamsBuilder addCountryCode() {
        // The location is used without a null check, so AppConfigChecker must already have a
        // location when this is called.
        LocationBean locationBean = AppConfigChecker.getLocation();
        params.put("country_code", locationBean.getCountry_code());
        Debug.c("ParamsLog", "=====locationBean.getCountry_code()===" + locationBean.getCountry_code());
        return this;
    }
}
