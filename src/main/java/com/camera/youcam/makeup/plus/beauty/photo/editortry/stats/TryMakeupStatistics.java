/*
 * The nested classes are fixed front ends to the analytics agent. SubjectStats and ShareStats take
 * their event name from the constructor and are reached through the static fields below. The other
 * classes have static methods with the event names built in. Every path except trackEvent goes
 * through log, which turns alternating key and value arguments into the parameter map. Several
 * methods send the same event: BrandProductAnalytics has three methods that all log
 * tryon_product_click with identical parameters, and tryon_brand_click comes from two classes,
 * with brand_id added in BrandStatistics.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.stats;

import com.meitu.library.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 试妆统计事件: one event per call, with the ids the caller hands in as its parameters.
 */
public class TryMakeupStatistics {

    /**
     * Shared object for calling trackEvent, the only instance method; everything else here is
     * reached statically.
     */
    public static final TryMakeupStatistics INSTANCE = new TryMakeupStatistics();
    /** 专题 banner 点击 */
    public static final SubjectStats instance = new SubjectStats("tryon_subject_banner_click");
    /** 专题列表点击 */
    public static final SubjectStats subjectClickStats = new SubjectStats("tryon_subject_click");
    /** 专题分享 */
    public static final ShareStats shareStats = new ShareStats("tryon_subject_share");
    /** 试色推荐商品点击 */
    public static final SkuStats sku = new SkuStats();

    /** 其他模块传入的事件名 */
    public void trackEvent(String key) {
        // Sent with no parameters, unlike every helper below, which goes through log.
        AnalyticsAgent.logEvent(key);
    }

    /**
     * Reads the arguments in pairs as key then value. A trailing key with no value is dropped
     * because the loop needs i + 1 inside the array, and a null value is stored as an empty
     * string. For example, ("source", null, "subject_id", "7") gives {source: "", subject_id:
     * "7"}.
     */
    private static void log(String event, String... keyValues) {
        Map<String, String> params = new HashMap<>(keyValues.length / 2);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        AnalyticsAgent.logEvent(event, params);
    }

    /**
     * Fixes the key order category_id, source, product_id for the product click and try events, so
     * callers pass the ids in that order.
     */
    private static void logProduct(String event, String categoryId, String source, String productId) {
        log(event, "category_id", categoryId, "source", source, "product_id", productId);
    }

    public static class SubjectStats {
        private final String event;

        SubjectStats(String event) {
            this.event = event;
        }

        public void report(String source, String subjectId) {
            log(event, "source", source, "subject_id", subjectId);
        }

        /**
         * Same event and parameters as report; it only forwards.
         */
        public void onSubjectClick(String source, String subjectId) {
            report(source, subjectId);
        }
    }

    public static class ShareStats {
        private final String event;

        ShareStats(String event) {
            this.event = event;
        }

        public void onShareClick(String id) {
            log(event, "id", id);
        }
    }

    public static class SkuStats {
        /**
         * Like the product events, but with color_id added as a fourth key.
         */
        public void logClick(String categoryId, String source, String productId, String colorId) {
            log("tryon_color_sku_click", "category_id", categoryId, "source", source,
                    "product_id", productId, "color_id", colorId);
        }
    }

    public static class BannerAnalytics {
        public static void reportClick(String bannerId) {
            log("tryon_banner_click", "banner_id", bannerId);
        }

        public static void reportExposure(String bannerId) {
            log("tryon_banner_show", "banner_id", bannerId);
        }
    }

    public static class BrandProductAnalytics {
        /**
         * Same event name as BrandStatistics.logBrandClick, but without brand_id.
         */
        public static void reportClick(String source) {
            log("tryon_brand_click", "source", source);
        }

        /**
         * This method, report and onProductClick send identical tryon_product_click events.
         */
        public static void reportClick(String categoryId, String source, String productId) {
            logProduct("tryon_product_click", categoryId, source, productId);
        }

        public static void report(String categoryId, String source, String productId) {
            logProduct("tryon_product_click", categoryId, source, productId);
        }

        public static void onProductClick(String categoryId, String source, String productId) {
            logProduct("tryon_product_click", categoryId, source, productId);
        }

        public static void onTryOnClick(String categoryId, String source, String productId) {
            logProduct("tryon_product_try", categoryId, source, productId);
        }

        public static void logEnter(String source) {
            log("tryon_brand_list_enter", "source", source);
        }
    }

    public static class BrandStatistics {
        public static void logBrandClick(String source, String brandId) {
            log("tryon_brand_click", "source", source, "brand_id", brandId);
        }

        /**
         * A different event from logBrandClick, tryon_mirror_brand_click, with the same two keys.
         */
        public static void logClick(String source, String brandId) {
            log("tryon_mirror_brand_click", "source", source, "brand_id", brandId);
        }
    }

    public static class CategoryAnalytics {
        public static void reportClick(String categoryId) {
            log("tryon_category_click", "category_id", categoryId);
        }
    }

    public static class EntranceAnalytics {
        public static void reportClick(String entrance) {
            log("tryon_entrance_click", "entrance", entrance);
        }
    }

    public static class EventReporter {
        /**
         * The argument order here is categoryId, productId, source, which differs from the
         * category, source, product order used by logProduct.
         */
        public static void report(String categoryId, String productId, String source) {
            log("tryon_product_show", "category_id", categoryId, "product_id", productId, "source", source);
        }
    }

    public static class MirrorCamera {
        /**
         * Mirror detail clicks carry the same four keys as the sku colour click.
         */
        public static void logProductDetailClick(String categoryId, String source, String productId, String colorId) {
            log("tryon_mirror_detail_click", "category_id", categoryId, "source", source,
                    "product_id", productId, "color_id", colorId);
        }
    }

    public static class ShareCategoryStatistics {
        public static void onShareClick(String categoryId, String productId) {
            log("tryon_product_share_category", "category_id", categoryId, "product_id", productId);
        }
    }

    public static class ShareProductStatistics {
        public static void onShareClick(String productId) {
            log("tryon_product_share", "product_id", productId);
        }
    }
}
