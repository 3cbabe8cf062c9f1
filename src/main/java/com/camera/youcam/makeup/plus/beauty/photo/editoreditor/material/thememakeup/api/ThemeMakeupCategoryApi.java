/*
 * Fetches theme-makeup category lists from two server endpoints under the shared base URL, one for
 * makeup bags and one for AR makeups. Each request method fills a fresh UrlParams through
 * CommonParamsBuilder, then hands the URL, standard headers and parameters to the inherited
 * doRequest. The parsed ThemeMakeupCategoryWrapperBean reaches the caller's callback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

public class ThemeMakeupCategoryApi extends BaseApi {

    /**
     * Appends the makeup-bag path to a newly built base URL, so each call yields an independent
     * string.
     */
    private String buildMakeupBagUrl() {
        return getBaseUrl().append("material/makeup_bag").toString();
    }

    private String buildArmakeupUrl() {
        return getBaseUrl().append("material/armakeup").toString();
    }

    public void requestMakeupBags(BaseApiCallback<ThemeMakeupCategoryWrapperBean> callback) {
        final UrlParams urlParams = new UrlParams();
        final CommonParamsBuilder paramsBuilder = new CommonParamsBuilder(urlParams);
        // The builder writes into urlParams, so these parameters must be added before doRequest
        // reads it; only this request also sends the version.
        paramsBuilder.addSoftId().addLang().addCountryCode().addVersion();
        doRequest(buildMakeupBagUrl(), RequestHeaders.buildHeaders(), urlParams, null, "", callback);
    }

    public void requestArmakeups(BaseApiCallback<ThemeMakeupCategoryWrapperBean> callback) {
        final UrlParams urlParams = new UrlParams();
        final CommonParamsBuilder paramsBuilder = new CommonParamsBuilder(urlParams);
        // Same parameters as the makeup-bag request except the version.
        paramsBuilder.addSoftId().addLang().addCountryCode();
        doRequest(buildArmakeupUrl(), RequestHeaders.buildHeaders(), urlParams, null, "", callback);
    }
}
