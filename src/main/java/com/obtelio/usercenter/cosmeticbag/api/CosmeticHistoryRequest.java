/*
 * Builds and sends the request for the signed-in user's try-on history. In the pre environment the
 * endpoint is a fixed URL; otherwise the base comes from a system property, with a default, and
 * the path is appended. Shared query parameters are added, plus an access token when there is one,
 * and the response goes to the caller's callback through BaseApi.doRequest.
 */
package com.obtelio.usercenter.cosmeticbag.api;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;

public class CosmeticHistoryRequest extends BaseApi {

    public void requestHistory(BaseApiCallback listener){
        String url;
        if (AppConfig.isPreEnvironment()) {
            url = "https://pre-api.service.example/mixed/get_user_history";
        } else {
            // The base URL must end in a slash, because the path is appended without a leading
            // one.
            url = System.getProperty("editorcore.api.baseUrl", "https://api.service.example/") + "mixed/get_user_history";
        }
        UrlParams urlParamsMap = new UrlParams();
        new CommonParamsBuilder(urlParamsMap)
                .addSoftId()
                .addLang()
                .addCountryCode()
                .addVersion();
        String account = AccountManager.getAccessToken();
        // Sent only when non-empty, so a signed-out request carries no access_token parameter.
        if (!TextUtils.isEmpty(account)) {
            urlParamsMap.put("access_token", account);
        }

        doRequest(url, RequestHeaders.buildHeaders(), urlParamsMap, null, "", listener);
    }
}
