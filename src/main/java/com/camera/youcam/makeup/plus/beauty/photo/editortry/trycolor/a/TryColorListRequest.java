/*
 * Fetches try-color materials for one color system from the tryon/product/try_color endpoint,
 * passing color_system as a URL parameter with headers from RequestHeaders and handing the parsed
 * TryColorMaterialBean to the callback through BaseApi.doRequest.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.a;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.TryColorMaterialBean;

public class TryColorListRequest extends BaseApi {

    private String getRequestUrl() {
        return getBaseUrl().append("tryon/product/try_color").toString();
    }

    public void requestMaterials(int colorSystem, BaseApiCallback<TryColorMaterialBean> callback) {
        UrlParams urlParams = new UrlParams();
        // The caller's colorSystem value goes into the query unchanged.
        urlParams.put("color_system", colorSystem);
        doRequest(getRequestUrl(), RequestHeaders.buildHeaders(), urlParams, null, "", callback);
    }
}
