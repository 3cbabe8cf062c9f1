/*
 * Reads and writes download values in the DownloadSP preference file through c_2. The values are
 * the version codes and paths for background and notification downloads, whether the home screen
 * should show the background-download dialog, and an on/off switch for background downloads.
 * Getters pass -1, an empty string or true as the fallback, integer and string setters use c_2.b,
 * and boolean setters use c_2.c.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.service.download;

import com.meitu.library.util.d.c_2;

public class DownloadSp {
    private static final String SP_DOWNLOAD = "DownloadSP";
    private static final String SP_BACKGROUND_DOWNLOAD_VERSION_CODE = "BACKGROUND_DOWNLOAD_VERSION_CODE";
    private static final String SP_BACKGROUND_DOWNLOAD_PATH = "BACKGROUND_DOWNLOAD_PATH";
    private static final String SP_HOME_SHOW_BACKGROUND_DOWNLOAD_DIALOG = "HOME_SHOW_BACKGROUND_DOWNLOAD_DIALOG";
    private static final String SP_BACKGROUND_SWITCH = "BACKGROUND_SWITCH";
    private static final String SP_NOTIFICATION_DOWNLOAD_VERSION_CODE = "NOTIFICATION_DOWNLOAD_VERSION_CODE";
    private static final String SP_NOTIFICATION_DOWNLOAD_PATH = "NOTIFICATION_DOWNLOAD_PATH";

    /**
     * -1 matches the "no version" value that DownloadService uses.
     */
    public static int getBackgroundDownloadVersionCode() {
        return c_2.a(SP_DOWNLOAD, SP_BACKGROUND_DOWNLOAD_VERSION_CODE, -1);
    }

    public static void setBackgroundDownloadVersionCode(int versionCode) {
        c_2.b(SP_DOWNLOAD, SP_BACKGROUND_DOWNLOAD_VERSION_CODE, versionCode);
    }

    public static int getNotificationDownloadVersionCode() {
        return c_2.a(SP_DOWNLOAD, SP_NOTIFICATION_DOWNLOAD_VERSION_CODE, -1);
    }

    public static void setNotificationDownloadVersionCode(int versionCode) {
        c_2.b(SP_DOWNLOAD, SP_NOTIFICATION_DOWNLOAD_VERSION_CODE, versionCode);
    }

    /**
     * UpdateDownloader writes this path when an update download completes.
     */
    public static String getBackgroundDownloadPath() {
        return c_2.a(SP_DOWNLOAD, SP_BACKGROUND_DOWNLOAD_PATH, "");
    }

    public static void setBackgroundDownloadPath(String path) {
        c_2.b(SP_DOWNLOAD, SP_BACKGROUND_DOWNLOAD_PATH, path);
    }

    public static String getNotificationDownloadPath() {
        return c_2.a(SP_DOWNLOAD, SP_NOTIFICATION_DOWNLOAD_PATH, "");
    }

    public static void setNotificationDownloadPath(String path) {
        c_2.b(SP_DOWNLOAD, SP_NOTIFICATION_DOWNLOAD_PATH, path);
    }

    /**
     * This flag is true until it is set otherwise; UpdateDownloader sets it to false after a
     * completed download.
     */
    public static boolean isHomeShowBackgroundDownloadDialog() {
        return c_2.a(SP_DOWNLOAD, SP_HOME_SHOW_BACKGROUND_DOWNLOAD_DIALOG, true);
    }

    public static void setHomeShowBackgroundDownloadDialog(boolean enable) {
        c_2.c(SP_DOWNLOAD, SP_HOME_SHOW_BACKGROUND_DOWNLOAD_DIALOG, enable);
    }

    /**
     * 后台下载开关，默认开
     *
     * @return true: 开 false:关
     */
    public static boolean isBackgroundSwitchOn() {
        return c_2.a(SP_DOWNLOAD, SP_BACKGROUND_SWITCH, true);
    }

    public static void setBackgroundSwitch(boolean enable) {
        c_2.c(SP_DOWNLOAD, SP_BACKGROUND_SWITCH, enable);
    }
}
