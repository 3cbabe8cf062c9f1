/*
 * Requests the share-ad list. "sharead" is appended to the base URL, soft id, language and country
 * code go in as URL parameters along with the standard headers, and the parsed MaterialCourseBean
 * results reach the caller's callback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.materialcourse;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

public class MaterialCourseAdRequest extends BaseApi {

    public void load(BaseApiCallback<MaterialCourseBean> callback) {
        UrlParams urlParams = new UrlParams();
        // The builder fills urlParams in place, so this must run before the params are handed to
        // doRequest.
        new CommonParamsBuilder(urlParams).addSoftId().addLang().addCountryCode();
        String url = getBaseUrl().append("sharead").toString();
        doRequest(url, RequestHeaders.buildHeaders(), urlParams, null, "", callback);
    }
}
