/*
 * Fetches the resource-bag information for one bag id from the material/makeup_bag endpoint.
 * requestBag fills a UrlParams with the shared common parameters plus the bag id, builds the URL
 * from the base URL, and passes everything to the inherited doRequest, which reports the
 * ThemeMakeupCategoryBean response to the given handler.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseResponse;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.ResponseHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryBean;

/**
 * 根据BagId 获取对应资源包信息
 */
public class MakeupBagRequest extends BaseApi {

    /**
     * Appends the endpoint path to a fresh base URL builder from BaseApi on each call.
     */
    private String buildBagUrl() {
        return getBaseUrl().append("material/makeup_bag").toString();
    }

    /**
     * 请求包中的子类信息列表
     */
    public void requestBag(String bagId, ResponseHandler<BaseResponse<ThemeMakeupCategoryBean>> callback) {
        UrlParams urlParams = new UrlParams();
        // The builder writes into the same UrlParams map that is sent, so these common parameters
        // travel with the bag id.
        new CommonParamsBuilder(urlParams)
                .addSoftId()
                .addLang()
                .addCountryCode()
                .addVersion()
                .addIsTest();
        urlParams.put("", bagId);
        doRequest(buildBagUrl(), RequestHeaders.buildHeaders(), urlParams, null, "", callback);
    }

}
