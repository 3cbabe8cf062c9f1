package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names and places of the pictures the app writes. Working files live under the app folder
 * (StorageUtil.appDir); saved pictures go to the camera folder.
 */
public class FileNameUtils {
    public static final String tempDir = StorageUtil.tempDir;
    public static final String cacheDir = StorageUtil.appDir + "/.cache";
    /**
     * Ends with a slash so getUploadOriFileName and getUploadMaskFileName can be appended
     * directly.
     */
    private static final String UPLOAD_DIR = StorageUtil.appDir + "/.upload/";

    /**
     * Millisecond stamp in Locale.US so the digits stay ASCII on any device locale; two calls in
     * the same millisecond give the same name. A new SimpleDateFormat each call means no formatter
     * is shared between threads.
     */
    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** "MakeUp_20240101_120000_000.jpg". */
    public static String generateFileName() {
        return "MakeUp_" + stamp() + ".jpg";
    }

    public static String createImageName() {
        return generateFileName();
    }

    public static String createFileName() {
        return generateFileName();
    }

    public static String createImageFileName() {
        return generateFileName();
    }

    /**
     * Returns a whole file name, the same as generateFileName.
     */
    public static String getSuffix() {
        return generateFileName();
    }

    public static String getShareSuffix() {
        return "Share_" + stamp() + ".jpg";
    }

    public static String createSelfieName() {
        return "Selfie_" + stamp() + ".jpg";
    }

    /** Folder of saved pictures, made when missing. */
    public static String getRootDirectory() {
        // Public DCIM/Camera folder; mkdirs makes missing parents and does nothing when the folder
        // exists.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Working folder that is emptied at start. */
    public static String getDefaultDir() {
        return tempDir;
    }

    public static String createImagePath() {
        return getRootDirectory() + "/" + generateFileName();
    }

    public static String getSaveImagePath() {
        return createImagePath();
    }

    public static String createJpgPath() {
        return tempDir + "/" + generateFileName();
    }

    /**
     * Fixed names, so each call points at the same file and a later write replaces the earlier
     * one.
     */
    public static String getSharePath() {
        return tempDir + "/share.jpg";
    }

    public static String getTempImagePath() {
        return tempDir + "/temp.jpg";
    }

    public static String createFaceName() {
        return tempDir + "/face_" + stamp() + ".jpg";
    }

    public static String createDetectImageName() {
        return tempDir + "/detect_" + stamp() + ".jpg";
    }

    public static String createShareFileName() {
        return cacheDir + "/" + getShareSuffix();
    }

    public static String createCloudFileName() {
        return cacheDir + "/cloud_" + stamp() + ".jpg";
    }

    public static String getUploadDir() {
        return UPLOAD_DIR;
    }

    public static String getUploadOriFileName() {
        return "ori_" + stamp() + ".jpg";
    }

    public static String getUploadMaskFileName() {
        return "mask_" + stamp() + ".jpg";
    }
}
