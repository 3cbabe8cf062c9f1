/*
 * Builds analytics events for the senior makeup editor and sends each one through
 * AnalyticsAgent.logEvent as an ACTION event whose parameters are a map of Chinese labels to
 * string values. Most methods read per-part selections keyed by integer part ids. These come
 * either from a SparseArray passed in or from the MakeupSessionCache singleton, and ids above zero
 * become id strings while the rest become 无. logMakeupApply is the save-time entry point: it fans
 * out to the multi-face, photo, theme and per-part save events for each "face_i" state. The only
 * state kept here is cachedSummary, a lazily built string of a default face state used when
 * comparing faces.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean.MakeupSelectionState;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EditorAnalytics {
    /**
     * Holds the toString of a MakeupSelectionState built from only the none theme and the default
     * part table. It is filled by the first getMakeupSummary call and never cleared here, so later
     * calls reuse it as the baseline for faces with no stored state.
     */
    private static String cachedSummary;

    /**
     * Reports the current lip gloss style from the session cache as a material click. A value of
     * -1 from getValue(201) means no style is set, and then nothing is sent.
     */
    public static void logLipstickStyle() {
        Map<String, String> eventMap = new HashMap<>(2);
        long lipGlossValue = MakeupSessionCache.getInstance().getValue(201);
        if (lipGlossValue == -1) {
            return;
        }
        String lipGlossStr;
        // Values 0, 1 and 2 map to their own labels, and any other value falls to the last label,
        // so a style of 3 or of 7 both report 咬唇.
        if (lipGlossValue == 0) {
            lipGlossStr = "滋润";
        } else if (lipGlossValue == 1) {
            lipGlossStr = "亮泽";
        } else if (lipGlossValue == 2) {
            lipGlossStr = "雾面";
        } else {
            lipGlossStr = "咬唇";
        }
        // Marked 否 because the value comes from the live session, whereas logRecentMakeupClick
        // marks the same event 是.
        eventMap.put("唇彩样式", lipGlossStr);
        eventMap.put("是否来自我的妆容", "否");
        AnalyticsAgent.logEvent("editor_editormakeup_material_click", EventType.ACTION, eventMap);
    }

    /**
     * Maps the entrance code to a position label. Codes 0 and 2 have their own labels, and every
     * other code, negatives included, reports 高级美妆.
     */
    public static void logImportEntrance(int importEntrance) {
        HashMap<String, String> params = new HashMap<>(1);
        String place;
        switch (importEntrance) {
            case 0:
                place = "美妆自拍";
                break;
            case 2:
                place = "五官分析";
                break;
            default:
                place = "高级美妆";
                break;
        }
        params.put("位置", place);
        AnalyticsAgent.logEvent("editor_import_entrance", EventType.ACTION, params);
    }

    /**
     * Sends the multi-face event when more than one face exists and the photo-save event when an
     * extra is given. It then walks faces 0 to faceCount-1 and sends theme and part events for
     * each. With faceCount 0 or less only the photo-save event can fire.
     */
    public static void logMakeupApply(int faceCount, boolean fromAlbum, boolean manuLocate, BeautyMakeupExtra makeupExtra) {
        if (faceCount > 1) {
            logMultiUserSave(faceCount);
        }
        if (makeupExtra != null) {
            logPhotoSave(fromAlbum, manuLocate, faceCount, makeupExtra);
        }
        // Face states are keyed "face_0", "face_1" and so on. A null map sends every face down the
        // default branch.
        HashMap<String, MakeupSelectionState> makeupSelections = MakeupSessionCache.getInstance().getFaceStates();
        for (int i = 0; i < faceCount; i++) {
            if (makeupSelections != null && makeupSelections.containsKey("face_" + i)) {
                MakeupSelectionState selection = makeupSelections.get("face_" + i);
                // currentTheme drives the save event with its slider comparison, while
                // selectedTheme only decides whether the total-use event fires.
                ThemeMakeupConcrete currentTheme = selection.getThemeConcrete();
                ThemeMakeupConcrete selectedTheme = selection.getSelectedConcrete();
                SparseArray<Long> currentMakeups = selection.getFirstSelectIds();
                HashMap<String, Integer> allThemes = selection.getNameCounts();
                if (currentTheme != null) {
                    // The alpha map holds the slider's last set progress; a theme missing from it
                    // uses 0, so the slider label depends only on the theme's default alpha.
                    logThemeMakeupSave(currentTheme, faceCount, allThemes.containsKey(currentTheme.getMakeupId()) ? allThemes.get(currentTheme.getMakeupId()) : 0);
                }
                // First-select ids are the part values reported on save. Second-select ids, read
                // next, feed the use event along with the two flags that decide whether lip gloss
                // and blush styles are reported or shown as 默认.
                logMakeupSave(currentMakeups);

                // log theme
                SparseArray<Long> partSparseArray = selection.getSecondSelectIds();
                // The recent makeup comes from the shared cache, not from the face, so every face
                // in one save reports the same 是 or 否 for 是否来自我的妆容.
                RecentMakeupConcrete recentMakeup = MakeupSessionCache.getInstance().getRecentMakeup();
                logThemeMakeupUse(recentMakeup, partSparseArray, selection.getFirstFlag(), selection.getSecondFlag());
                // Fires once per face whose selected theme is non-null and not id "-1", so two
                // such faces send two total events.
                logThemeMakeupTotal(selectedTheme);
            } else {
                // A face with no stored state is reported with the none theme and a progress of
                // -1. Its parts come from the default table with -1 for unselected parts, so those
                // parts show as 无.
                logThemeMakeupSave(ThemeMakeupDataManager.getInstance().getNoneConcrete(), faceCount, -1);
                SparseArray<Long> defaultMakeups = new SparseArray<>();
                fillDefaultMakeups(-1l, defaultMakeups);
                logMakeupSave(defaultMakeups);
            }
        }
    }

    /**
     * Fills the caller's array with a fixed table of part id to value pairs. Most parts get
     * defaultValue, while keys 201, 3, 401, 1001 and 1101 get fixed values. Both callers pass a
     * fresh empty array and read it afterwards. Traced through logMakeupSave with defaultValue -1:
     * key 1 reports 无, but key 3 reports "3000003" because that value is above zero.
     */
    private static void fillDefaultMakeups(long defaultValue, SparseArray<Long> defaultMakeups) {
        if (defaultMakeups == null) {
            defaultMakeups = new SparseArray<>();
        }
        defaultMakeups.append(1, defaultValue);
        defaultMakeups.append(2, defaultValue);
        defaultMakeups.append(201, 0l);
        defaultMakeups.append(3, 3000003l);
        defaultMakeups.append(6, defaultValue);
        defaultMakeups.append(4, defaultValue);
        defaultMakeups.append(401, 40001l);
        defaultMakeups.append(5, defaultValue);
        defaultMakeups.append(7, defaultValue);
        defaultMakeups.append(601, defaultValue);
        defaultMakeups.append(8, defaultValue);
        defaultMakeups.append(9, defaultValue);
        defaultMakeups.append(10, defaultValue);
        defaultMakeups.append(1001, 20000l);
        defaultMakeups.append(11, defaultValue);
        defaultMakeups.append(1101, 30000l);
    }

    /**
     * Builds one save event from a part map; a null map sends nothing. Parts are read with a
     * default of -1, so a missing or non-positive id becomes 无. For example, key 1 absent or 0
     * gives 无, and key 1 at 15 gives "15".
     */
    public static void logMakeupSave(SparseArray<Long> makeupValues) {
        if (makeupValues == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>(15);
        // Only strictly positive ids count as selected, so an id of 0 is treated the same as no
        // selection.
        long foundationValue = makeupValues.get(1, -1l);
        params.put("粉底", foundationValue > 0 ? foundationValue + "" : "无");

        long lipColorValue = makeupValues.get(2, -1l);
        params.put("唇彩", lipColorValue > 0 ? lipColorValue + "" : "无");

        // The lip gloss style defaults to 0 rather than -1, so a map without key 201 still reports
        // 滋润 instead of 无.
        long lipGlossValue = makeupValues.get(201, 0l);
        String lipGlossStr;
        if (lipGlossValue == 0) {
            lipGlossStr = "滋润";
        } else if (lipGlossValue == 1) {
            lipGlossStr = "亮泽";
        } else if (lipGlossValue == 2) {
            lipGlossStr = "雾面";
        } else {
            lipGlossStr = "咬唇";
        }
        params.put("唇彩样式", lipGlossStr);

        long blushColorValue = makeupValues.get(601, -1l);
        params.put("腮红颜色", blushColorValue > 0 ? blushColorValue + "" : "无");

        long blushValue = makeupValues.get(3, -1l);
        params.put("腮红样式", blushValue > 0 ? blushValue + "" : "无");

        long eyeValue = makeupValues.get(6, -1l);
        params.put("五官立体", eyeValue > 0 ? eyeValue + "" : "无");

        long eyeBrowValue = makeupValues.get(4, -1l);
        params.put("眉毛", eyeBrowValue > 0 ? eyeBrowValue + "" : "无");

        long eyeShadowValue = makeupValues.get(5, -1l);
        params.put("眼影", eyeShadowValue > 0 ? eyeShadowValue + "" : "无");

        long lensValue = makeupValues.get(7, -1l);
        params.put("美瞳", lensValue > 0 ? lensValue + "" : "无");

        long stickerValue = makeupValues.get(8, -1l);
        params.put("装扮", stickerValue > 0 ? stickerValue + "" : "无");

        long wrinkleValue = makeupValues.get(9, -1l);
        params.put("双眼皮", wrinkleValue > 0 ? wrinkleValue + "" : "无");

        long eyeLineValue = makeupValues.get(10, -1l);
        params.put("眼线", eyeLineValue > 0 ? eyeLineValue + "" : "无");

        long lashesValue = makeupValues.get(11, -1l);
        params.put("睫毛", lashesValue > 0 ? lashesValue + "" : "无");

        // Hair dye is read from the session cache rather than from makeupValues, so every face in
        // one save reports the same hair value.
        long hairValue = MakeupSessionCache.getInstance().getValue(12);
        params.put("染发", hairValue > 0 ? hairValue + "" : "无");
        if (params.size() > 0) {
            AnalyticsAgent.logEvent("editor_editormakeup_save", EventType.ACTION, params);
        }
    }

    /**
     * Sends click counts per category; a null array sends nothing. A key missing from
     * materialClick counts as 0, so all fourteen labels are always present. Key 0 holds the theme
     * count and key -8 the custom count.
     */
    public static void logMaterialClickNum(SparseIntArray materialClick) {
        if (materialClick == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(14);
        params.put("主题妆容", materialClick.get(0, 0) + "");
        params.put("自定义妆容", materialClick.get(-8, 0) + "");
        params.put("唇彩", materialClick.get(2, 0) + "");
        params.put("腮红", materialClick.get(601, 0) + "");
        params.put("眉毛", materialClick.get(4, 0) + "");
        params.put("睫毛", materialClick.get(11, 0) + "");
        params.put("眼线", materialClick.get(10, 0) + "");
        params.put("五官立体", materialClick.get(6, 0) + "");
        params.put("粉底", materialClick.get(1, 0) + "");
        params.put("美瞳", materialClick.get(7, 0) + "");
        params.put("眼影", materialClick.get(5, 0) + "");
        params.put("双眼皮", materialClick.get(9, 0) + "");
        params.put("染发", materialClick.get(12, 0) + "");
        params.put("装扮", materialClick.get(8, 0) + "");
        AnalyticsAgent.logEvent("editor_materal_clicknum", EventType.ACTION, params);
    }

    /**
     * Reports every material of a saved look as one click event marked as coming from the saved
     * looks. It returns early when the look is null or its config list is null or empty.
     */
    public static void logRecentMakeupClick(RecentMakeupConcrete recentMakeup) {
        if (recentMakeup == null) {
            return;
        }
        List<ThemeMakeupConcreteConfig> list = recentMakeup.getConfigList();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(8);
        for (ThemeMakeupConcreteConfig item : list) {
            ThemeMakeupMaterial info = item.getThemeMakeupMaterial();
            int nativePos = info.getNativePosition();
            String id = info.getMaterialId() + "";
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            String name = "";
            // The native position picks the label. A position with no case reaches default, whose
            // continue skips to the next config instead of only leaving the switch.
            switch (nativePos) {
                case 1:
                    name = "粉底";
                    break;
                case 2:
                    name = "唇彩色号";
                    break;
                case 3:
                    name = "腮红样式";
                    break;
                case 601:
                    name = "腮红颜色";
                    break;
                case 6:
                    name = "五官立体";
                    break;
                case 7:
                    name = "美瞳";
                    break;
                case 11:
                    name = "睫毛";
                    break;
                case 10:
                    name = "眼线";
                    break;
                case 1001:
                    name = "眼线颜色";
                    break;
                case 5:
                    name = "眼影";
                    break;
                case 9:
                    name = "双眼皮";
                    break;
                case 8:
                    name = "装扮";
                    break;
                case 12:
                    name = "染发";
                    break;
                case 4:
                    name = "眉毛";
                    break;
                case 401:
                    name = "眉毛颜色";
                    break;
                case 1101:
                    name = "睫毛颜色";
                    break;
                default:
                    continue;

            }
            // If two configs share a position, the later id overwrites the earlier one under the
            // same label.
            params.put(name, id);
        }
        // Nothing is sent when no config had a handled position, so the flag is never sent alone.
        if (!params.isEmpty()) {
            params.put("是否来自我的妆容", "是");
            AnalyticsAgent.logEvent("editor_editormakeup_material_click", EventType.ACTION, params);
        }
    }

    /**
     * Builds the theme-use event from the second-select part map, adding a key only for parts
     * whose id is above zero. When partSparseArray is null, only the saved-look flag is sent.
     */
    private static void logThemeMakeupUse(RecentMakeupConcrete recentMakeup, SparseArray<Long> partSparseArray, boolean hasStyleLipGloss, boolean hasStyleHair) {
        Map<String, String> params = new HashMap<>(19);

        if (partSparseArray != null) {
            long foundationValue = partSparseArray.get(1, -1l);
            if (foundationValue > 0) {
                params.put("粉底", foundationValue + "");
            }

            long lipColorValue = partSparseArray.get(2, -1l);
            if (lipColorValue > 0) {
                params.put("唇彩色号", lipColorValue + "");

                // The lip gloss style is reported only when a lip color is set. With
                // hasStyleLipGloss false it is 默认 whatever the stored value; otherwise the same 0,
                // 1, 2 and other mapping as the save event applies.
                long lipGlossValue = partSparseArray.get(201, 0l);
                String lipGlossStr;
                if (!hasStyleLipGloss) {
                    lipGlossStr = "默认";
                } else if (lipGlossValue == 0) {
                    lipGlossStr = "滋润";
                } else if (lipGlossValue == 1) {
                    lipGlossStr = "亮泽";
                } else if (lipGlossValue == 2) {
                    lipGlossStr = "雾面";
                } else {
                    lipGlossStr = "咬唇";
                }
                params.put("唇彩样式", lipGlossStr);
            }

            long blushColorValue = partSparseArray.get(601, -1l);
            if (blushColorValue > 0) {
                params.put("腮红颜色", blushColorValue + "");

                // Blush style is considered only when a blush color is set. A missing key 3 reads
                // as 3000003, and that exact value with hasStyleHair false reports 默认; any other
                // positive value reports its id.
                long blushValue = partSparseArray.get(3, 3000003l);
                if (blushValue > 0) {
                    if (blushValue == 3000003l && !hasStyleHair) {
                        params.put("腮红样式", "默认");
                    } else {
                        params.put("腮红样式", blushValue + "");
                    }
                }
            }

            long eyeValue = partSparseArray.get(6, -1l);
            if (eyeValue > 0) {
                params.put("五官立体", eyeValue + "");
            }

            long eyeBrowValue = partSparseArray.get(4, -1l);
            if (eyeBrowValue > 0) {
                params.put("眉毛", eyeBrowValue + "");

                // Brow, eyeliner and lash colors are added only with their part and fall back to
                // 40000, 20000 and 30000 when the color key is missing. For example, a brow with
                // no key 401 reports "40000".
                long eyeBrowColorValue = partSparseArray.get(401, 40000l);
                params.put("眉毛颜色", eyeBrowColorValue + "");
            }

            long eyeShadowValue = partSparseArray.get(5, -1l);
            if (eyeShadowValue > 0) {
                params.put("眼影", eyeShadowValue + "");
            }

            long lensValue = partSparseArray.get(7, -1l);
            if (lensValue > 0) {
                params.put("美瞳", lensValue + "");
            }

            long stickerValue = partSparseArray.get(8, -1l);
            if (stickerValue > 0) {
                params.put("装扮", stickerValue + "");
            }

            long wrinkleValue = partSparseArray.get(9, -1l);
            if (wrinkleValue > 0) {
                params.put("双眼皮", wrinkleValue + "");
            }

            long eyeLineValue = partSparseArray.get(10, -1l);
            if (eyeLineValue > 0) {
                params.put("眼线", eyeLineValue + "");

                long eyeLineColorValue = partSparseArray.get(1001, 20000l);
                params.put("眼线颜色", eyeLineColorValue + "");
            }

            long lashesValue = partSparseArray.get(11, -1l);
            if (lashesValue > 0) {
                params.put("睫毛", lashesValue + "");

                long lashesColorValue = partSparseArray.get(1101, 30000l);
                params.put("睫毛颜色", lashesColorValue + "");
            }

            // Hair comes from the session cache, as in logMakeupSave, and is checked only when the
            // part map is non-null.
            long hairValue = MakeupSessionCache.getInstance().getValue(12);
            if (hairValue > 0) {
                params.put("染发", hairValue + "");
            }
        }
        // The saved-look flag depends only on whether a recent makeup exists in the cache, and it
        // is sent even when no parts were added.
        params.put("是否来自我的妆容", recentMakeup != null ? "是" : "否");
        AnalyticsAgent.logEvent("editor_editor_thememakeup_use", EventType.ACTION, params);
    }

    /**
     * Sends one fixed total-use event. A null theme or the id "-1" sends nothing.
     */
    private static void logThemeMakeupTotal(ThemeMakeupConcrete makeup) {
        if (makeup == null || "-1".equals(makeup.getMakeupId())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(1);
        params.put("位置", "高级美妆编辑页");
        AnalyticsAgent.logEvent("universal_thememakeup_total", EventType.ACTION, params);
    }

    /**
     * Sends the theme save event. A null theme, a faceCount of 0 or less, or the id "-1" sends
     * nothing.
     */
    public static void logThemeMakeupSave(ThemeMakeupConcrete endMakeup, int faceCount, int originMakeupProgress) {
        if (endMakeup == null) {
            return;
        }
        if (faceCount <= 0) {
            return;
        }
        if ("-1".equals(endMakeup.getMakeupId())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(4);
        // Exactly 1 face gives 单人脸, and any count above 1 gives 多人脸.
        String faceCountStr = faceCount == 1 ? "单人脸" : "多人脸";
        String makeupName = "";
        String makeupFav = "";
        String makeupProgress = "";
        if ("-1".equals(endMakeup.getMakeupId())) {
            makeupName = "原图";
        } else {
            makeupName = endMakeup.getMakeupId();
            makeupFav = endMakeup.getIsFavorite() ? "是" : "否";
            int endMakeupProgress = endMakeup.getMakeupAlpha();
            // Compares the slider's set progress with the theme's default alpha. For example, a
            // set 80 and a default 60 gives the first label, 60 and 60 the second, and 40 and 60
            // the third.
            if (originMakeupProgress > endMakeupProgress) {
                makeupProgress = "滑竿调高";
            } else if (originMakeupProgress == endMakeupProgress) {
                makeupProgress = "滑竿不调";
            } else {
                makeupProgress = "滑竿调低";
            }
        }

        // The theme id and face label are always present, while the favorite and slider labels are
        // added only when non-empty.
        params.put("主题妆容", makeupName);
        if (!TextUtils.isEmpty(makeupFav)) {
            params.put("是否来自我的最爱", makeupFav);
        }
        if (!TextUtils.isEmpty(makeupProgress)) {
            params.put("妆容滑竿值", makeupProgress);
        }
        params.put("人脸识别", faceCountStr);
        AnalyticsAgent.logEvent("editor_thememakeup_save", EventType.ACTION, params);
    }

    /**
     * Reports which face-lift part's slider changed, using the part's own statistics value; part
     * must be non-null.
     */
    public static void logBeautySlideChange(BeautyFaceLiftManager.FaceLiftPart part) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("调整过美颜美型参数", part.getStatisticsValue());
        AnalyticsAgent.logEvent("editor_beauty_slide_bar_change", EventType.ACTION, params);
    }

    /**
     * Ignores empty names and the "一键美颜" entry, which is not reported as a function page click.
     */
    public static void logFunctionPage(String function) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        if (function.equals("一键美颜")) {
            return;
        }
        Map<String, String> eventMap = new HashMap<>(1);
        eventMap.put("功能", function);
        AnalyticsAgent.logEvent("editor_functionpage_click", EventType.ACTION, eventMap);
    }

    /**
     * Reports a single part material pick. Each of the thirteen handled part ids puts its label
     * with the name, or 无 when the name is null or empty.
     */
    public static void logMaterialSelect(String name, int nativePartId) {
        Map<String, String> eventMap = new HashMap<>(2);
        switch (nativePartId) {
            case 3:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("腮红样式", name);
                } else {
                    eventMap.put("腮红样式", "无");
                }
                break;
            case 11:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("睫毛", name);
                } else {
                    eventMap.put("睫毛", "无");
                }
                break;
            case 10:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("眼线", name);
                } else {
                    eventMap.put("眼线", "无");
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("五官立体", name);
                } else {
                    eventMap.put("五官立体", "无");
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("粉底", name);
                } else {
                    eventMap.put("粉底", "无");
                }
                break;
            case 7:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("美瞳", name);
                } else {
                    eventMap.put("美瞳", "无");
                }
                break;
            case 8:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("装扮", name);
                } else {
                    eventMap.put("装扮", "无");
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("眼影", name);
                } else {
                    eventMap.put("眼影", "无");
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("眉毛", name);
                } else {
                    eventMap.put("眉毛", "无");
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("唇彩色号", name);
                } else {
                    eventMap.put("唇彩色号", "无");
                }
                break;
            case 601:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("腮红颜色", name);
                } else {
                    eventMap.put("腮红颜色", "无");
                }
                break;
            case 12:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("染发", name);
                } else {
                    eventMap.put("染发", "无");
                }
                break;
            case 9:
                if (!TextUtils.isEmpty(name)) {
                    eventMap.put("双眼皮", name);
                } else {
                    eventMap.put("双眼皮", "无");
                }
                break;
        }
        // An unhandled part id leaves the map empty, so nothing is sent for it.
        if (!eventMap.isEmpty()) {
            eventMap.put("是否来自我的妆容", "否");
            AnalyticsAgent.logEvent("editor_editormakeup_material_click", EventType.ACTION, eventMap);
        }
    }

    /**
     * Records an ad impression with the ad id, look id and ad type put into the map as given.
     * logAdClick sends the same three keys under the click event name.
     */
    public static void logAdImpression(String adId, String prdId, String adType) {
        Map<String, String> eventMap = new HashMap<>(2);
        eventMap.put("广告id", adId);
        eventMap.put("妆容id", prdId);
        eventMap.put("广告类型", adType);
        AnalyticsAgent.logEvent("ad_editorcorner_imp", EventType.ACTION, eventMap);
    }

    /**
     * Sends one slider event per non-null snapshot, passing each snapshot's statistics map
     * straight through. A null argument or a snapshot without a map sends nothing for it.
     */
    public static void logBeautySlideBars(HashMap<String, BeautyFaceLiftManager.FaceLiftSnapshot> snapshots) {
        if (snapshots == null) return;
        for (Map.Entry<String, BeautyFaceLiftManager.FaceLiftSnapshot> entry : snapshots.entrySet()) {
            BeautyFaceLiftManager.FaceLiftSnapshot snapshot = entry.getValue();
            if (snapshot != null) {
                ConcurrentHashMap<String, String> map = snapshot.getStatisticsValues();
                if (map != null) {
                    AnalyticsAgent.logEvent("editor_beauty_slide_bar", EventType.ACTION, map);
                }
            }
        }
    }

    /**
     * Maps the back-confirmation choice to 确定 or 取消.
     */
    public static void logWindowClick(boolean isSure) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("是否确定返回", isSure ? "确定" : "取消");
        AnalyticsAgent.logEvent("editor_editor_windowclick", EventType.ACTION, params);
    }

    /**
     * Picks one import label from the source, manual location and face count. From the album,
     * manual location wins over face count; from the camera it is ignored. For example, album, not
     * manual, 3 faces gives "导入3人照", and camera with 0 faces gives 拍摄识别不到人脸.
     */
    public static void logPhotoImport(boolean fromAlbum, boolean manuLocate, int faceCount) {
        HashMap<String, String> params = new HashMap<>(1);
        String importPhotoWay = "";
        if (fromAlbum) {
            if (manuLocate) {
                importPhotoWay = "相册导入模特图";
            } else {
                if (faceCount > 1) {
                    // Locale.US keeps the count in ASCII digits whatever the device locale is.
                    importPhotoWay = String.format(Locale.US, "导入%d人照", faceCount);
                } else if (faceCount == 1) {
                    importPhotoWay = "相册导入单人照";
                } else {
                    importPhotoWay = "相册导入识别不到人脸";
                }
            }
        } else {
            if (faceCount > 1) {
                importPhotoWay = String.format(Locale.US, "拍摄%d人照", faceCount);
            } else if (faceCount == 1) {
                importPhotoWay = "拍摄单人照";
            } else {
                importPhotoWay = "拍摄识别不到人脸";
            }
        }
        params.put("导入照片方式", importPhotoWay);
        AnalyticsAgent.logEvent("editor_photoedit_enter", EventType.ACTION, params);
    }

    /**
     * Builds the photo-save event. makeupExtra must be non-null, which logMakeupApply checks
     * before calling.
     */
    private static void logPhotoSave(boolean fromAlbum, boolean manuLocate, int faceCount, @NonNull BeautyMakeupExtra makeupExtra) {
        HashMap<String, String> map = new HashMap<>(3);
        String comeFrom = "";
        // Entrances 0 and 2 use their own labels, and every other entrance falls back to 相册 or 拍照
        // according to fromAlbum.
        switch (makeupExtra.mEntrance) {
            case 0:
                comeFrom = "美妆自拍";
                break;
            case 2:
                comeFrom = "五官分析";
                break;
            default:
                comeFrom = fromAlbum ? "相册" : "拍照";
                break;
        }
        String faceResult = "";
        // manuLocate matters only for exactly one face. Two faces give "2人脸", and 0 or fewer give
        // 识别不到人脸.
        if (faceCount == 1) {
            faceResult = manuLocate ? "手动定位" : "单人脸";
        } else if (faceCount > 1) {
            faceResult = String.format(Locale.US, "%d人脸", faceCount);
        } else {
            faceResult = "识别不到人脸";
        }

        map.put("入口", comeFrom);
        map.put("人脸识别", faceResult);
        // For entrance 2, the extra's recommended id is compared with the id the session holds for
        // the same part now, so the answer is 是 only if the recommendation is still applied at
        // save time. mPartMakeupExtra must be non-null on this path.
        if (makeupExtra.mEntrance == 2) {
            int nativePartId = makeupExtra.mPartMakeupExtra.mNativePartId;
            map.put("是否使用五官分析推荐妆容", makeupExtra.mPartMakeupExtra.mMakeupId == MakeupSessionCache.getInstance().getValue(nativePartId) ? "是" : "否");
        }
        AnalyticsAgent.logEvent("editor_photo_save", EventType.ACTION, map);
    }

    /**
     * Returns the string form of a default face state, built once and then served from
     * cachedSummary. isSameMakeupForAllFaces compares faces without stored state against it.
     */
    public static String getMakeupSummary() {
        if (!TextUtils.isEmpty(cachedSummary)) {
            return cachedSummary;
        }

        // Starts from a fresh state, so the summary depends only on the none theme, the default
        // table with -1 for unset parts and an empty hit table, never on any face's edits.
        MakeupSelectionState copy = new MakeupSelectionState();
        copy.setThemeConcrete(ThemeMakeupDataManager.getInstance().getNoneConcrete());
        SparseArray<Long> parts = new SparseArray<>();
        fillDefaultMakeups(-1l, parts);
        copy.mergeFirstSelectIds(parts);
        SparseIntArray hits = new SparseIntArray();
        copy.mergeIndexValues(hits);
        cachedSummary = copy.toString();
        return cachedSummary;
    }

    /**
     * Reports the color of the part whose tip is showing. Only parts 10, 4 and 11 are handled,
     * reading color keys 1001, 401 and 1101, and -1 means no color is set. Any other part id sends
     * nothing.
     */
    public static void logMaterialColor(int currentTipPartNativeId) {
        Map<String, String> eventMap = new HashMap<>(2);
        switch (currentTipPartNativeId) {
            case 10:
                long eyeLineColorValue = MakeupSessionCache.getInstance().getValue(1001);
                if (eyeLineColorValue != -1) {
                    eventMap.put("眼线颜色", eyeLineColorValue + "");
                }
                break;
            case 4:
                long eyeBrowColorValue = MakeupSessionCache.getInstance().getValue(401);
                if (eyeBrowColorValue != -1) {
                    eventMap.put("眉毛颜色", eyeBrowColorValue + "");
                }
                break;
            case 11:
                long lashesColorValue = MakeupSessionCache.getInstance().getValue(1101);
                if (lashesColorValue != -1) {
                    eventMap.put("睫毛颜色", lashesColorValue + "");
                }
                break;
        }
        if (!eventMap.isEmpty()) {
            eventMap.put("是否来自我的妆容", "否");
            AnalyticsAgent.logEvent("editor_editormakeup_material_click", EventType.ACTION, eventMap);
        }
    }

    /**
     * Reports a shape-adjustment click; an empty value sends nothing.
     */
    public static void logBeautyAdjustClick(String statisticsValue) {
        if (TextUtils.isEmpty(statisticsValue)) {
            return;
        }
        Map<String, String> eventMap = new HashMap<>(1);
        eventMap.put("美型", statisticsValue);
        AnalyticsAgent.logEvent("editor_beauty_adjust_click", EventType.ACTION, eventMap);
    }

    public static void logAdClick(String adId, String prdId, String adType) {
        Map<String, String> eventMap = new HashMap<>(2);
        eventMap.put("广告id", adId);
        eventMap.put("妆容id", prdId);
        eventMap.put("广告类型", adType);
        AnalyticsAgent.logEvent("ad_editorcorner_clk", EventType.ACTION, eventMap);
    }

    /**
     * Records the reset dialog answer as 确定 or 取消.
     */
    public static void logResetDialog(boolean isConfirmClick) {
        Map<String, String> eventMap = new HashMap<>(1);
        eventMap.put("确认弹窗", isConfirmClick ? "确定" : "取消");
        AnalyticsAgent.logEvent("editor_beautyvalue_reset", EventType.ACTION, eventMap);
    }

    public static void logChoosePeople() {
        AnalyticsAgent.logEvent("universal_choosepeople", EventType.ACTION);
    }

    /**
     * Reports the id currently selected for one part under the adjust-button event. An id of 0 or
     * less, or a type with no case, sends nothing.
     */
    public static void logMakeupPartValue(int type) {
        long selectedMakeupValue;
        // the blush part reports its color value
        if (type == 3) {
            selectedMakeupValue = MakeupSessionCache.getInstance().getValue(601);
        } else {
            selectedMakeupValue = MakeupSessionCache.getInstance().getValue(type);
        }
        if (selectedMakeupValue <= 0) {
            return;
        }
        String selectedMakeupValueStr = selectedMakeupValue + "";
        Map<String, String> eventMap = new HashMap<>(1);
        // Types 3 and 601 both land on 腮红颜色 with the same id, since type 3 read key 601 above.
        switch (type) {
            case 1:
                eventMap.put("粉底", selectedMakeupValueStr);
                break;
            case 2:
                eventMap.put("唇彩", selectedMakeupValueStr);
                break;
            case 3:
                eventMap.put("腮红颜色", selectedMakeupValueStr);
                break;
            case 601:
                eventMap.put("腮红颜色", selectedMakeupValueStr);
                break;
            case 6:
                eventMap.put("五官立体", selectedMakeupValueStr);
                break;
            case 11:
                eventMap.put("睫毛", selectedMakeupValueStr);
                break;
            case 5:
                eventMap.put("眼影", selectedMakeupValueStr);
                break;
            case 7:
                eventMap.put("美瞳", selectedMakeupValueStr);
                break;
            case 8:
                eventMap.put("装扮", selectedMakeupValueStr);
                break;
            case 9:
                eventMap.put("双眼皮", selectedMakeupValueStr);
                break;
            case 10:
                eventMap.put("眼线", selectedMakeupValueStr);
                break;
            case 4:
                eventMap.put("眉毛", selectedMakeupValueStr);
                break;
            case 12:
                eventMap.put("染发", selectedMakeupValueStr);
                break;
        }
        if (!eventMap.isEmpty()) {
            AnalyticsAgent.logEvent("editor_adjust_button", EventType.ACTION, eventMap);
        }
    }

    /**
     * Sends the tipped product name as given, without an emptiness check.
     */
    public static void logTipsMakeup(String prdName) {
        Map<String, String> eventMap = new HashMap<>(1);
        eventMap.put("提示的妆品", prdName);
        AnalyticsAgent.logEvent("editor_zdqh_tips", EventType.ACTION, eventMap);
    }

    /**
     * Hand positioning entry and confirm events are both always tagged with the 高级美妆 entrance.
     */
    public static void logHandPositioningEnter() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("入口", "高级美妆");
        AnalyticsAgent.logEvent("unvisersal_hand_positioning_enter", EventType.ACTION, params);
    }

    /**
     * The place number is sent as its decimal string.
     */
    public static void logCollectPlace(int place) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("位置", place + "");
        AnalyticsAgent.logEvent("editor_collectmakeups_place", EventType.ACTION, params);
    }

    public static void logHandPositioningConfirm() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("入口", "高级美妆");
        AnalyticsAgent.logEvent("unvisersal_hand_positioning_confirm", EventType.ACTION, params);
    }

    /**
     * Classifies a multi-face save as the same or different makeup. It is only called from
     * logMakeupApply when faceCount exceeds 1.
     */
    private static void logMultiUserSave(int faceCount) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("多人上妆", isSameMakeupForAllFaces(faceCount) ? "多人使用同一妆容" : "多人使用不同妆容");
        AnalyticsAgent.logEvent("editor_multiuser_save", EventType.ACTION, params);
    }

    /**
     * This event and the other parameterless ones below carry nothing beyond their event name.
     */
    public static void logShareShow() {
        AnalyticsAgent.logEvent("editor_share_show", EventType.ACTION);
    }

    /**
     * Returns whether faces 1 to faceCount-1 all match face 0 by string form, with
     * getMakeupSummary standing in for any face without a state. For example, with 3 faces and
     * face_1 missing, face_0's string is compared with the summary. If face_0 is also missing,
     * both sides are the summary and they match. A null state map returns false, and a faceCount
     * of 1 or less returns true because the loop does not run.
     */
    private static boolean isSameMakeupForAllFaces(int faceCount) {
        HashMap<String, MakeupSelectionState> allFaces = MakeupSessionCache.getInstance().getFaceStates();
        if (allFaces == null) {
            return false;
        }
        String summary;
        if (allFaces.containsKey("face_0")) {
            summary = allFaces.get("face_" + 0).toString();
        } else {
            summary = getMakeupSummary();
        }
        boolean isSame = true;
        for (int i = 1; i < faceCount; i++) {
            if (allFaces.containsKey("face_" + i)) {
                MakeupSelectionState faceState = allFaces.get("face_" + i);
                // Equality is by toString only, so two states with the same string output count as
                // the same makeup. The first mismatch ends the loop.
                if (!summary.equals(faceState.toString())) {
                    isSame = false;
                    break;
                }
            } else {
                if (!summary.equals(getMakeupSummary())) {
                    isSame = false;
                    break;
                }
            }

        }
        return isSame;
    }

    public static void logShareFaceAnalysis() {
        AnalyticsAgent.logEvent("editor_share_faceanalysis", EventType.ACTION);
    }

    /**
     * Reports the current theme id under editor_adjust_button, the same event name
     * logMakeupPartValue uses but keyed 主题妆容. No theme or an empty id sends nothing.
     */
    public static void logAdjustMakeupId() {
        ThemeMakeupConcrete theme = MakeupSessionCache.getInstance().getCurrentTheme();
        if (theme == null) {
            return;
        }
        String makeupId = theme.getMakeupId();
        if (TextUtils.isEmpty(makeupId)) {
            return;
        }
        Map<String, String> eventMap = new HashMap<>(1);
        eventMap.put("主题妆容", makeupId);
        AnalyticsAgent.logEvent("editor_adjust_button", EventType.ACTION, eventMap);
    }

    /**
     * Collects an adjustment value for each selected part from the session cache. A part is
     * included only when its id is above zero and the lookup returns 0 or more. An empty map sends
     * nothing.
     */
    public static void logAdjustNum() {
        HashMap<String, String> editorAdjustNumMap = new HashMap<>(13);
        long foundationId = MakeupSessionCache.getInstance().getValue(1);
        if (foundationId > 0) {
            int foundationProgress = MakeupSessionCache.getInstance().getIntParam(foundationId);
            if (foundationProgress >= 0) {
                editorAdjustNumMap.put("粉底", String.valueOf(foundationProgress));
            }
        }
        long lipColorId = MakeupSessionCache.getInstance().getValue(2);
        if (lipColorId > 0) {
            int lipColorProgress = MakeupSessionCache.getInstance().getIntParam(lipColorId);
            if (lipColorProgress >= 0) {
                editorAdjustNumMap.put("唇彩", String.valueOf(lipColorProgress));
            }
        }
        long blushColorId = MakeupSessionCache.getInstance().getValue(601);
        if (blushColorId > 0) {
            int blushColorProgress = MakeupSessionCache.getInstance().getIntParam(blushColorId);
            if (blushColorProgress >= 0) {
                editorAdjustNumMap.put("腮红颜色", String.valueOf(blushColorProgress));
            }
        }
        long eyeBrowId = MakeupSessionCache.getInstance().getValue(4);
        if (eyeBrowId > 0) {
            int eyeBrowProgress = MakeupSessionCache.getInstance().getIntParam(eyeBrowId);
            if (eyeBrowProgress >= 0) {
                editorAdjustNumMap.put("眉毛", String.valueOf(eyeBrowProgress));
            }
        }
        long hairId = MakeupSessionCache.getInstance().getValue(12);
        if (hairId > 0) {
            // Hair is looked up with getIdIndex on its id, unlike the other parts, which use
            // getIntParam.
            int makeupHairProgress = MakeupSessionCache.getInstance().getIdIndex(hairId);
            if (makeupHairProgress >= 0) {
                editorAdjustNumMap.put("染发", String.valueOf(makeupHairProgress));
            }
        }
        long eyeShadowId = MakeupSessionCache.getInstance().getValue(5);
        if (eyeShadowId > 0) {
            int eyeShadowProgress = MakeupSessionCache.getInstance().getIntParam(eyeShadowId);
            if (eyeShadowProgress >= 0) {
                editorAdjustNumMap.put("眼影", String.valueOf(eyeShadowProgress));
            }
        }
        long eyelashesId = MakeupSessionCache.getInstance().getValue(11);
        if (eyelashesId > 0) {
            int eyelashesProgress = MakeupSessionCache.getInstance().getIntParam(eyelashesId);
            if (eyelashesProgress >= 0) {
                editorAdjustNumMap.put("睫毛", String.valueOf(eyelashesProgress));
            }
        }
        long eyeLineId = MakeupSessionCache.getInstance().getValue(10);
        if (eyeLineId > 0) {
            int eyeLineProgress = MakeupSessionCache.getInstance().getIntParam(eyeLineId);
            if (eyeLineProgress >= 0) {
                editorAdjustNumMap.put("眼线", String.valueOf(eyeLineProgress));
            }
        }
        long lensId = MakeupSessionCache.getInstance().getValue(7);
        if (lensId > 0) {
            int lensProgress = MakeupSessionCache.getInstance().getIntParam(lensId);
            if (lensProgress >= 0) {
                editorAdjustNumMap.put("美瞳", String.valueOf(lensProgress));
            }
        }
        long wrinkleId = MakeupSessionCache.getInstance().getValue(9);
        if (wrinkleId > 0) {
            int wrinkleProgress = MakeupSessionCache.getInstance().getIntParam(wrinkleId);
            if (wrinkleProgress >= 0) {
                editorAdjustNumMap.put("双眼皮", String.valueOf(wrinkleProgress));
            }
        }
        long eyeId = MakeupSessionCache.getInstance().getValue(6);
        if (eyeId > 0) {
            int eyeProgress = MakeupSessionCache.getInstance().getIntParam(eyeId);
            if (eyeProgress >= 0) {
                editorAdjustNumMap.put("五官立体", String.valueOf(eyeProgress));
            }
        }
        long stickerId = MakeupSessionCache.getInstance().getValue(8);
        if (stickerId > 0) {
            int stickerProgress = MakeupSessionCache.getInstance().getIntParam(stickerId);
            if (stickerProgress >= 0) {
                editorAdjustNumMap.put("装扮", String.valueOf(stickerProgress));
            }
        }
        // The theme's value comes from getNameIndex on its id and is included only when it is 0 or
        // more.
        ThemeMakeupConcrete currentTheme = MakeupSessionCache.getInstance().getCurrentTheme();
        if (currentTheme != null && !TextUtils.isEmpty(currentTheme.getMakeupId())) {
            int themeProgress = MakeupSessionCache.getInstance().getNameIndex(currentTheme.getMakeupId());
            if (themeProgress >= 0) {
                editorAdjustNumMap.put("主题妆容", themeProgress + "");
            }
        }
        if (!editorAdjustNumMap.isEmpty()) {
            AnalyticsAgent.logEvent("editor_adjust_num", EventType.ACTION, editorAdjustNumMap);
        }
    }

    /**
     * Sends a count of used materials. With a backup theme that is not the none theme, the count
     * comes from countActiveValues under 整妆调整子项个数. Otherwise the twelve parts below are counted
     * when their id is above zero, giving 0 to 12 under 素材个数.
     */
    public static void logMaterialUseNum() {
        HashMap<String, String> editorMaterialUseNumMap = new HashMap<>(2);
        ThemeMakeupConcrete currentTheme = MakeupSessionCache.getInstance().getBackupTheme();
        if (currentTheme != null && !ThemeMakeupDataManager.isNoneConcrete(currentTheme)) {
            editorMaterialUseNumMap.put("整妆调整子项个数", MakeupSessionCache.getInstance().countActiveValues() + "");
        } else {
            int makeupItemCount = 0;
            long foundationId = MakeupSessionCache.getInstance().getValue(1);
            if (foundationId > 0) {
                makeupItemCount++;
            }
            long lipColorId = MakeupSessionCache.getInstance().getValue(2);
            if (lipColorId > 0) {
                makeupItemCount++;
            }
            // Blush is counted by its color key 601, not its style key 3.
            long blushId = MakeupSessionCache.getInstance().getValue(601);
            if (blushId > 0) {
                makeupItemCount++;
            }
            long eyeBrowId = MakeupSessionCache.getInstance().getValue(4);
            if (eyeBrowId > 0) {
                makeupItemCount++;
            }
            long hairId = MakeupSessionCache.getInstance().getValue(12);
            if (hairId > 0) {
                makeupItemCount++;
            }
            long eyeShadowId = MakeupSessionCache.getInstance().getValue(5);
            if (eyeShadowId > 0) {
                makeupItemCount++;
            }
            long eyeLashesId = MakeupSessionCache.getInstance().getValue(11);
            if (eyeLashesId > 0) {
                makeupItemCount++;
            }
            long eyeLineId = MakeupSessionCache.getInstance().getValue(10);
            if (eyeLineId > 0) {
                makeupItemCount++;
            }
            long lensId = MakeupSessionCache.getInstance().getValue(7);
            if (lensId > 0) {
                makeupItemCount++;
            }
            long wrinkleId = MakeupSessionCache.getInstance().getValue(9);
            if (wrinkleId > 0) {
                makeupItemCount++;
            }
            long eyeId = MakeupSessionCache.getInstance().getValue(6);
            if (eyeId > 0) {
                makeupItemCount++;
            }
            long stickerId = MakeupSessionCache.getInstance().getValue(8);
            if (stickerId > 0) {
                makeupItemCount++;
            }
            // With no theme and nothing selected this still reports "0", so the event is sent for
            // an empty session.
            editorMaterialUseNumMap.put("素材个数", makeupItemCount + "");
        }
        // Exactly one of the two keys is present each time.
        AnalyticsAgent.logEvent("editor_materal_usenum", EventType.ACTION, editorMaterialUseNumMap);
    }

    /**
     * These five events carry no parameters; each marks only its own event name.
     */
    public static void logLipTexture() {
        AnalyticsAgent.logEvent("editor_lip_texture", EventType.ACTION);
    }

    public static void logEyelashColor() {
        AnalyticsAgent.logEvent("editor_eyelash_color", EventType.ACTION);
    }

    public static void logEyelinerColor() {
        AnalyticsAgent.logEvent("editor_eyeliner_color", EventType.ACTION);
    }

    public static void logEyebrowColor() {
        AnalyticsAgent.logEvent("editor_eyebrow_color", EventType.ACTION);
    }

    public static void logBlushType() {
        AnalyticsAgent.logEvent("editor_blush_type", EventType.ACTION);
    }
}
