/*
 * Sends one request through BaseApi.request to the url field with the common query parameters and
 * hands the response to the given callback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

public class ShareOnlineRequest extends BaseApi {
    private String url = "";


    public void share(BaseApiCallback callback) {
        UrlParams urlParams = new UrlParams();
        // Each add call puts one field into urlParams. The chain's return value is discarded and
        // only urlParams is passed on.
        new CommonParamsBuilder(urlParams)
                .addSoftId()
                .addLang()
                .addVersion()
                .addContinents()
                .addCountryCode()
                .addIsTest()
                .addTimestamp();

        request(url, urlParams, "", callback);
    }
}
