/*
 * Builds requests to two try-on endpoints under the base URL. Both carry the same common params:
 * soft id, language, country code and version. fetchIndex passes the params object to doRequest,
 * while fetchSwitches appends the params to the URL as a query string and passes null in their
 * place.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.api;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

public class TryMakeupApi extends BaseApi {

    /**
     * 接口地址： tryon/v2/index
     */
    public void fetchIndex(@Nullable BaseApiCallback callback) {
        UrlParams tryMakeupUrlParams = new UrlParams();
        // The builder fills tryMakeupUrlParams in place through chained calls; the builder object
        // itself is not kept.
        new CommonParamsBuilder(tryMakeupUrlParams)
                .addSoftId()
                .addLang()
                .addCountryCode()
                .addVersion();
        // The callback may be null, as annotated, and is passed unchanged to doRequest together
        // with the params object.
        doRequest(
                getBaseUrl().append("tryon/v2/index").toString(),
                RequestHeaders.buildHeaders(),
                tryMakeupUrlParams,
                null,
                "",
                callback
        );
    }

    /**
     * 接口地址： tryon/get_switches
     */
    public void fetchSwitches(@Nullable BaseApiCallback callback) {
        UrlParams tryMakeupUrlParams = new UrlParams();
        new CommonParamsBuilder(tryMakeupUrlParams)
                .addSoftId()
                .addLang()
                .addCountryCode()
                .addVersion();
        String url = getBaseUrl().append("tryon/get_switches").toString();
        // The params travel in the URL here, which is why the params argument to doRequest below
        // is null.
        url += "" + tryMakeupUrlParams.toQueryString();
        doRequest(
                url,
                RequestHeaders.buildHeaders(),
                null,
                null,
                "",
                callback
        );
    }

}
