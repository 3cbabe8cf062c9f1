/*
 * Builds analytics events for the selfie camera's photo and video save, makeup material, editor,
 * back-button and face-analysis screens. Each static method collects state from the
 * SelfieSaveManager singleton, CameraSettings or its own arguments. It puts that state into a
 * HashMap of Chinese label keys to string values and sends it through AnalyticsAgent.logEvent as
 * an ACTION event. The nested classes only group methods by screen and share no state, so values
 * reflect whatever SelfieSaveManager holds at call time. Several methods send nothing when their
 * input is null or empty.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraRealTimeMakeupManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.MakeupFilterManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.SelfieSaveManager;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.Locale;

/**
 * Stats - 拍照页打点统计
 */
public interface SelfieEventReporter {

    /**
     * Events sent when a photo is saved: general save flags, beauty slider values and filter
     * strength.
     */
    class PhotoSaveStats {
        public static void logPhotoSave() {
            HashMap<String, String> map = new HashMap<>(8);

            MTFaceData faceData = SelfieSaveManager.getInstance().getFaceMesh();
            if (faceData != null) {
                // Face label: a count of 1 gives 单人脸, any other nonzero count is formatted with
                // Locale.US (3 gives 3人脸), and 0 or missing face data both give 识别不到人脸.
                int faceCount = faceData.getFaceCounts();
                if (faceCount == 1) {
                    map.put("人脸识别", "单人脸");
                } else if (faceCount != 0) {
                    map.put("人脸识别", String.format(Locale.US, "%d人脸", faceCount));
                } else {
                    map.put("人脸识别", "识别不到人脸");
                }
            } else {
                map.put("人脸识别", "识别不到人脸");
            }

            // The 原图 key is only present for unedited photos; edited saves omit it rather than
            // sending a negative value.
            if (!SelfieSaveManager.getInstance().isEdited()) {
                map.put("原图", "原图");
            }

            map.put("实时妆容开关", SelfieSaveManager.getInstance().isMakeupEnabled() ? "开" : "关");

            map.put("快速拍照", CameraSettings.isQuickPhotoEnabled() ? "开" : "关");

            map.put("水印开关", CameraSettings.isWatermarkEnabled() ? "水印开关开" : "水印开关关");

            AnalyticsAgent.logEvent("camera_photo_save", EventType.ACTION, map);
        }

        public static void logSlideBarValues() {
            // The array is indexed by FaceLiftPart ordinals, so it must be longer than the largest
            // ordinal read here, and reordering that enum changes which slot each label reports; a
            // null array sends no event at all.
            int[] beautify = SelfieSaveManager.getInstance().getFacePoints();
            if (beautify != null) {
                HashMap<String, String> map = new HashMap<>(11);

                map.put("瘦脸",
                        String.valueOf(beautify[CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE.ordinal()]));
                map.put("磨皮",
                        String.valueOf(beautify[CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal()]));
                map.put("美白",
                        String.valueOf(beautify[CameraRealTimeMakeupManager.FaceLiftPart.WHITEN.ordinal()]));
                map.put("大眼",
                        String.valueOf(beautify[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()]));
                map.put("下巴",
                        String.valueOf(beautify[CameraRealTimeMakeupManager.FaceLiftPart.CHIN.ordinal()]));
                map.put("鼻翼",
                        String.valueOf(beautify[CameraRealTimeMakeupManager.FaceLiftPart.NOSE.ordinal()]));
                // Appending "" yields the same decimal text as String.valueOf above, e.g. 35
                // becomes "35".
                map.put("唇形",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.MOUTH.ordinal()] + "");
                map.put("眼距",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE.ordinal()] + "");
                map.put("小脸",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE.ordinal()] + "");
                map.put("窄脸",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE.ordinal()] + "");
                map.put("发际线",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE.ordinal()] + "");

                AnalyticsAgent.logEvent("camera_save_slide_bar_value", EventType.ACTION,
                        map);
            }
        }

        public static void logFilterSlideBarValue() {
            MakeupFilter makeupFilter = SelfieSaveManager.getInstance().getMakeupFilter();
            // Without a current filter nothing is logged.
            if (makeupFilter == null) {
                return;
            }

            HashMap<String, String> map = new HashMap<>(2);
            // The original filter reports only 滤镜=原图; any other filter sends its id plus the
            // effective alpha from MakeupFilterManager, so the slider key is absent for the
            // original.
            if (MakeupFilterManager.isOriginal(makeupFilter)) {
                // No filter applied: only the original image is reported.
                map.put("滤镜", "原图");
            } else {
                map.put("滤镜", makeupFilter.getFilterId());
                map.put("滤镜滑竿值",
                        MakeupFilterManager.getEffectiveAlpha(makeupFilter) + "");
            }

            AnalyticsAgent.logEvent("camera_save_filter_slide_bar_value", EventType.ACTION,
                    map);
        }
    }

    /**
     * Single event describing a saved video, combining session state, the two caller flags and the
     * beauty slider values.
     */
    class VideoSaveStats {
        public static void logVideoSave(boolean isSaveBackgroundSound, boolean isSaveMenuTapped) {
            HashMap<String, String> map = new HashMap<>(8);

            map.put("摄像头",
                    SelfieSaveManager.getInstance().isFaceDetected() ?
                            "后置"
                            : "前置");

            // The value read here feeds both labels: 10 or more gives 是 for 是否自动完成, and the same
            // number plus "s" is the duration, e.g. 7 gives 否 and "7s".
            int seconds = SelfieSaveManager.getInstance().getFaceCount();
            map.put("是否自动完成",
                    seconds >= 10 ? "是" :
                            "否");
            map.put("视频时长", seconds + "s");

            map.put("视频背景音",
                    isSaveBackgroundSound ? "开启"
                            : "关闭");

            map.put("保存方式",
                    isSaveMenuTapped ? "点击保存" : "分享保存");

            String makeupId = SelfieSaveManager.getInstance().getMakeupId();
            // 原图 and 主题妆容 are mutually exclusive: unedited sends 原图, edited with a non-empty
            // makeup id sends the id, and edited with a null or empty id sends neither key.
            if (!SelfieSaveManager.getInstance().isEdited()) {
                map.put("原图",
                        "原图");
            } else if (!TextUtils.isEmpty(makeupId)) {
                map.put("主题妆容", makeupId);
            }

            int[] beautify = SelfieSaveManager.getInstance().getFacePoints();
            // Same ordinal-indexed lookup as logSlideBarValues but with the 美颜设置 prefix; a null
            // array simply leaves these eleven keys out while the event is still sent.
            if (beautify != null) {
                map.put("美颜设置瘦脸",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE.ordinal()] + "");
                map.put("美颜设置磨皮",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal()] + "");
                map.put("美颜设置美白",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.WHITEN.ordinal()] + "");
                map.put("美颜设置大眼",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()] + "");
                map.put("美颜设置下巴",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.CHIN.ordinal()] + "");
                map.put("美颜设置鼻翼",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.NOSE.ordinal()] + "");
                map.put("美颜设置唇形",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.MOUTH.ordinal()] + "");
                map.put("美颜设置眼距",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE.ordinal()] + "");
                map.put("美颜设置小脸",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE.ordinal()] + "");
                map.put("美颜设置窄脸",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE.ordinal()] + "");
                map.put("美颜设置发际线",
                        beautify[CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE.ordinal()] + "");
            }

            map.put("水印开关",
                    CameraSettings.isWatermarkEnabled() ?
                            "水印开关开" :
                            "水印开关关");

            AnalyticsAgent.logEvent("cameraAR_videosave", EventType.ACTION, map);
        }
    }

    /**
     * Events for the makeup material chosen at save time, slider adjustments, editor visibility
     * and back clicks.
     */
    class SelfieSaveStats {
        public static void logSaveMaterialAll(ThemeMakeupConcrete makeupConcrete, MouthType mouthType, HashMap<PartPosition, Long> regionCodeList, boolean isRecording, boolean isUseUserTop) {
            HashMap<String, String> map = new HashMap<String, String>(32);
            // For a non-null, non-empty concrete exactly one of this flag and isDefaultARMakeup
            // holds, split by getIsAR; a null or "none" concrete makes both false so 主题妆容 and 造型
            // are both 无.
            boolean isDefaultRealTimeMakeup = makeupConcrete != null && !ThemeMakeupDataManager.isNoneConcrete(makeupConcrete) && !makeupConcrete.getIsAR();
            if (isDefaultRealTimeMakeup) {
                map.put("主题妆容", makeupConcrete.getMakeupId());
                map.put("是否来自HOT", makeupConcrete.getIsRecommend() ? "是" : "否");

                // 滑竿调整, 调高，调低
                int defaultAlpha = makeupConcrete.getRealTimeAlpha();
                int currentAlpha = makeupConcrete.getAlphaForRealTimeMakeup();
                // Compares the current real-time alpha with the concrete's default: with default
                // 70, current 80 gives 滑竿调高, 70 gives 滑竿不调 and 60 gives 滑竿调低.
                String sliderUse = currentAlpha > defaultAlpha ? "滑竿调高" : (currentAlpha == defaultAlpha ? "滑竿不调" : "滑竿调低");
                map.put("妆容滑竿值", sliderUse);
            } else {
                map.put("主题妆容", "无");
            }

            boolean isDefaultARMakeup = makeupConcrete != null && !ThemeMakeupDataManager.isNoneConcrete(makeupConcrete) && makeupConcrete.getIsAR();
            if (isDefaultARMakeup) {
                map.put("造型", makeupConcrete.getMakeupId());
            } else {
                map.put("造型", "无");
            }

            // isRecording picks the scene label: 拍摄 for recording, 拍照 otherwise.
            map.put("场景", isRecording ? "拍摄" : "拍照");

            // Both branches write the same 16 part keys, so the event always has the same shape;
            // with a null or empty map every part is 无, and 唇彩样式 is 无 here even when mouthType is
            // non-null.
            if (regionCodeList == null || regionCodeList.size() == 0) {
                map.put("眼镜", "无");
                map.put("耳环", "无");
                map.put("头饰", "无");
                map.put("唇彩色号", "无");
                map.put("唇彩样式", "无");
                map.put("腮红", "无");
                map.put("腮红样式", "无");
                map.put("眉毛", "无");
                map.put("眉毛颜色", "无");
                map.put("睫毛", "无");
                map.put("睫毛颜色", "无");
                map.put("眼线", "无");
                map.put("眼线颜色", "无");
                map.put("染发", "无");
                map.put("眼影", "无");
                map.put("美瞳", "无");
            } else {
                // Each part's region code is looked up by PartPosition and sent as decimal text,
                // with 无 when the map has no entry for that part.
                Long eyeGlassesRegionCode = regionCodeList.get(PartPosition.EYE_DECORATE);
                map.put("眼镜", eyeGlassesRegionCode != null ? String.valueOf(eyeGlassesRegionCode) : "无");
                Long eardropRegionCode = regionCodeList.get(PartPosition.EARDROP);
                map.put("耳环", eardropRegionCode != null ? String.valueOf(eardropRegionCode) : "无");
                Long headwearRegionCode = regionCodeList.get(PartPosition.HEADWEAR);
                map.put("头饰", headwearRegionCode != null ? String.valueOf(headwearRegionCode) : "无");

                Long mouthRegionCode = regionCodeList.get(PartPosition.MOUTH);
                map.put("唇彩色号", mouthRegionCode != null ? String.valueOf(mouthRegionCode) : "无");
                // Lip style comes from mouthType rather than the map, so it can be set even when
                // PartPosition.MOUTH has no region code.
                map.put("唇彩样式", mouthType == null ? "无" : mouthType.getStaticsName());
                Long blusherColor = regionCodeList.get(PartPosition.BLUSHER_COLOR);
                map.put("腮红", blusherColor != null ? String.valueOf(blusherColor) : "无");
                Long blusher = regionCodeList.get(PartPosition.BLUSHER);
                map.put("腮红样式", blusher != null ? String.valueOf(blusher) : "无");
                Long eyeBrow = regionCodeList.get(PartPosition.EYE_BROW);
                map.put("眉毛", eyeBrow != null ? String.valueOf(eyeBrow) : "无");
                Long eyeBrowColor = regionCodeList.get(PartPosition.EYE_BROW_COLOR);
                map.put("眉毛颜色", eyeBrowColor != null ? String.valueOf(eyeBrowColor) : "无");
                Long eyeLash = regionCodeList.get(PartPosition.EYE_LASH);
                map.put("睫毛", eyeLash != null ? String.valueOf(eyeLash) : "无");
                Long eyeLashColor = regionCodeList.get(PartPosition.EYE_LASH_COLOR);
                map.put("睫毛颜色", eyeLashColor != null ? String.valueOf(eyeLashColor) : "无");
                Long eyeLiner = regionCodeList.get(PartPosition.EYE_LINER);
                map.put("眼线", eyeLiner != null ? String.valueOf(eyeLiner) : "无");
                Long eyeLinerColor = regionCodeList.get(PartPosition.EYE_LINER_COLOR);
                map.put("眼线颜色", eyeLinerColor != null ? String.valueOf(eyeLinerColor) : "无");
                Long hair = regionCodeList.get(PartPosition.HAIR);
                map.put("染发", hair != null ? String.valueOf(hair) : "无");
                Long eyeShadow = regionCodeList.get(PartPosition.EYE_SHADOW);
                map.put("眼影", eyeShadow != null ? String.valueOf(eyeShadow) : "无");
                Long eyePupil = regionCodeList.get(PartPosition.EYE_PUPIL);
                map.put("美瞳", eyePupil != null ? String.valueOf(eyePupil) : "无");
            }

            // Added outside both branches so it is sent for every combination of inputs.
            map.put("是否来自我的妆容", isUseUserTop ? "是" : "否");

            AnalyticsAgent.logEvent("selfie_save_material_all", EventType.ACTION, map);
        }

        public static void logEditorShow() {
            AnalyticsAgent.logEvent("camera_editor_show", EventType.ACTION);
        }

        public static void logEditorBack() {
            AnalyticsAgent.logEvent("camera_editor_back", EventType.ACTION);
        }

        /**
         * The location label depends only on isRecord: the video save confirmation page when true,
         * the photo one when false.
         */
        public static void logBackClick(boolean isRecord) {
            HashMap<String, String> map = new HashMap<String, String>(1);
            map.put("位置", isRecord ? "视频保存确认页" : "拍照保存确认页");
            AnalyticsAgent.logEvent("selfie_back_click", EventType.ACTION, map);
        }

        /**
         * Reports slider numbers: the theme makeup alpha for a non-AR, non-empty concrete, plus
         * the adjustment value of each of eight listed parts found in the map.
         */
        public static void logAdjustNum(ThemeMakeupConcrete concrete, HashMap<PartPosition, Integer> adjustmentChanged) {
            HashMap<String, String> params = new HashMap<String, String>(8);

            // 主题妆容调整滑竿数值
            if (concrete != null && !ThemeMakeupDataManager.isNoneConcrete(concrete) && !concrete.getIsAR()) {
                params.put("主题妆容", String.valueOf(concrete.getAlphaForRealTimeMakeup()));
            }

            if (adjustmentChanged != null && adjustmentChanged.size() != 0) {
                // containsKey rather than a null check is used, so a part present with a null
                // value is sent as the text "null"; parts other than the eight listed are ignored.
                if (adjustmentChanged.containsKey(PartPosition.MOUTH)) {
                    params.put("唇彩", String.valueOf(adjustmentChanged.get(PartPosition.MOUTH)));
                }

                if (adjustmentChanged.containsKey(PartPosition.BLUSHER_COLOR)) {
                    params.put("腮红颜色", String.valueOf(adjustmentChanged.get(PartPosition.BLUSHER_COLOR)));
                }

                if (adjustmentChanged.containsKey(PartPosition.EYE_BROW)) {
                    params.put("眉毛", String.valueOf(adjustmentChanged.get(PartPosition.EYE_BROW)));
                }

                if (adjustmentChanged.containsKey(PartPosition.HAIR)) {
                    params.put("染发", String.valueOf(adjustmentChanged.get(PartPosition.HAIR)));
                }

                if (adjustmentChanged.containsKey(PartPosition.EYE_SHADOW)) {
                    params.put("眼影", String.valueOf(adjustmentChanged.get(PartPosition.EYE_SHADOW)));
                }

                if (adjustmentChanged.containsKey(PartPosition.EYE_LASH)) {
                    params.put("睫毛", String.valueOf(adjustmentChanged.get(PartPosition.EYE_LASH)));
                }

                if (adjustmentChanged.containsKey(PartPosition.EYE_LINER)) {
                    params.put("眼线", String.valueOf(adjustmentChanged.get(PartPosition.EYE_LINER)));
                }

                if (adjustmentChanged.containsKey(PartPosition.EYE_PUPIL)) {
                    params.put("美瞳", String.valueOf(adjustmentChanged.get(PartPosition.EYE_PUPIL)));
                }

            }

            // The event is only sent when at least one value was collected, e.g. an AR concrete
            // with an empty map sends nothing.
            if (params.size() > 0) {
                AnalyticsAgent.logEvent("selfie_adjust_num"
                        , EventType.ACTION, params);
            }
        }

        public static void logMaterialUseNum(HashMap<PartPosition, Long> regionCodeList) {
            if (regionCodeList == null || regionCodeList.size() == 0) {
                return;
            }
            // The count is the number of map entries, one per part with a region code, e.g. a map
            // holding MOUTH, HAIR and EYE_BROW sends 3.
            int materialCount = regionCodeList.size();
            HashMap<String, String> params = new HashMap<String, String>(1);
            params.put("素材个数", String.valueOf(materialCount));
            AnalyticsAgent.logEvent("selfie_materal_usenum"
                    , EventType.ACTION, params);
        }

    }

    /**
     * Face-analysis prompt events; both button clicks share one event name and differ only in the
     * 按键点击 value.
     */
    class FaceAnalysisStats {
        public static void logShow() {
            AnalyticsAgent.logEvent("camera_editor_face_analysis", EventType.ACTION);
        }

        public static void logGoDetectClick() {
            HashMap<String, String> params = new HashMap<String, String>(1);
            params.put("按键点击", "前往检测");
            AnalyticsAgent.logEvent("camera_editor_face_analysis_click", EventType.ACTION, params);
        }

        public static void logLaterClick() {
            HashMap<String, String> params = new HashMap<String, String>(1);
            params.put("按键点击", "稍后");
            AnalyticsAgent.logEvent("camera_editor_face_analysis_click", EventType.ACTION, params);
        }
    }
}
