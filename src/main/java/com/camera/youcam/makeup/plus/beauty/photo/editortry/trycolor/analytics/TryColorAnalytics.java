/*
 * Sends try-color usage events through AnalyticsAgent.logEvent, grouped into nested static classes
 * for the tool screen, shades, the photo and result page, and the SKU page. Each method either
 * logs a bare event name or first builds a small string map of parameters. No state is kept
 * between calls. The two per-product methods share one loop that logs one event per list element
 * with brand, product, color and texture. The texture goes through MouthType.getByServiceName and
 * getStaticsName, so it is recorded in the same naming as logMouthTypeChoose.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.analytics;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.meitu.library.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试色功能的统计事件
 * <p>
 * 质地使用 {@link MouthType#getStaticsName()} 的统计名称
 */
public class TryColorAnalytics {

    /**
     * 试妆界面操作
     */
    public static class ToolAnalytics {

        /**
         * 质地按钮点击
         */
        public static void logTypeButtonClick() {
            AnalyticsAgent.logEvent("trycolor_typebuttonclk");
        }

        /**
         * 进入试妆的入口
         *
         * @param source 入口
         * @param mci    入口为 协议跳转 时记录的协议位置
         */
        public static void logTryImdClick(String source, String mci) {
            // A capacity of 2 covers the entry key plus the optional location key that may be
            // added below.
            Map<String, String> map = new HashMap<>(2);
            map.put("\u5165\u53e3", source);
            // The location parameter is attached only when source equals this literal, so for any
            // other source mci is ignored and callers may pass null there. Calling equals on the
            // literal also means a null source does not throw here.
            if ("\u534f\u8bae\u8df3\u8f6c".equals(source)) {
                map.put("\u534f\u8bae\u4f4d\u7f6e", mci);
            }
            AnalyticsAgent.logEvent("trycolor_tryimdclk", map);
        }

        /**
         * 选择嘴唇的质地
         */
        public static void logMouthTypeChoose(MouthType mouthType) {
            Map<String, String> map = new HashMap<>(1);
            // mouthType must be non-null, because getStaticsName is called on it directly.
            map.put("\u8d28\u5730", mouthType.getStaticsName());
            AnalyticsAgent.logEvent("trycolor_zdyschoose", map);
        }

        /**
         * 拍照
         */
        public static void logTakePhoto() {
            AnalyticsAgent.logEvent("trycolor_takephoto");
        }
    }


    /**
     * 色号
     */
    public static class ColorAnalytics {

        /**
         * 试用色号
         *
         * @param ro_sku 正在试用的色号
         */
        public static void logAllColorTry(String ro_sku) {
            Map<String, String> map = new HashMap<>(1);
            // This method has the same single-entry shape as logLost below. The two differ only in
            // event name, so the shade id lands under the same parameter key in both events.
            map.put("\u8272\u53f7", ro_sku);
            AnalyticsAgent.logEvent("trycolor_allcolortry", map);
        }

        /**
         * 丢失的色号
         *
         * @param ro_sku 丢失的色号
         */
        public static void logLost(String ro_sku) {
            Map<String, String> map = new HashMap<>(1);
            map.put("\u8272\u53f7", ro_sku);
            AnalyticsAgent.logEvent("trycolor_lost", map);
        }
    }


    /**
     * 拍照及结果页
     */
    public static class PhotoAnalytics {

        /**
         * 继续试妆
         */
        public static void logContinueTry() {
            AnalyticsAgent.logEvent("trycolor_continuetry");
        }

        /**
         * 回首页
         */
        public static void logGoBackHome() {
            AnalyticsAgent.logEvent("trycolor_gobackhome");
        }

        /**
         * 查看照片
         */
        public static void logPhotoCheck() {
            AnalyticsAgent.logEvent("trycolor_photocheck");
        }

        /**
         * 拍照时使用的产品，每个产品记录一次
         *
         * @param skuList 产品列表，记录 {@link TryColorMaterialProduct#getBrand_id()} {@link TryColorMaterialProduct#getProduct_id()} {@link TryColorMaterialProduct#getColor_id()} 和 {@link TryColorMaterialProduct#getTexture()}
         */
        public static void logTakePhotoInfo(List<TryColorMaterialProduct> skuList) {
            // A null or empty list logs nothing. Otherwise the loop sends one event per product,
            // so a list of three products produces three trycolor_takephotoinf events rather than
            // one combined event.
            if (skuList == null || skuList.size() == 0) {
                return;
            }
            for (TryColorMaterialProduct product : skuList) {
                // A fresh map is built for each product so that the parameters of one event never
                // carry over into the next.
                HashMap<String, String> map = new HashMap<>(4);
                map.put("\u54c1\u724c", product.getBrand_id());
                map.put("\u4ea7\u54c1", product.getProduct_id());
                map.put("\u8272\u53f7", product.getColor_id());
                // The texture is mapped from its service-side name to a MouthType and then to that
                // type's statistics name. The chained call needs getByServiceName to return an
                // object for the product's texture.
                map.put("\u8d28\u5730", MouthType.getByServiceName(product.getTexture()).getStaticsName());
                AnalyticsAgent.logEvent("trycolor_takephotoinf", map);
            }
        }

        /**
         * 分享
         */
        public static void logPhotoShare() {
            AnalyticsAgent.logEvent("trycolor_photoshare");
        }
    }

    /**
     * SKU 信息展示
     */
    public static class SkuAnalytics {

        /**
         * 打开SKU页
         */
        public static void logSkuOpen() {
            AnalyticsAgent.logEvent("trycolor_skuopen");
        }

        /**
         * 展示的产品，每个产品记录一次
         *
         * @param skuList 产品列表，记录 {@link TryColorMaterialProduct#getBrand_id()} {@link TryColorMaterialProduct#getProduct_id()} {@link TryColorMaterialProduct#getColor_id()} 和 {@link TryColorMaterialProduct#getTexture()}
         */
        public static void logSkuShow(List<TryColorMaterialProduct> skuList) {
            // This uses the same guard and per-product loop as logTakePhotoInfo, but under the
            // trycolor_skushow event name. Keep the two key sets in step if either one changes.
            if (skuList == null || skuList.size() == 0) {
                return;
            }
            for (TryColorMaterialProduct product : skuList) {
                HashMap<String, String> map = new HashMap<>(4);
                map.put("\u54c1\u724c", product.getBrand_id());
                map.put("\u4ea7\u54c1", product.getProduct_id());
                map.put("\u8272\u53f7", product.getColor_id());
                map.put("\u8d28\u5730", MouthType.getByServiceName(product.getTexture()).getStaticsName());
                AnalyticsAgent.logEvent("trycolor_skushow", map);
            }
        }
    }
}
