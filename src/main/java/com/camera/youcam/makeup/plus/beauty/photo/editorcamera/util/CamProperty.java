/*
 * Defines the camera option enums shared by settings and statistics: flash, self-timer delay and
 * preview ratio. Each constant carries an integer code, looked up by a static get that falls back
 * to a default when no constant matches. The constants also hold resource ids and the label sent
 * with photo-taken statistics. PreviewRatio also builds the camera size config and maximum render
 * size for each ratio when the enum is initialised, choosing sizes by the device tier at that
 * moment.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.CameraConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceTierUtil;
import com.meitu.library.camera.MTCamera;

public class CamProperty {

    public enum FlashMode {
        CLOSE(0, R.drawable.camera_flash_off_ibtn_normal, "off"),
        LIGHT(3, R.drawable.camera_flash_always_ibtn_normal, "torch"),
        ;

        public int value;
        @DrawableRes public int resId;
        public String sdkFlashMode;

        FlashMode(int value, @DrawableRes int resId, String sdkFlashMode) {
            this.value = value;
            this.resId = resId;
            this.sdkFlashMode = sdkFlashMode;
        }

        /**
         * Only codes 0 and 3 match; any other code, such as 1 or 2, falls back to CLOSE.
         */
        public static FlashMode get(int value) {
            for (FlashMode flashMode : FlashMode.values()) {
                if (flashMode.value == value) {
                    return flashMode;
                }
            }
            return CLOSE;
        }
    }

    public enum DelayMode {

        NORMAL(0, R.string.setting_delay_close, R.drawable.camera_later_off_ibtn_sel, "延时关", 0),
        TIMING_3(1, R.string.setting_delay_three, R.drawable.camera_later_3s_ibtn_sel, "3s", 1),
        TIMING_6(2, R.string.setting_delay_six, R.drawable.camera_later_6s_ibtn_sel, "6s", 2),
        ;

        public int value;
        @StringRes public int checkTipTextId;
        @DrawableRes public int resId;
        public String statisticsValue;
        public int delayedMode;

        DelayMode(int value, @StringRes int checkTipTextId, @DrawableRes int resId, String statisticsValue,
                 int delayedMode) {
            this.value = value;
            this.checkTipTextId = checkTipTextId;
            this.resId = resId;
            this.statisticsValue = statisticsValue;
            this.delayedMode = delayedMode;
        }

        /**
         * Codes outside 0 to 2 fall back to NORMAL, so an unknown stored value means no delay.
         */
        public static DelayMode get(int value) {
            for (DelayMode mode : DelayMode.values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return NORMAL;
        }
    }

    public enum PreviewRatio {
        /**
         * Both 4:3 and 1:1 request a 1920x1440 preview. The 1:1 constant reuses the 4:3 render
         * size, which depends on _4_3 being declared before it, and adds a top margin to centre
         * the square.
         */
        _4_3(0, new CameraConfig.CameraSizeConfig.Builder(MTCamera.c_2.e)
                .setPreviewSize(new MTCamera.l(1920,
                        1440)).build(), getMaxRenderSize_4_3(), "4:3"),
        _1_1(1, new CameraConfig.CameraSizeConfig.Builder(MTCamera.c_2.f)
                .setPreviewSize(new MTCamera.l(1920,
                        1440)).setPreviewMarginTop(getPreviewMarginTopFor_1_1()).build(), _4_3.mMaxRenderSize, "1:1"),
        /**
         * Full screen uses a 1920x1080 preview with the tier-based 16:9 render size.
         */
        FULL_SCREEN(2, new CameraConfig.CameraSizeConfig.Builder(MTCamera.c_2.a)
                .setPreviewSize(new MTCamera.l(1920,
                        1080)).build(), getMaxRenderSize_16_9(), "全屏"),
        ;

        private String mStatisticsValue;

        private int mValue;
        private CameraConfig.CameraSizeConfig mCameraSizeConfig;

        // 用于相机预览区绑定的RenderView的最大尺寸
        private MTCamera.l mMaxRenderSize;

        PreviewRatio(int value,
                     CameraConfig.CameraSizeConfig cameraSizeConfig,
                     MTCamera.l maxRenderSize,
                     String statisticsValue) {
            mValue = value;
            mCameraSizeConfig = cameraSizeConfig;
            mMaxRenderSize = maxRenderSize;
            mStatisticsValue = statisticsValue;
        }

        /**
         * Unknown codes fall back to _4_3.
         */
        public static PreviewRatio get(int value) {
            for (PreviewRatio ratio : PreviewRatio.values()) {
                if (ratio.mValue == value) {
                    return ratio;
                }
            }
            return _4_3;
        }

        /*
            配置原则：需要根据预览比例来适配宽屏(4：3)的一半为参考，通常情况下保证上下的占比一致。
         */
        private static int getPreviewMarginTopFor_1_1() {
            int widthPixels = com.meitu.library.util.c.a_2.j();
            int height = 4 * widthPixels / 3;
            return (height - widthPixels) / 2;
        }

        @NonNull
        private static MTCamera.l getMaxRenderSize_4_3() {
            if (DeviceTierUtil.isLowEndDevice()) {
                return new MTCamera.l(800, 600);
            } else if (DeviceTierUtil.isMiddleEndDevice()) {
                return new MTCamera.l(960, 720);
            } else {
                return new MTCamera.l(1280, 960);
            }
        }

        @NonNull
        private static MTCamera.l getMaxRenderSize_16_9() {
            if (DeviceTierUtil.isLowEndDevice()) {
                return new MTCamera.l(864, 480);
            } else if (DeviceTierUtil.isMiddleEndDevice()) {
                return new MTCamera.l(960, 540);
            } else {
                return new MTCamera.l(1280, 720);
            }
        }

        @NonNull
        public CameraConfig.CameraSizeConfig getCameraSizeConfig() {
            return mCameraSizeConfig;
        }

        @NonNull
        public MTCamera.l getMaxRenderSize() {
            return mMaxRenderSize;
        }

        public String getStatisticsValue() {
            return mStatisticsValue;
        }

        public int getValue() {
            return mValue;
        }
    }
}
