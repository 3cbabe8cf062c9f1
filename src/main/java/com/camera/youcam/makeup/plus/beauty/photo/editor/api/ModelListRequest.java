/*
 * Requests the "model" endpoint under the base URL, with signed URL parameters and the standard
 * headers. The result is delivered to the callback as a ResultModelBean.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ResultModelBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

/**
 * 模块信息请求
 */

public class ModelListRequest extends BaseApi {
    public void fetch(BaseApiCallback<ResultModelBean> callback) {
        UrlParams urlParams = new UrlParams();
        // signRequest fills urlParams in place, so it must run before doRequest sends them.
        signRequest(urlParams);
        String url = getBaseUrl().append("model").toString();
        doRequest(url, RequestHeaders.buildHeaders(), urlParams, null,"",callback);
    }
}
