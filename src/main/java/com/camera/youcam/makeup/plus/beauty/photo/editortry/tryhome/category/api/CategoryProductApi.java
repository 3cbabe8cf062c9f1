/*
 * Builds and sends the paginated product-list request for one try-on category. CommonParamsBuilder
 * puts the shared parameters into a UrlParams, and the category and page are added after them.
 * BaseApi.doRequest then sends the call to the tryon/v2/product_list path under the base URL and
 * reports back to the given callback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.CommonParamsBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

/**
 * Apis of category tryhome.
 */
public class CategoryProductApi extends BaseApi {

    /**
     * @param category must not be null.
     * @param page page index to load.
     * @param callback can be null.
     */
    public void loadProducts(@NonNull String category, int page, @Nullable BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        new CommonParamsBuilder(params)
                .addSoftId()
                .addLang()
                .addCountryCode()
                .addVersion();
        params.put("category", category);
        params.put("page", page);

        String url = getBaseUrl().append("tryon/v2/product_list").toString();

        // The null and empty-string arguments go unchanged to BaseApi.doRequest, so their meaning
        // is whatever that method gives them.
        doRequest(url, RequestHeaders.buildHeaders(), params, null, "", callback);
    }
}
