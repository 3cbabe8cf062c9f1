package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraRealTimeMakeupManager;
import com.meitu.library.application.BaseApplication;

/**
 * The camera settings the user chooses, kept in the app's preferences.
 */
public class CameraSettings {
    private static final String PREFS = "camera_settings";

    private static SharedPreferences prefs() {
        return BaseApplication.a().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean get(String key, boolean fallback) {
        return prefs().getBoolean(key, fallback);
    }

    private static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static CamProperty.FlashMode getFlashMode() {
        return CamProperty.FlashMode.get(prefs().getInt("flash_mode", CamProperty.FlashMode.CLOSE.value));
    }

    public static void setFlashMode(CamProperty.FlashMode mode) {
        prefs().edit().putInt("flash_mode", mode.value).apply();
    }

    /**
     * The torch is on from the start when the flash mode is the steady light.
     */
    public static boolean isTorchDefaultOn() {
        return getFlashMode() == CamProperty.FlashMode.LIGHT;
    }

    public static CamProperty.DelayMode getDelayMode() {
        return CamProperty.DelayMode.get(prefs().getInt("delay_mode", CamProperty.DelayMode.NORMAL.value));
    }

    public static void setDelayMode(CamProperty.DelayMode mode) {
        prefs().edit().putInt("delay_mode", mode.value).apply();
    }

    public static CamProperty.PreviewRatio getPreviewRatio() {
        return CamProperty.PreviewRatio.get(prefs().getInt("preview_ratio", CamProperty.PreviewRatio._4_3.getValue()));
    }

    public static void setPreviewRatio(CamProperty.PreviewRatio ratio) {
        prefs().edit().putInt("preview_ratio", ratio.getValue()).apply();
    }

    public static boolean isShutterSoundEnabled() {
        return get("shutter_sound", true);
    }

    public static void setShutterSoundEnabled(boolean enabled) {
        set("shutter_sound", enabled);
    }

    /**
     * The countdown beeps follow the shutter sound.
     */
    public static boolean isCountdownSoundEnabled() {
        return isShutterSoundEnabled();
    }

    public static boolean isBeautySoundEnabled() {
        return get("beauty_sound", true);
    }

    /**
     * The beauty sound, as the photo editor's beauty and the selfie countdown read it.
     */
    public static boolean isSoundEnabled() {
        return isBeautySoundEnabled();
    }

    public static void setBeautySoundEnabled(boolean enabled) {
        set("beauty_sound", enabled);
    }

    /**
     * Whether front camera pictures are mirrored.
     */
    public static boolean isFrontFlipEnabled() {
        return get("front_flip", true);
    }

    public static void setFrontFlipEnabled(boolean enabled) {
        set("front_flip", enabled);
    }

    public static boolean isRealTimeMakeupEnabled() {
        return get("real_time_makeup", true);
    }

    public static void setRealTimeMakeupEnabled(boolean enabled) {
        set("real_time_makeup", enabled);
    }

    /**
     * Whether the picture without makeup is saved as well.
     */
    public static boolean isSaveOriginal() {
        return get("save_original", false);
    }

    public static void setSaveOriginal(boolean enabled) {
        set("save_original", enabled);
    }

    /**
     * Whether a picture is saved as soon as it is taken; otherwise it goes to the save page first.
     */
    public static boolean isAutoSaveEnabled() {
        return get("auto_save", false);
    }

    public static boolean isWatermarkEnabled() {
        return get("watermark", false);
    }

    public static void setWatermarkEnabled(boolean enabled) {
        set("watermark", enabled);
    }

    /**
     * Bright eyes.
     */
    public static boolean isBriskEnabled() {
        return get("brisk", true);
    }

    public static void setBriskEnabled(boolean enabled) {
        set("brisk", enabled);
    }

    /**
     * Lighter dark circles under the eyes.
     */
    public static boolean isDiluteBlackEyeEnabled() {
        return get("dilute_black_eye", true);
    }

    public static void setDiluteBlackEyeEnabled(boolean enabled) {
        set("dilute_black_eye", enabled);
    }

    public static boolean isWhiteningTeethEnabled() {
        return get("whitening_teeth", true);
    }

    public static void setWhiteningTeethEnabled(boolean enabled) {
        set("whitening_teeth", enabled);
    }

    public static boolean isRemoveSpotsEnabled() {
        return get("remove_spots", false);
    }

    public static void setRemoveSpotsEnabled(boolean enabled) {
        set("remove_spots", enabled);
    }

    /**
     * The screen lights the face when the front camera takes a picture in the dark.
     */
    public static boolean isFrontFillLightEnabled() {
        return get("front_fill_light", false);
    }

    public static void setFrontFillLightEnabled(boolean enabled) {
        set("front_fill_light", enabled);
    }

    /**
     * A tap on the preview takes the picture.
     */
    public static boolean isQuickPhotoEnabled() {
        return get("quick_photo", false);
    }

    public static void setQuickPhotoEnabled(boolean enabled) {
        set("quick_photo", enabled);
    }

    public static boolean isBeautyModeSelected() {
        return get("beauty_mode", true);
    }

    public static void setBeautyModeSelected(boolean selected) {
        set("beauty_mode", selected);
    }

    /**
     * The saved value (0..100) of a real-time beauty part; an untouched part has its default.
     */
    public static int getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart part) {
        return CameraRealTimeMakeupManager.FaceLiftPart.cachedValue(part);
    }

    /**
     * The saved value as stored, without the cache that FaceLiftPart.initCache fills.
     */
    public static int readFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart part) {
        return prefs().getInt("face_lift_" + part.name(), part.getDefaultValue());
    }

    public static void saveFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart part, int value) {
        prefs().edit().putInt("face_lift_" + part.name(), value).apply();
        CameraRealTimeMakeupManager.FaceLiftPart.updateCache(part, value);
    }

    /**
     * Every part back to its default, and the selected part back to the first.
     */
    public static void resetFaceLiftValues() {
        SharedPreferences.Editor editor = prefs().edit();
        for (CameraRealTimeMakeupManager.FaceLiftPart part : CameraRealTimeMakeupManager.FaceLiftPart.values()) {
            editor.remove("face_lift_" + part.name());
        }
        editor.remove("face_lift_selected");
        editor.apply();
        CameraRealTimeMakeupManager.FaceLiftPart.initCache();
    }

    /**
     * The part last chosen in the beauty panel; smoothing at first.
     */
    public static CameraRealTimeMakeupManager.FaceLiftPart getSelectedFaceLiftPart() {
        String name = prefs().getString("face_lift_selected", null);
        for (CameraRealTimeMakeupManager.FaceLiftPart part : CameraRealTimeMakeupManager.FaceLiftPart.values()) {
            if (part.name().equals(name)) {
                return part;
            }
        }
        return CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH;
    }

    public static void setSelectedFaceLiftPart(CameraRealTimeMakeupManager.FaceLiftPart part) {
        prefs().edit().putString("face_lift_selected", part.name()).apply();
    }

    /** Whether the camera opens with the settings the user changed last time; the start-up turns it off. */
    public static void setCameraSetting(boolean enabled) {
        set("camera_setting", enabled);
    }

    public static int getJpegQuality() {
        return prefs().getInt("jpeg_quality", 95);
    }

    /**
     * Back to the defaults.
     */
    public static void reset() {
        prefs().edit().clear().apply();
    }
}
