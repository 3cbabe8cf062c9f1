/*
 * Keeps fixed paths for four package files in the download directory and can delete whichever
 * exist. reportInstalledApps tests four package names with a_2.b and calls c_2.c for each one that
 * passes, and startRecommend calls c_2.a with the application.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;

public class RecommendManager {
    private static final String TAG = "com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.e";

    private static String saveDir;
    private static String meipaiApkPath;
    private static String haibaoApkPath;
    private static String beautyPlusApkPath;
    private static String pomeloApkPath;
    private static CommonAlertDialog dialog;
    private static ArrayList<Object> pendingList;
    public static boolean initialized;
    public static boolean recommendEnabled;
    public static boolean recommendPending;

    static {
        if (saveDir == null) {
            saveDir = StorageUtil.downloadDir + "/";
        }
        if (!new File(saveDir).exists()) {
            new File(saveDir).mkdirs();
        }
        meipaiApkPath = saveDir + "\u7f8e\u62cd.apk";
        haibaoApkPath = saveDir + "\u6d77\u62a5\u5de5\u5382.apk";
        beautyPlusApkPath = saveDir + "BeautyPlus.apk";
        pomeloApkPath = saveDir + "Pomelo.apk";
        initialized = false;
    }

    /**
     * Each of the four files is removed only if it exists; missing files are skipped.
     */
    public static void deleteApkFiles() {
        File meipaiApkFile = new File(meipaiApkPath);
        if (meipaiApkFile.exists()) {
            meipaiApkFile.delete();
        }

        File haibaoApkFile = new File(haibaoApkPath);
        if (haibaoApkFile.exists()) {
            haibaoApkFile.delete();
        }

        File beautyPlusApkFile = new File(beautyPlusApkPath);
        if (beautyPlusApkFile.exists()) {
            beautyPlusApkFile.delete();
        }

        File pomeloApkFile = new File(pomeloApkPath);
        if (pomeloApkFile.exists()) {
            pomeloApkFile.delete();
        }
    }

    /**
     * Passes the "Recommend" key, the package name and true to c_2.c.
     */
    private static void logRecommend(String pkg) {
        com.meitu.library.util.d.c_2.c("Recommend", pkg, true);
    }

    /**
     * Each package name is tested on its own, so one call can report several of them.
     */
    public static void reportInstalledApps() {
        if (com.meitu.library.util.a.a_2.b("com.obtelio.poster")) {
            logRecommend("com.obtelio.poster");
        }
        if (com.meitu.library.util.a.a_2.b("com.obtelio.meipaimv")) {
            logRecommend("com.obtelio.meipaimv");
        }
        if (com.meitu.library.util.a.a_2.b("com.commsource.beautyplus")) {
            logRecommend("com.commsource.beautyplus");
        }
        if (com.meitu.library.util.a.a_2.b("com.obtelio.pomelo")) {
            logRecommend("com.obtelio.pomelo");
        }
    }

    /**
     * Uses the application instance, so callers need no context of their own.
     */
    public static void startRecommend() {
        com.meitu.library.util.d.c_2.a(CameraApplication.getInstance(), "Recommend");
    }
}
