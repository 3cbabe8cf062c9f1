/*
 * Fetches the products recommended for a makeup id. The id goes into the query string after the
 * mixed/save_product path under the base URL. The request is sent by requestMultipart, which
 * delivers its result to the given callback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

public class ProductRequest extends BaseApi {

    public void requestProducts(String makeupId, BaseApiCallback callback) {
        UrlParams params = new UrlParams();
        params.put("makeup_id", makeupId);
        String url = getBaseUrl().append("mixed/save_product").toString() + "" + params.toQueryString();
        requestMultipart(url, null, null, "", callback);
    }
}
