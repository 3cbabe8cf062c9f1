/*
 * Sends try-on analytics events through AnalyticsAgent. logPhotoSaved, logProductUse and
 * logPhotoTaken build the same parameter map from a product, its color and an optional shape, and
 * differ only in event name; the other loggers send bare events with no parameters.
 * ProductUsageCounter keeps a static per-category tally that increment fills, reportClicks sends
 * as one event and clear resets, so the caller decides which span of use a report covers.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.Map;

public class TryonAnalytics {

    /**
     * Logs the try-on choice of a saved photo, using the same parameter rules as logProductUse and
     * logPhotoTaken.
     */
    public static class PhotoSaveLogger {

        public static void logPhotoSaved(@Nullable Product product,
                                         @Nullable ProductColor productColor,
                                         @Nullable ProductShape productShape) {
            // Without a product or a color nothing is logged at all; only the shape may be null.
            if (product == null || productColor == null) {
                return;
            }
            // Brand, product and color ids are added only when non-empty, so an empty brand id
            // sends no brand key rather than an empty value.
            Map<String, String> args = new HashMap<>(5);
            if (!TextUtils.isEmpty(product.getBrand_id())) {
                args.put("品牌", product.getBrand_id());
            }
            if (!TextUtils.isEmpty(product.getProduct_id())) {
                args.put("产品", product.getProduct_id());
            }
            if (!TextUtils.isEmpty(productColor.getColor_id())) {
                args.put("色号", productColor.getColor_id());
            }
            String category;
            // The category id string is turned into an int with -1 passed as the fallback; an id
            // that matches none of the nine PartPosition values below sends no category key.
            int id = CategoryIdUtils.toInt(product.getCategory_id(), -1);
            if (id == PartPosition.FOUNDATION.getValue()) {
                category = "粉底";
            } else if (id == PartPosition.EYE_BROW.getValue()) {
                category = "眉笔";
            } else if (id == PartPosition.MOUTH.getValue()) {
                category = "口红";
            } else if (id == PartPosition.EYE_PUPIL.getValue()) {
                category = "美瞳";
            } else if (id == PartPosition.EYE_SHADOW.getValue()) {
                category = "眼影";
            } else if (id == PartPosition.EYE_LASH.getValue()) {
                category = "睫毛";
            } else if (id == PartPosition.EYE_LINER.getValue()) {
                category = "眼线";
            } else if (id == PartPosition.BRONZERS.getValue()) {
                category = "五官立体";
            } else if (id == PartPosition.BLUSHER.getValue()) {
                category = "腮红";
            } else {
                category = null;
            }
            if (category != null) {
                args.put("品类", category);
            }
            // The shape is left out for foundation, bronzers and eye shadow even when one is
            // given. The fixed lip ids -3 and -2 from LipShapes become their names; any other id
            // is sent as its number, so id 12 gives "12".
            if (productShape != null
                    && id != PartPosition.FOUNDATION.getValue()
                    && id != PartPosition.BRONZERS.getValue()
                    && id != PartPosition.EYE_SHADOW.getValue()) {
                String shapeName = -3 == productShape.getId() ? "厚涂" : -2 == productShape.getId() ? "薄涂" : "" + productShape.getId();
                args.put("样式", shapeName);
            }
            AnalyticsAgent.logEvent("tryon_photosave", EventType.ACTION, args);
        }
    }

    /**
     * Product events: three parameterless events, plus logProductUse and logPhotoTaken, which
     * build their map exactly as logPhotoSaved does.
     */
    public static class ProductEventLogger {

        public static void logBrandImpression() {
            AnalyticsAgent.logEvent("tryon_pinpaitryon_imp");
        }

        public static void logYangshiClick() {
            AnalyticsAgent.logEvent("tryon_yangshi_clk");
        }

        public static void logProductUse(@Nullable Product product,
                                         @Nullable ProductColor productColor,
                                         @Nullable ProductShape productShape) {
            // Same guard as logPhotoSaved: a null product or color drops the event.
            if (product == null || productColor == null) {
                return;
            }
            Map<String, String> args = new HashMap<>(5);
            if (!TextUtils.isEmpty(product.getBrand_id())) {
                args.put("品牌", product.getBrand_id());
            }
            if (!TextUtils.isEmpty(product.getProduct_id())) {
                args.put("产品", product.getProduct_id());
            }
            if (!TextUtils.isEmpty(productColor.getColor_id())) {
                args.put("色号", productColor.getColor_id());
            }
            String category;
            // The category lookup and the shape rule are copies of those in logPhotoSaved and
            // logPhotoTaken; a change to one copy needs the same change in the others, or the
            // three events will report the same choice differently.
            int id = CategoryIdUtils.toInt(product.getCategory_id(), -1);
            if (id == PartPosition.FOUNDATION.getValue()) {
                category = "粉底";
            } else if (id == PartPosition.EYE_BROW.getValue()) {
                category = "眉笔";
            } else if (id == PartPosition.MOUTH.getValue()) {
                category = "口红";
            } else if (id == PartPosition.EYE_PUPIL.getValue()) {
                category = "美瞳";
            } else if (id == PartPosition.EYE_SHADOW.getValue()) {
                category = "眼影";
            } else if (id == PartPosition.EYE_LASH.getValue()) {
                category = "睫毛";
            } else if (id == PartPosition.EYE_LINER.getValue()) {
                category = "眼线";
            } else if (id == PartPosition.BRONZERS.getValue()) {
                category = "五官立体";
            } else if (id == PartPosition.BLUSHER.getValue()) {
                category = "腮红";
            } else {
                category = null;
            }
            if (category != null) {
                args.put("品类", category);
            }
            if (productShape != null
                    && id != PartPosition.FOUNDATION.getValue()
                    && id != PartPosition.BRONZERS.getValue()
                    && id != PartPosition.EYE_SHADOW.getValue()) {
                String shapeName = -3 == productShape.getId() ? "厚涂" : -2 == productShape.getId() ? "薄涂" : "" + productShape.getId();
                args.put("样式", shapeName);
            }
            AnalyticsAgent.logEvent("tryon_products_use", EventType.ACTION, args);
        }

        public static void logFanzhuan() {
            AnalyticsAgent.logEvent("tryon_sxtfanzhuan");
        }

        public static void logPhotoTaken(@Nullable Product product,
                                         @Nullable ProductColor productColor,
                                         @Nullable ProductShape productShape) {
            // Sends the same parameters as logProductUse, under the photo-taken event name.
            if (product == null || productColor == null) {
                return;
            }
            Map<String, String> args = new HashMap<>(5);
            if (!TextUtils.isEmpty(product.getBrand_id())) {
                args.put("品牌", product.getBrand_id());
            }
            if (!TextUtils.isEmpty(product.getProduct_id())) {
                args.put("产品", product.getProduct_id());
            }
            if (!TextUtils.isEmpty(productColor.getColor_id())) {
                args.put("色号", productColor.getColor_id());
            }
            String category;
            int id = CategoryIdUtils.toInt(product.getCategory_id(), -1);
            if (id == PartPosition.FOUNDATION.getValue()) {
                category = "粉底";
            } else if (id == PartPosition.EYE_BROW.getValue()) {
                category = "眉笔";
            } else if (id == PartPosition.MOUTH.getValue()) {
                category = "口红";
            } else if (id == PartPosition.EYE_PUPIL.getValue()) {
                category = "美瞳";
            } else if (id == PartPosition.EYE_SHADOW.getValue()) {
                category = "眼影";
            } else if (id == PartPosition.EYE_LASH.getValue()) {
                category = "睫毛";
            } else if (id == PartPosition.EYE_LINER.getValue()) {
                category = "眼线";
            } else if (id == PartPosition.BRONZERS.getValue()) {
                category = "五官立体";
            } else if (id == PartPosition.BLUSHER.getValue()) {
                category = "腮红";
            } else {
                category = null;
            }
            if (category != null) {
                args.put("品类", category);
            }
            if (productShape != null
                    && id != PartPosition.FOUNDATION.getValue()
                    && id != PartPosition.BRONZERS.getValue()
                    && id != PartPosition.EYE_SHADOW.getValue()) {
                String shapeName = -3 == productShape.getId() ? "厚涂" : -2 == productShape.getId() ? "薄涂" : "" + productShape.getId();
                args.put("样式", shapeName);
            }
            AnalyticsAgent.logEvent("tryon_photoataken", EventType.ACTION, args);
        }
    }

    /**
     * Counts selections per category id across the whole process, because the array is static;
     * only clear resets it.
     */
    public static class ProductUsageCounter {

        /**
         * Keys are category ids and values are counts; an id never incremented has no entry and
         * reads as 0.
         */
        private static SparseIntArray counts = new SparseIntArray();

        public static void clear() {
            counts.clear();
        }

        /**
         * The first call for an id reads the default 0 and stores 1; a second call stores 2.
         */
        public static void increment(int categoryId) {
            int count = counts.get(categoryId, 0);
            counts.put(categoryId, count + 1);
        }

        public static void reportClicks() {
            // Capacity 9 matches the nine categories put below.
            Map<String, String> args = new HashMap<>(9);

            int count;
            // All nine categories are always sent as decimal strings, so a category that was never
            // incremented reports "0". Ids outside these nine are counted by increment but never
            // reported.
            count = counts.get(PartPosition.MOUTH.getValue(), 0);
            args.put("口红", "" + count);

            count = counts.get(PartPosition.BLUSHER.getValue(), 0);
            args.put("腮红", "" + count);

            count = counts.get(PartPosition.EYE_LASH.getValue(), 0);
            args.put("睫毛", "" + count);

            count = counts.get(PartPosition.EYE_BROW.getValue(), 0);
            args.put("眉笔", "" + count);

            count = counts.get(PartPosition.EYE_LINER.getValue(), 0);
            args.put("眼线", "" + count);

            count = counts.get(PartPosition.BRONZERS.getValue(), 0);
            args.put("五官立体", "" + count);

            count = counts.get(PartPosition.FOUNDATION.getValue(), 0);
            args.put("粉底", "" + count);

            count = counts.get(PartPosition.EYE_PUPIL.getValue(), 0);
            args.put("美瞳", "" + count);

            count = counts.get(PartPosition.EYE_SHADOW.getValue(), 0);
            args.put("眼影", "" + count);

            // Reporting leaves the counts in place; call clear to start a new tally.
            AnalyticsAgent.logEvent("tryon_products_clicknum", EventType.ACTION, args);
        }
    }
}
