/*
 * Builds a fresh map of HTTP headers for each call, from the app version, an analytics id, the
 * user's access token and the active A/B test codes. Each header is added only when its value is
 * non-empty, so a missing value leaves the header out instead of sending it empty.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.abtest.AbTestHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AbCodeBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.meitu.library.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 请求头部，目前作用是用作统计相关参数的携带。
 * <p>
 */

public class RequestHeaders {
    public static HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>(2);
        String appVersion = String.valueOf(com.meitu.library.util.a.a_2.c());
        if (!TextUtils.isEmpty(appVersion)) {
            headers.put("app-version", appVersion);
        }

        String gid = AnalyticsAgent.getGid();
        if (!TextUtils.isEmpty(gid)) {
            headers.put("gid", gid);
        }


        String token = UserSession.getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("access-token", token);
        }


        // A failure anywhere in reading or parsing the A/B data, such as JSON without an ab_codes
        // list, drops only the ab-list header; the headers added before it are still returned.
        try {
            String abCode = AbTestHelper.getAbCodeString();
            if (!TextUtils.isEmpty(abCode)) {
                AbCodeBean bean = GsonHolder.getInstance().getGson().fromJson(abCode, AbCodeBean.class);
                List<AbCodeBean.AbCodesBean> abCodesBeans = bean.getAb_codes();
                StringBuilder str = new StringBuilder();
                // Joins the codes with commas and no trailing separator; codes 101 and 205 give
                // "101,205".
                for (int i = 0; i < abCodesBeans.size(); i++) {
                    str.append(abCodesBeans.get(i).getCode());
                    if (i < abCodesBeans.size() - 1) {
                        str.append(",");
                    }
                }
                if (!TextUtils.isEmpty(str.toString())) {
                    headers.put("ab-list", str.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return headers;
    }
}
