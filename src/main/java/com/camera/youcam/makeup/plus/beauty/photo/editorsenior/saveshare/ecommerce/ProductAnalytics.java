/*
 * Sends two analytics events for recommended products, a click and a show, through AnalyticsAgent
 * as ACTION events. Both methods build the parameter map the same way. It holds the position
 * passed in, the product id, the makeup id and an extra entry chosen by the category id. A
 * category id other than the five checked adds no extra entry.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.Map;

public class ProductAnalytics {

    public static void logCommodityClick(int position, String productId, String makeupId, String categoryId) {
        Map<String, String> params = new HashMap<>(4);
        params.put("", "" + position);
        params.put("", productId);
        params.put("", makeupId);
        // Each category id is compared with the literal on the left, so a null categoryId falls
        // through every branch instead of throwing.
        if ("4".equals(categoryId)) {
            params.put("", "");
        } else if ("5".equals(categoryId)) {
            params.put("", "");
        } else if ("6".equals(categoryId)) {
            params.put("", "");
        } else if ("2".equals(categoryId)) {
            params.put("", "");
        } else if ("1".equals(categoryId)) {
            params.put("", "");
        }
        AnalyticsAgent.logEvent("editor_share_commodity_click", EventType.ACTION, params);
    }

    public static void logProductShow(int position, String productId, String makeupId, String categoryId) {
        Map<String, String> params = new HashMap<>(4);
        params.put("", "" + position);
        params.put("", productId);
        params.put("", makeupId);
        if ("4".equals(categoryId)) {
            params.put("", "");
        } else if ("5".equals(categoryId)) {
            params.put("", "");
        } else if ("6".equals(categoryId)) {
            params.put("", "");
        } else if ("2".equals(categoryId)) {
            params.put("", "");
        } else if ("1".equals(categoryId)) {
            params.put("", "");
        }
        AnalyticsAgent.logEvent("editor_share_productsshow", EventType.ACTION, params);
    }

}
