/*
 * Sends the common softid, lang, country code and version parameters to the base URL plus
 * pathSuffix. Unlike ParamsGetRequest, the parameters and standard headers are passed to doRequest
 * separately instead of being baked into the URL.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

/**
 * 不确定参数时调用使用 设置在 pathSuffix 中
 *
 */

public class PathSuffixRequest extends BaseApi {
    /**
     * Package-private and empty by default, so without an assignment the request targets the bare
     * base URL.
     */
    String pathSuffix = "";

    public PathSuffixRequest() {
    }
    public void fetch(BaseApiCallback callback) {
        UrlParams urlParams = new UrlParams();
        new CommonParamsBuilder(urlParams).addSoftId().addLang().addCountryCode().addVersion();
        String url = getBaseUrl().append(pathSuffix).toString();
        doRequest(url, RequestHeaders.buildHeaders(), urlParams, null,"",callback);
    }
}
