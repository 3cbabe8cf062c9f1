/*
 * Stores the beauty editor's settings as key-value preferences in the "MAKEUP_EDIT" store. Each
 * stored item has a static getter and setter pair that share one key string, so a value written by
 * a setter is read back by the getter with the same key. The face-adjustment getters take the
 * caller's fallback because this class fixes no default for them, while the current type falls
 * back to 0 and the per-part sign falls back to false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import com.meitu.library.util.storage.PreferenceUtils;

public class BeautySettings {

    /**
     * Returns 0 until setCurrentType has stored a value.
     */
    public static int getCurrentType() {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_CURRENT_TYPE", 0);
    }

    public static void setCurrentType(int type) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_CURRENT_TYPE", type);
    }

    /**
     * The key is built from the part number, so each type has its own flag: type 3 reads
     * "BEAUTY_PART_NEW_SIGN3" and type -1 reads "BEAUTY_PART_NEW_SIGN-1". setPartNewSign must be
     * given the same number to change that flag.
     */
    public static boolean isPartNewSign(int type) {
        return PreferenceUtils.readBoolean("MAKEUP_EDIT", "BEAUTY_PART_NEW_SIGN" + type, false);
    }

    /**
     * Builds the key the same way as isPartNewSign, so the two stay paired only while both use the
     * same prefix.
     */
    public static void setPartNewSign(int type, boolean isNew) {
        PreferenceUtils.putBoolean("MAKEUP_EDIT", "BEAUTY_PART_NEW_SIGN" + type, isNew);
    }

    /**
     * defValue is passed to the preference lookup as the fallback, so the caller picks the
     * starting strength. The getters below follow the same pattern, each with its own key.
     */
    public static int getSmoothValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_SMOOTH_VALUE", defValue);
    }

    public static void setSmoothValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_SMOOTH_VALUE", value);
    }

    public static int getWhitenValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_WHITEN_VALUE", defValue);
    }

    public static void setWhitenValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_WHITEN_VALUE", value);
    }

    public static int getBigEyesValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_BIG_EYES_VALUE", defValue);
    }

    public static void setBigEyesValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_BIG_EYES_VALUE", value);
    }

    public static int getThinFaceValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_THIN_FACE_VALUE", defValue);
    }

    public static void setThinFaceValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_THIN_FACE_VALUE", value);
    }

    public static int getChinValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_CHIN_VALUE", defValue);
    }

    public static void setChinValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_CHIN_VALUE", value);
    }

    public static int getNoseValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_NOSE_VALUE", defValue);
    }

    public static void setNoseValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_NOSE_VALUE", value);
    }

    public static int getNoseBridgeValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_NOSE_BRIDGE_VALUE", defValue);
    }

    public static void setNoseBridgeValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_NOSE_BRIDGE_VALUE", value);
    }

    public static int getNoseTipValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_NOSE_TIP_VALUE", defValue);
    }

    public static void setNoseTipValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_NOSE_TIP_VALUE", value);
    }

    public static int getMouthValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_MOUTH_VALUE", defValue);
    }

    public static void setMouthValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_MOUTH_VALUE", value);
    }

    public static int getMouthHeightValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_MOUTH_HEIGHT_VALUE", defValue);
    }

    public static void setMouthHeightValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_MOUTH_HEIGHT_VALUE", value);
    }

    public static int getForeheadValue(int defValue) {
        return PreferenceUtils.getInt("MAKEUP_EDIT", "BEAUTY_FOREHEAD_VALUE", defValue);
    }

    public static void setForeheadValue(int value) {
        PreferenceUtils.putInt("MAKEUP_EDIT", "BEAUTY_FOREHEAD_VALUE", value);
    }
}
