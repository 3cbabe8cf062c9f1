/*
 * Sends AnalyticsAgent events for the makeup assistant: entry and result clicks, analysis start,
 * success and failure, login prompts, product exposure, clicks and try-on, and flattened summaries
 * of the makeup and skin reports. Exposure dedup works in batches through two static maps keyed by
 * pro_uuid. logSkuShow records what it sees into pendingProducts, commitPendingProducts turns that
 * batch into shownProducts, and clearProducts resets both. The two report methods read the current
 * reports and per-item native results from the AssistantAnalysisManager singleton, putting "无" or
 * zero-filled strings in place of missing items.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.AnalysisMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.AnalysisNativeResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.NumberCountBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.PandaEyeBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.FacialReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.SkinReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.SkinPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.wrinkle.ServerWrikleBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics utils
 */

public class AssistantStatistics {

    /**
     * Products exposed in the last committed batch, keyed by pro_uuid; logSkuShow does not log a
     * product found here again.
     */
    private static HashMap<String, AnalysisMaterialProduct> shownProducts = new HashMap<>(8);
    /**
     * Products seen since the last commit, whether logged or suppressed; commitPendingProducts
     * makes this the new shownProducts.
     */
    private static HashMap<String, AnalysisMaterialProduct> pendingProducts = new HashMap<>(8);

    /**
     * 美妆管家分析开始
     */
    public static void logAiStart() {
        AnalyticsAgent.logEvent("ai_start");
    }

    /**
     * 美妆管家入口点击
     */
    public static void logAiEntry(String from, int id) {
        Map<String, String> map = new HashMap<>(2);
        map.put("入口", from);
        // A negative id leaves out the 协议位置 key, so logAiEntry(from, -1) sends only 入口.
        if (id >= 0) {
            map.put("协议位置", String.valueOf(id));
        }
        AnalyticsAgent.logEvent("ai_mzgj", map);
    }

    /**
     * 脸型结果入口点击
     */

    public static void logFaceResultEntry(boolean isTab) {
        HashMap<String, String> map = new HashMap<>(1);
        // isTab picks the 入口 value: 对话框tab when true, 对话框内 otherwise.
        String entranceStr = isTab ? "对话框tab" : "对话框内";
        map.put("入口", entranceStr);
        AnalyticsAgent.logEvent("ai_faceresult", map);
    }

    /**
     * SKU 展现曝光，已曝光过的商品不重复统计
     */
    public static void logSkuShow(AnalysisMaterialProduct product) {
        // A product already in shownProducts is not logged but is carried into pendingProducts, so
        // it stays suppressed after the next commit. Example: logged in batch 1, seen again in
        // batch 2 (suppressed), absent in batch 3, then seen in batch 4, where it is logged again.
        // Two sightings before a commit are both logged, because only shownProducts is checked.
        if (product == null || shownProducts.containsKey(product.getPro_uuid())) {
            if (product != null) {
                pendingProducts.put(product.getPro_uuid(), product);
            }
            return;
        }
        Map<String, String> map = new HashMap<>(1);
        // The category id resolves to a part. Only mouth, eyebrow, blusher and eye shadow give a
        // key, labelled by part with the product id as its value.
        PartPosition partPosition = PartPosition.get(CategoryIdUtils.getPartId(product.getCategory_id()));
        if (partPosition == PartPosition.MOUTH) {
            map.put("口红", product.getProduct_id());
        } else if (partPosition == PartPosition.EYE_BROW) {
            map.put("眉毛", product.getProduct_id());
        } else if (partPosition == PartPosition.BLUSHER) {
            map.put("腮红", product.getProduct_id());
        } else if (partPosition == PartPosition.EYE_SHADOW) {
            map.put("眼影", product.getProduct_id());
        }
        // Other parts send nothing and are never added to pendingProducts, so they never enter
        // shownProducts.
        if (map.isEmpty()) {
            return;
        }
        AnalyticsAgent.logEvent("ai_skushow", map);
        pendingProducts.put(product.getPro_uuid(), product);
    }

    /**
     * SKU 点击
     */
    public static void logSkuClick(AnalysisMaterialProduct product) {
        if (product == null) {
            return;
        }
        // Uses the same part mapping as logSkuShow but no dedup, so every click on a matched part
        // is sent.
        Map<String, String> map = new HashMap<>(1);
        PartPosition partPosition = PartPosition.get(CategoryIdUtils.getPartId(product.getCategory_id()));
        if (partPosition == PartPosition.MOUTH) {
            map.put("口红", product.getProduct_id());
        } else if (partPosition == PartPosition.EYE_BROW) {
            map.put("眉毛", product.getProduct_id());
        } else if (partPosition == PartPosition.BLUSHER) {
            map.put("腮红", product.getProduct_id());
        } else if (partPosition == PartPosition.EYE_SHADOW) {
            map.put("眼影", product.getProduct_id());
        }
        if (map.isEmpty()) {
            return;
        }
        AnalyticsAgent.logEvent("ai_skuclick", map);
    }

    /**
     * 美妆管家引导登录展示
     */
    public static void logLoginShow() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("login_entrance","AI美妆管家");
        AnalyticsAgent.logEvent("login_show", map);
    }

    /**
     * 美妆分析失败：系统原因
     */
    public static void logFairFailure() {
        // Both failure methods send the same ai_fair event and differ only in the 失败原因 value.
        Debug.a("AssistantHomeStatisticsUtils", "ai_fair");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("失败原因", "系统原因");
        AnalyticsAgent.logEvent("ai_fair", map);
    }

    /**
     * 美妆分析失败：用户主动退出
     */
    public static void logFairUserExit() {
        Debug.a("AssistantHomeStatisticsUtils", "ai_fair");
        HashMap<String, String> map = new HashMap<>(1);
        map.put("失败原因", "用户主动退出");
        AnalyticsAgent.logEvent("ai_fair", map);
    }

    /**
     * 美妆分析成功
     */
    public static void logSucceed() {
        AnalyticsAgent.logEvent("ai_succeed");
    }

    /**
     * 立即试妆点击
     */
    public static void logTryOnClick(AnalysisMaterialProduct product) {
        if (product == null) {
            return;
        }
        // Unlike show and click, this event is sent even for an unmatched part, and then carries
        // only 点击来源 and 产品ID. The eyebrow category here is 眉笔 rather than 眉毛.
        Map<String, String> map = new HashMap<>(3);
        PartPosition partPosition = PartPosition.get(CategoryIdUtils.getPartId(product.getCategory_id()));
        if (partPosition == PartPosition.MOUTH) {
            map.put("品类", "口红");
        } else if (partPosition == PartPosition.EYE_BROW) {
            map.put("品类", "眉笔");
        } else if (partPosition == PartPosition.BLUSHER) {
            map.put("品类", "腮红");
        } else if (partPosition == PartPosition.EYE_SHADOW) {
            map.put("品类", "眼影");
        }
        map.put("点击来源", "AI美妆管家");
        map.put("产品ID", product.getProduct_id());
        AnalyticsAgent.logEvent("tryon_tryonnow_click", map);
    }

    /**
     * 妆容报告结果
     */
    public static void logMakeupResult() {
        // The facial report is only checked for null. Every value comes from a per-item native
        // result that is fetched by key from the manager.
        FacialReportBean facialReport = AssistantAnalysisManager.getInstance().buildFacialReport();
        HashMap map = new HashMap<>(12);
        if (facialReport != null) {
            AnalysisNativeResult nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("eye");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                // Single-valued items take the first list element as is, so the value need not be
                // a String. A missing result, a non-list or an empty list gives "无".
                if (result instanceof List) {
                    List temp = (List) result;
                    if (!ListUtils.isEmpty(temp)) {
                        map.put("眼型", temp.get(0));
                    }
                }
            }
            if (!map.containsKey("眼型")) {
                map.put("眼型", "无");
            }

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("eyelids");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    List temp = (List) result;
                    if (!ListUtils.isEmpty(temp)) {
                        map.put("单双眼皮", temp.get(0));
                    }
                }
            }
            if (!map.containsKey("单双眼皮")) {
                map.put("单双眼皮", "无");
            }

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("eye_distance");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    List temp = (List) result;
                    if (!ListUtils.isEmpty(temp)) {
                        map.put("眼距", temp.get(0));
                    }
                }
            }
            if (!map.containsKey("眼距")) {
                map.put("眼距", "无");
            }

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("eyebrow");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    List temp = (List) result;
                    if (!ListUtils.isEmpty(temp)) {
                        // Eyebrow elements are cast to String and sorted by prefix: aa to 眉型, ab
                        // to 眉毛颜色, ac to 眉毛浓密分布. A later match overwrites an earlier one, and
                        // unmatched elements are dropped. Example: ["aa01", "ab02"] gives 眉型=aa01,
                        // 眉毛颜色=ab02 and 眉毛浓密分布=无.
                        for (Object o : temp) {
                            String str = (String) o;
                            if (str.startsWith("aa")) {
                                map.put("眉型", str);
                            } else if (str.startsWith("ab")) {
                                map.put("眉毛颜色", str);
                            } else if (str.startsWith("ac")) {
                                map.put("眉毛浓密分布", str);
                            }
                        }
                    }
                }
            }
            if (!map.containsKey("眉型")) {
                map.put("眉型", "无");
            }
            if (!map.containsKey("眉毛颜色")) {
                map.put("眉毛颜色", "无");
            }
            if (!map.containsKey("眉毛浓密分布")) {
                map.put("眉毛浓密分布", "无");
            }

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("lip_type");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    List temp = (List) result;
                    if (!ListUtils.isEmpty(temp)) {
                        // Lip elements are split the same way: da goes to 唇型 and db to 唇峰.
                        for (Object o : temp) {
                            String str = (String) o;
                            if (str.startsWith("da")) {
                                map.put("唇型", str);
                            } else if (str.startsWith("db")) {
                                map.put("唇峰", str);
                            }
                        }
                    }
                }
            }
            if (!map.containsKey("唇型")) {
                map.put("唇型", "无");
            }
            if (!map.containsKey("唇峰")) {
                map.put("唇峰", "无");
            }

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("nose_type");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    List temp = (List) result;
                    if (!ListUtils.isEmpty(temp)) {
                        map.put("鼻型", temp.get(0));
                    }
                }
            }
            if (!map.containsKey("鼻型")) {
                map.put("鼻型", "无");
            }

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("face");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    List temp = (List) result;
                    if (!ListUtils.isEmpty(temp)) {
                        map.put("脸型", temp.get(0));
                    }
                }
            }
            if (!map.containsKey("脸型")) {
                map.put("脸型", "无");
            }

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("cheek_bones");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    List temp = (List) result;
                    if (!ListUtils.isEmpty(temp)) {
                        map.put("颧骨", temp.get(0));
                    }
                }
            }
            if (!map.containsKey("颧骨")) {
                map.put("颧骨", "无");
            }

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("chin");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    List temp = (List) result;
                    if (!ListUtils.isEmpty(temp)) {
                        map.put("下巴", temp.get(0));
                    }
                }
            }

        }
        // This default sits outside the report check, so with a null facial report the event still
        // goes out, carrying only 下巴=无.
        if (!map.containsKey("下巴")) {
            map.put("下巴", "无");
        }

        AnalyticsAgent.logEvent("ai_makeup_result", map);
    }

    /**
     * 肌肤报告结果
     */
    public static void logSkinResult() {
        SkinReportBean skinReport = AssistantAnalysisManager.getInstance().buildSkinReport();
        HashMap map = new HashMap<>(11);
        // A null skin report sends ai_skin_result with an empty map.
        if (skinReport != null) {
            SkinPartResult skinPartResult = skinReport.getSkinPartResult();
            // Colour, age and quality are added only when the part result exists, and they get no
            // "无" default.
            if (skinPartResult != null) {
                map.put("肤色", skinPartResult.getSkin_color());
                map.put("肤龄", skinPartResult.getSkin_age());
                map.put("肤质", skinPartResult.getSkin_quality());
            }

            String amount;
            int temp;
            AnalysisNativeResult nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("blackhead");
            temp = 0;
            // Each count is 0 unless the result is a NumberCountBean, and it is written as a
            // decimal string, so 3 becomes "3".
            if (nativeResult != null && nativeResult.getResult() instanceof NumberCountBean) {
                temp = ((NumberCountBean) nativeResult.getResult()).getNumber();
            }
            amount = "" + temp;
            map.put("黑头", amount);

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("acne");
            temp = 0;
            if (nativeResult != null && nativeResult.getResult() instanceof NumberCountBean) {
                temp = ((NumberCountBean) nativeResult.getResult()).getNumber();
            }
            amount = "" + temp;
            map.put("痘+痘印", amount);

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("spot");
            temp = 0;
            if (nativeResult != null && nativeResult.getResult() instanceof NumberCountBean) {
                temp = ((NumberCountBean) nativeResult.getResult()).getNumber();
            }
            amount = "" + temp;
            map.put("色斑", amount);

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("dark_circles");
            // Three flags for ja01, ja02 and ja03, counting only entries whose position[0] is 1.
            // Entries of ja01 and ja03 at that position give "101"; no matching entry gives "000".
            int[] darkTypes = new int[]{0, 0, 0};
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    String darkCirclesType;
                    List<PandaEyeBean> darkCircles = (List<PandaEyeBean>) result;
                    for (PandaEyeBean item : darkCircles) {
                        if (item.getPosition()[0] == 1) {
                            darkCirclesType = item.getType();
                            if ("ja01".equals(darkCirclesType)) {
                                darkTypes[0] = 1;
                            } else if ("ja02".equals(darkCirclesType)) {
                                darkTypes[1] = 1;
                            } else if ("ja03".equals(darkCirclesType)) {
                                darkTypes[2] = 1;
                            }
                        }
                    }
                }
            }
            map.put("黑眼圈", "" + darkTypes[0] + darkTypes[1] + darkTypes[2]);

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("pore");
            // Defaults to "0000" only when the result is missing or not a list. A list is joined
            // with no separator, so [1, 0, 2, 0] gives "1020" and an empty list gives "".
            StringBuilder sOre = new StringBuilder("0000");
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof List) {
                    List<Integer> pores = (List<Integer>) result;
                    sOre = new StringBuilder();
                    for (Integer item : pores) {
                        sOre.append(item);
                    }
                }
            }
            map.put("毛孔粗大", sOre.toString());

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("wrinkle");
            // The "00000" default holds only for a null result; a result that is not a
            // ServerWrikleBean leaves an empty string.
            StringBuilder sWrinkle = new StringBuilder("00000");
            if (nativeResult != null) {
                sWrinkle = new StringBuilder();
                Object result = nativeResult.getResult();
                if (result instanceof ServerWrikleBean) {
                    // Five digits in fixed order: taitouwen, yuweiwen, falingwen, zhouwen, xiwen.
                    // Each digit is the first array element, or "0" when the array is null; with
                    // only falingwen {1} present the result is "00100".
                    ServerWrikleBean wrinkles = (ServerWrikleBean) result;
                    if (wrinkles.getTaitouwen() != null) {
                        sWrinkle.append(wrinkles.getTaitouwen()[0]);
                    } else {
                        sWrinkle.append("0");
                    }
                    if (wrinkles.getYuweiwen() != null) {
                        sWrinkle.append(wrinkles.getYuweiwen()[0]);
                    } else {
                        sWrinkle.append("0");
                    }
                    if (wrinkles.getFalingwen() != null) {
                        sWrinkle.append(wrinkles.getFalingwen()[0]);
                    } else {
                        sWrinkle.append("0");
                    }
                    if (wrinkles.getZhouwen() != null) {
                        sWrinkle.append(wrinkles.getZhouwen()[0]);
                    } else {
                        sWrinkle.append("0");
                    }
                    if (wrinkles.getXiwen() != null) {
                        sWrinkle.append(wrinkles.getXiwen()[0]);
                    } else {
                        sWrinkle.append("0");
                    }
                }
            }
            map.put("皱纹", sWrinkle.toString());

            nativeResult = AssistantAnalysisManager.getInstance().getAnalysisNativeResult("skin_tone");
            // Skin tone stays 0 unless the result is an Integer.
            int skinTone = 0;
            if (nativeResult != null) {
                Object result = nativeResult.getResult();
                if (result instanceof Integer) {
                    skinTone = ((Integer)result).intValue();
                }
            }
            map.put("肤调", "" + skinTone);
        }
        AnalyticsAgent.logEvent("ai_skin_result", map);
    }

    /**
     * 本次曝光的商品记为已曝光
     */
    public static void commitPendingProducts() {
        // Clearing shownProducts first makes it exactly the pending batch, and clearing
        // pendingProducts afterwards starts the next batch empty. A product missing from this
        // batch becomes loggable again.
        shownProducts.clear();
        shownProducts.putAll(pendingProducts);
        pendingProducts.clear();
    }

    /**
     * Empties both sets, so the next sighting of any product is logged.
     */
    public static void clearProducts() {
        shownProducts.clear();
        pendingProducts.clear();
    }

}
