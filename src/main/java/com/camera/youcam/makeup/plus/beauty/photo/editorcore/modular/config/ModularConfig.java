/*
 * Keeps most shared settings in one private preferences file, with each getter holding its own
 * default and each write to that file going through apply; setPicQuality alone writes to
 * DisplayUtil's store. Several getters read one key under different names, such as the four
 * aliases of isUserPlanJoined, so they always agree. UserPlanHelper writes the user_plan key
 * directly by name, so the key names here and there must stay the same.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.meitu.library.application.BaseApplication;

import java.io.File;

/**
 * Settings that the modules share, kept in the "modular_config" preferences: the user's choices
 * (user plan, save folder, profile), what the servers last said (versions, switches) and which
 * guides were already shown. Uploads of the user's pictures need both the user's consent (the
 * user plan) and the server's switch.
 */
public class ModularConfig {

    /**
     * UserPlanHelper.sync opens the file by this name too, so renaming it would split the user
     * plan choice across two files.
     */
    public static final String PREFS_NAME = "modular_config";

    private static SharedPreferences prefs() {
        // Looked up on every call rather than cached; the platform keeps one instance per name in
        // a process, so each call sees the same in-memory values.
        return BaseApplication.a().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean get(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    private static void put(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background; UserPlanHelper.sync
        // uses commit when the user plan choice must be on disk before going on.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void reset() {
        // Clears every key, so each getter falls back to its default: guides show again, the
        // upload switch reads on, the user plan reads off, and the praise start time is taken
        // afresh on its next read.
        prefs().edit().clear().apply();
    }

    // ---- user plan and uploads ----

    public static boolean isUserPlanJoined() {
        return get("user_plan", false);
    }

    public static void setUserPlanJoined(Boolean joined) {
        // Boolean.TRUE.equals maps null to false, so a null choice counts as not joined instead of
        // failing on unboxing.
        put("user_plan", Boolean.TRUE.equals(joined));
    }

    public static boolean isEnabled() {
        return isUserPlanJoined();
    }

    public static boolean isUploadAgreed() {
        return isUserPlanJoined();
    }

    public static boolean isUserExperienceUploadEnabled() {
        return isUserPlanJoined();
    }

    /** The server's switch for uploads of the user experience plan. */
    public static void setUeipSwitch(boolean on) {
        put("ueip_switch", on);
    }

    public static boolean isUploadSwitchOn() {
        // Defaults to on, so until setUeipSwitch has stored a server answer, only the user's
        // choice gates uploads.
        return get("ueip_switch", true);
    }

    public static boolean isClientUploadAllowed() {
        return isUploadSwitchOn();
    }

    public static boolean isCloudEnabled() {
        // Both must hold: joined with the switch never set gives true; joined after the server
        // stored false gives false; never joined gives false whatever the switch.
        return isUploadAgreed() && isUploadSwitchOn();
    }

    public static boolean isSaveAllowed() {
        return isCloudEnabled();
    }

    public static String getUploadedPicKey() {
        // Empty string, not null, when no key has been saved.
        return prefs().getString("uploaded_pic_key", "");
    }

    public static void saveUploadedPicKey(String key) {
        prefs().edit().putString("uploaded_pic_key", key).apply();
    }

    public static boolean isPlanActive() {
        return isUserPlanJoined();
    }

    public static boolean isTrialActive() {
        return get("trial", false);
    }

    public static boolean isDialogSuppressed() {
        return get("dialog_suppressed", false);
    }

    // ---- server answers ----

    public static void setServerVersionCode(int versionCode) {
        prefs().edit().putInt("server_version", versionCode).apply();
    }

    public static void setUpdateVersion(int versionCode) {
        prefs().edit().putInt("update_version", versionCode).apply();
    }

    /** The newest version that the servers told of. */
    public static int getLatestVersionCode() {
        // Each stored version defaults to -1, so the result is -1 until either is set; with
        // server_version 120 and update_version unset it is max(120, -1) = 120.
        return Math.max(prefs().getInt("server_version", -1), prefs().getInt("update_version", -1));
    }

    public static void setUpdateFound(boolean found) {
        put("update_found", found);
    }

    public static boolean isSilentUpdate() {
        return get("silent_update", false);
    }

    public static void setHasPushed(boolean pushed) {
        put("has_pushed", pushed);
    }

    public static void setAuditOpen(boolean open) {
        put("audit_open", open);
    }

    public static void setAuditVersion(String version) {
        prefs().edit().putString("audit_version", version).apply();
    }

    public static void setCommentSwitch(boolean on) {
        put("comment_switch", on);
    }

    public static void setCameraSwitch(boolean on) {
        put("camera_switch", on);
    }

    // ---- praise dialog ----

    public static boolean isPraiseAllowed() {
        return get("praise", true);
    }

    public static void setPraiseShown(boolean allowedAgain) {
        // Writes the same praise key that isPraiseAllowed reads, so passing false makes it return
        // false until this is called with true or reset runs.
        put("praise", allowedAgain);
    }

    /** The servers allow asking for a rating. */
    public static boolean isPraiseTimed() {
        // Reads the comment_switch key that setCommentSwitch stores, and is true while the server
        // has never answered.
        return get("comment_switch", true);
    }

    /** When the app first asked; the count of minutes starts here. */
    public static long getPraiseStartTime() {
        SharedPreferences prefs = prefs();
        // The first read stores the current time; later reads return that stored time until reset
        // clears it.
        if (!prefs.contains("praise_start")) {
            prefs.edit().putLong("praise_start", System.currentTimeMillis()).apply();
        }
        // apply updates the in-memory values at once, so this reads the time just stored; the
        // fallback only applies if the key is still absent.
        return prefs.getLong("praise_start", System.currentTimeMillis());
    }

    public static boolean needClearTime() {
        // True until setClearTime has stored any value, including 0.
        return !prefs().contains("clear_time");
    }

    public static void setClearTime(long time) {
        prefs().edit().putLong("clear_time", time).apply();
    }

    // ---- feedback ----

    public static String getContact() {
        return prefs().getString("contact", "");
    }

    public static void saveContact(String contact) {
        prefs().edit().putString("contact", contact).apply();
    }

    public static boolean hasFeedbackNotify() {
        return get("feedback_notify", false);
    }

    public static boolean hasNewFeedback() {
        return hasFeedbackNotify();
    }

    public static void setHasFeedbackNotify(boolean has) {
        put("feedback_notify", has);
    }

    // ---- saving ----

    /** The folder pictures are saved to, with a trailing separator: the user's choice, else DCIM/Makeup. */
    public static String getPicSavePath() {
        String path = prefs().getString("pic_save_path", null);
        // Only the default path gets a trailing separator here; a path stored by setPicSavePath
        // comes back exactly as stored, so it ends in a separator only if its caller added one.
        if (path == null) {
            path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Makeup").getAbsolutePath() + File.separator;
        }
        return path;
    }

    public static void setPicSavePath(String path) {
        prefs().edit().putString("pic_save_path", path).apply();
    }

    public static String getSaveDir() {
        return getPicSavePath();
    }

    public static String getSaveDirectory() {
        return getPicSavePath();
    }

    public static String getExportDir() {
        return getPicSavePath();
    }

    /** 0 high, 1 ordinary, 2 HD, as the settings screen numbers them. */
    public static void setPicQuality(int quality) {
        // Stored where DisplayUtil.getPicQuality reads it.
        com.meitu.library.util.d.c_2.b(com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DisplayUtil.PREFS,
                com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DisplayUtil.KEY_PIC_QUALITY, quality);
    }

    public static boolean isSavePathPromptShown() {
        return get("save_path_prompt", false);
    }

    public static void setSavePathPromptShown(boolean shown) {
        put("save_path_prompt", shown);
    }

    // ---- profile ----

    public static int getSex() {
        return prefs().getInt("sex", -1);
    }

    public static void setSex(int sex) {
        prefs().edit().putInt("sex", sex).apply();
    }

    public static String getSkinTone() {
        return prefs().getString("skin_tone", "");
    }

    public static void setSkinTone(String skinTone) {
        prefs().edit().putString("skin_tone", skinTone).apply();
    }

    public static void setAccountInfo(String info) {
        prefs().edit().putString("account_info", info).apply();
    }

    // ---- guides ----

    public static boolean shouldShowBucketGuide() {
        // Each guide flag defaults to true, so a guide shows until its setter writes false, and
        // reset makes all of them show again.
        return get("bucket_guide", true);
    }

    public static void setBucketGuideShown() {
        put("bucket_guide", false);
    }

    public static boolean shouldShowScrollGuide() {
        return get("scroll_guide", true);
    }

    public static void setScrollGuideShown() {
        put("scroll_guide", false);
    }

    public static boolean isAdjustGuideFirstShow() {
        return get("adjust_guide", true);
    }

    public static void setAdjustGuideFirstShow(boolean show) {
        put("adjust_guide", show);
    }

    public static boolean needShowHairGuide() {
        return get("hair_guide", true);
    }

    public static void setNeedShowHairGuide(boolean show) {
        put("hair_guide", show);
    }

    public static boolean isShowBeautySettingGuide() {
        return get("beauty_setting_guide", true);
    }

    public static void setShowBeautySettingGuide(boolean show) {
        put("beauty_setting_guide", show);
    }

    public static boolean shouldShowPermissionDialog() {
        return get("permission_dialog", true);
    }
}
