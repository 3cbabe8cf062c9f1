/*
 * Builds request URLs for the try-makeup server and sends list and detail requests through the
 * inherited doRequest. Each request method fills a fresh UrlParams and lets CommonParamsBuilder
 * add the shared soft id, language, country code and version entries. It then appends an endpoint
 * path to the StringBuilder from getBaseUrl and hands the result to doRequest with newly built
 * headers and the caller's callback. The two static helpers only return URL strings and send
 * nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.api;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.meitu.library.util.Debug.Debug;

public class TryMakeupApi extends BaseApi {

    /**
     * Returns the base URL plus a query holding the given url, the current language and the
     * country code from AppConfigChecker; the url argument is stored as a value and not parsed.
     */
    public static final String extractPath(String url) {
        UrlParams params = new UrlParams();
        params.put("", url);
        params.put("", LanguageUtil.getCurrentLanguage());
        params.put("", AppConfigChecker.getInstance().getCountry_code());
        return getBaseUrl().append("") + "?" + params.toQueryString();
    }

    /**
     * Optional inputs are left out rather than sent empty: productId and jumpUrl only when
     * non-empty, hideButton only when exactly 1 (0 or 2 omit it), while preview is always present
     * as 1 or 0 from isShowBottomBar.
     */
    public static String buildUrlWithParams(String productId, String jumpUrl, int isHideButton, boolean isShowBottomBar) {
        UrlParams params = new UrlParams();
        if (!TextUtils.isEmpty(productId)) {
            params.put("", productId);
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            params.put("", jumpUrl);
        }
        params.put("", LanguageUtil.getCurrentLanguage());
        params.put("", AppConfigChecker.getInstance().getCountry_code());
        if (isHideButton == 1) {
            params.put("hideButton", isHideButton);
        }
        params.put("preview", isShowBottomBar ? 1 : 0);
        return getBaseUrl().append("") + "?" + params.toQueryString();
    }

    public void requestHotProductList(int page, BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        // Only this request adds a page number, so paging through the hot list depends entirely on
        // the page value the caller passes.
        new CommonParamsBuilder(params).addSoftId().addLang().addCountryCode().addPage(page).addVersion();
        params.put("type", "hot");
        String url = getBaseUrl().append("tryon/product/lists").toString() + "?" + params.toQueryString();
        Debug.a("", url);
        doRequest(url, RequestHeaders.buildHeaders(), null, null, "", callback);
    }

    public void requestProductDetail(long productId, BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        new CommonParamsBuilder(params).addSoftId().addLang().addCountryCode().addVersion();
        params.put("", productId);
        String url = getBaseUrl().append("tryon/product/detail").toString() + "?" + params.toQueryString();
        Debug.a("", url);
        doRequest(url, RequestHeaders.buildHeaders(), null, null, "", callback);
    }

    public void requestBrandList(BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        new CommonParamsBuilder(params).addCountryCode().addLang().addSoftId().addVersion();
        String url = getBaseUrl().append("tryon/brand/lists").toString() + "?" + params.toQueryString();
        Debug.a("", url);
        doRequest(url, RequestHeaders.buildHeaders(), null, null, "", callback);
    }

    public void requestBrandDetail(String brandId, BaseApiCallback callback) {
        // A null or empty brandId returns at once without any request, so the callback is never
        // invoked in that case.
        if (TextUtils.isEmpty(brandId)) {
            return;
        }
        UrlParams params = new UrlParams();
        new CommonParamsBuilder(params).addSoftId().addLang().addVersion().addCountryCode();
        params.put("", brandId);
        StringBuilder sb = getBaseUrl().append("tryon/brand/detail");
        doRequest(sb.toString() + "" + params.toQueryString(), RequestHeaders.buildHeaders(), null, null, "", callback);
    }
}
