/*
 * Builds Chinese-labelled parameter maps for camera analytics events and hands them to
 * AnalyticsAgent.logEvent. The two public photo-taken entry points differ only in how they fill
 * the entrance label and the makeup flags. Both then go through sendPhotoTakenEvent, which adds
 * the camera, flash, quick-photo and resolution values, read from CameraSettings when it is
 * called. TakeType supplies the label for each trigger, and FaceCountStatistics sends a separate
 * event with a single value.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.statistics;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.Map;

public interface CameraStatistics {

    class PhotoTakenStatistics {

        /**
         * Optional entries are left out rather than sent empty: light adjustment when
         * illuminationAdjust is negative, the realtime makeup switch when enableRealtimeMakeup is
         * null, and the original-photo marker when hasMakeup is true. For example,
         * illuminationAdjust 2 records the raised value, 1 records the lowered value, and 0 or 5
         * record the unchanged value.
         */
        private static void sendPhotoTakenEvent(String from, boolean isUseBackCameraMode, TakeType type, CamProperty.DelayMode
                delayMode, int illuminationAdjust, CamProperty.PreviewRatio ratio, boolean hasMakeup, Boolean enableRealtimeMakeup) {
            HashMap<String, String> param = new HashMap<>(11);
            param.put("拍照入口", from);
            param.put("拍照方式", type.getMTStatisticsValue());
            param.put("延时", delayMode.statisticsValue);
            if (illuminationAdjust >= 0) {
                // 2 为调高，1 为调低，其余为不变
                String statisticsValue =
                        ((illuminationAdjust == 2) ? "调高" : ((illuminationAdjust == 1) ? "调低" : "不变"));
                param.put("光线调整", statisticsValue);
            }
            if (isUseBackCameraMode) {
                param.put("摄像头", "后置");
                // For the back camera the flash entry is added only for LIGHT or CLOSE; any other
                // value from CameraSettings leaves the key out, while the front camera always
                // records its fill-light state instead.
                String flashMode = null;
                CamProperty.FlashMode flash = CameraSettings.getFlashMode();
                if (flash == CamProperty.FlashMode.LIGHT) {
                    flashMode = "后置闪光常亮";
                } else if (flash == CamProperty.FlashMode.CLOSE) {
                    flashMode = "后置闪光关";
                }
                if (flashMode != null) {
                    param.put("闪光灯", flashMode);
                }
            } else {
                param.put("摄像头", "前置");
                String flash = CameraSettings.isFrontFillLightEnabled() ? "前置补光开启" : "前置补光关闭";
                param.put("闪光灯", flash);
            }
            param.put("快速拍照", CameraSettings.isQuickPhotoEnabled() ? "开" : "关");
            param.put("拍照分辨率", ratio.getStatisticsValue());
            // A null Boolean means the caller has no realtime switch to report, so the key is
            // omitted rather than recorded as off.
            if (enableRealtimeMakeup != null) {
                param.put("实时妆容开关", enableRealtimeMakeup ? "开" : "关");
            }
            if (!hasMakeup) {
                param.put("原图", "原图");
            }
            AnalyticsAgent.logEvent("camera_phototaken", EventType.ACTION, param);
            Debug.a("tester", param.toString());
        }

        /**
         * 高级美妆模式拍照
         */
        public static void logMakeupPhotoTaken(boolean useBackCameraMode, TakeType takeType, CamProperty.DelayMode delayMode, int
                illuminationAdjust,
                                               CamProperty.PreviewRatio previewRatio) {
            // Always passes hasMakeup false, so these events carry the original-photo marker, and
            // passes null for the realtime switch, so that key is absent.
            sendPhotoTakenEvent("高级美妆", useBackCameraMode, takeType, delayMode, illuminationAdjust, previewRatio,
                    false,
                    null);
        }

        /**
         * 自拍模式拍照
         *
         * @param isUseBackCameraMode true为后置，false为前置
         * @param takeType            拍照方式
         * @param delayMode           延时模式
         * @param illuminationAdjust  光线调整：2为调高，1为调低，其余为不变，小于0时不上报
         * @param previewRatio        预览比例
         * @param hasMakeup           false时记为原图
         */
        public static void logPhotoTakenFrom(boolean isUseBackCameraMode, TakeType takeType, CamProperty.DelayMode
                delayMode, int illuminationAdjust, CamProperty.PreviewRatio previewRatio, boolean hasMakeup, boolean
                enableRealtimeMakeup, String from) {
            // A from value of "MAIN_TO_SELFIE" becomes the home-page label, and a null or empty
            // value becomes the catch-all label; any other string is forwarded unchanged as the
            // entrance.
            String entrance;
            if ("MAIN_TO_SELFIE".equals(from)) {
                entrance = "首页";
            } else if (TextUtils.isEmpty(from)) {
                entrance = "其他";
            } else {
                entrance = from;
            }

            sendPhotoTakenEvent(entrance, isUseBackCameraMode, takeType, delayMode, illuminationAdjust, previewRatio,
                    hasMakeup, enableRealtimeMakeup);
        }
    }

    class FaceCountStatistics {

        /**
         * The count is sent as its decimal string, so 3 becomes "3".
         */
        public static void logFaceCount(int faceCount) {
            Map<String, String> param = new HashMap<>(1);
            param.put("拍照人脸数", faceCount + "");
            AnalyticsAgent.logEvent("camera_face_num", EventType.ACTION, param);
        }
    }

    /**
     * Each trigger carries the fixed label that camera_phototaken records as the photo method.
     */
    enum TakeType {
        BUTTON("点击拍照按钮拍摄"),
        TOUCH_SCREEN("触屏拍摄"),
        VOLUME_KEY("音量键拍摄"),
        MAKEUP_BUTTON("点击非妆容栏拍照键拍照"),
        MAKEUP_PANEL_BUTTON("点击妆容栏拍照键拍照");

        TakeType(String mtStatisticsValue) {
            mMTStatisticsValue = mtStatisticsValue;
        }

        private String mMTStatisticsValue;

        public String getMTStatisticsValue() {
            return mMTStatisticsValue;
        }
    }
}
