/*
 * Builds a GET URL from the base URL plus pathSuffix and appends the common query parameters
 * directly to the string. It then calls request with no separate parameter object.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

/**
 * 不确定参数时调用使用 设置在pathSuffix 中
 *
 */

public class ParamsGetRequest extends BaseApi {
    /**
     * Package-private and empty by default. Unless same-package code sets it, the URL is the base
     * URL alone.
     */
    String pathSuffix = "";

    public ParamsGetRequest() {
    }
    public void fetch(BaseApiCallback callback) {
        UrlParams urlParams = new UrlParams();
        // The builder adds softid, lang, country code and version to urlParams in place. The
        // return value is discarded.
        new CommonParamsBuilder(urlParams).addSoftId().addLang().addCountryCode().addVersion();
        String params = urlParams.toQueryString();
        // The query string is concatenated straight onto the path, so these parameters travel only
        // inside the URL.
        String url = getBaseUrl().append(pathSuffix).toString() + "" + params;
        request(url, null,"",callback);
    }
}
