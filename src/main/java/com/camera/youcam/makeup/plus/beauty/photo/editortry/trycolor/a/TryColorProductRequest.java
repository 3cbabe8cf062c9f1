/*
 * Requests product details for one material from the same tryon/product/try_color endpoint used
 * for the material list, adding material_id to the URL parameters and delivering a
 * TryColorMaterialProductBean to the callback through BaseApi.doRequest.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.a;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.TryColorMaterialProductBean;

public class TryColorProductRequest extends BaseApi {
    private String getRequestUrl() {
        return getBaseUrl().append("tryon/product/try_color").toString();
    }

    public void requestProductMaterials(int colorSystem,String materialId, BaseApiCallback<TryColorMaterialProductBean> callback) {
        UrlParams urlParams = new UrlParams();
        urlParams.put("color_system", -1);
        // materialId is put as given, and the request goes out with the same headers and remaining
        // arguments as the list request.
        urlParams.put("material_id", materialId);
        doRequest(getRequestUrl(), RequestHeaders.buildHeaders(), urlParams, null, "", callback);
    }
}
