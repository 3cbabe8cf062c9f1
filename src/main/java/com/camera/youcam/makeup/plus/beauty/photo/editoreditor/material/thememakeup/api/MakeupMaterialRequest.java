/*
 * Sends the three theme-makeup material requests: by makeup id, by single type, and for the selfie
 * list. Each call builds its URL by appending a path to the base URL from BaseApi. It then fills
 * UrlParams with soft id, language and country code through CommonParamsBuilder and adds its own
 * key, if any. Everything is passed to doRequest with headers from RequestHeaders.buildHeaders.
 * Results reach the caller only through the callback or handler, typed either as one
 * MakeupMaterialBean or as a BaseResponse holding a list of them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseResponse;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.ResponseHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

import java.util.List;

public class MakeupMaterialRequest extends BaseApi {

    private String buildMaterialUrl() {
        return getBaseUrl()
                .append("material/material")
                .toString();
    }

    private String buildSingleMaterialUrl() {
        return getBaseUrl()
                .append("material/single_material")
                .toString();
    }

    private String buildSelfieUrl() {
        return getBaseUrl()
                .append("material/selfie")
                .toString();
    }

    /**
     * single_type is always put into the parameters, so 0 is sent as a real value and is not
     * dropped.
     */
    public void requestSingleMaterial(int singleType, BaseApiCallback<MakeupMaterialBean> callback) {

        UrlParams params = new UrlParams();
        new CommonParamsBuilder(params)
                .addSoftId()
                .addLang()
                .addCountryCode();

        params.put("single_type", singleType);

        doRequest(
                buildSingleMaterialUrl(),
                RequestHeaders.buildHeaders(),
                params,
                null,
                "",
                callback
        );
    }


    /**
     * Only the common parameters are sent, and the handler receives a list wrapped in BaseResponse
     * rather than a single bean.
     */
    public void requestSelfieMaterials(ResponseHandler<BaseResponse<List<MakeupMaterialBean>>> responseHandler) {

        UrlParams params = new UrlParams();
        new CommonParamsBuilder(params)
                .addSoftId()
                .addLang()
                .addCountryCode();

        doRequest(
                buildSelfieUrl(),
                RequestHeaders.buildHeaders(),
                params,
                null,
                "",
                responseHandler
        );
    }

    /**
     *
     * @param makeupId 妆容id
     * @param callback 回调
     */
    public void requestMaterialsById(String makeupId, BaseApiCallback<MakeupMaterialBean> callback) {

        UrlParams params = new UrlParams();
        new CommonParamsBuilder(params)
                .addSoftId()
                .addLang()
                .addCountryCode();

        // A null or empty id is left out entirely, so the material endpoint is called with only
        // the common parameters.
        if(!TextUtils.isEmpty(makeupId)) {
            params.put("makeup_id", makeupId);
        }

        doRequest(
                buildMaterialUrl(),
                RequestHeaders.buildHeaders(),
                params,
                null,
                "",
                callback
        );
    }
}
