/*
 * Builds output paths for recorded videos. getSaveDirectory picks a public directory by
 * Build.MANUFACTURER: its own folder under external storage for vivo, DCIM/Video for Meizu, and
 * DCIM/Camera/ otherwise. It passes the chosen path to b_2.a before returning it. The create
 * methods append a name made from a fixed prefix and the current time in milliseconds, so two
 * calls in the same millisecond give the same path. videoDir is fixed once at class load from
 * AppStorage.rootDir.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util;

import android.os.Build;
import android.os.Environment;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.storage.AppStorage;
import com.meitu.library.util.d.b_2;

import java.io.File;
import java.util.Date;

public class VideoPaths {
    private static final String videoDir = AppStorage.rootDir + "/Video";

    public static String createVideoFilePath() {
        // The name starts with a slash because the vendor directories below end without one.
        String fileName = "/makeup_video" + "_" + new Date().getTime() + ".mp4";
        return getSaveDirectory() + fileName;
    }

    public static String createNoVoiceVideoPath() {
        // Unlike createVideoFilePath there is no underscore before the timestamp.
        String fileName = "/makeup_video_no_voice" + new Date().getTime() + ".mp4";
        return getSaveDirectory() + fileName;
    }

    public static String getSaveDirectory() {
        String dir;
        // vivo and Meizu devices get vendor-specific directories.
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            dir = getVivoDirectory();
        } else if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            dir = getMeizuDirectory();
        } else {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera/";
        }
        b_2.a(dir);
        return dir;
    }

    public static String getVideoDirectory() {
        b_2.a(videoDir);
        return videoDir;
    }

    private static String getMeizuDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                + File.separator + "Video";
    }

    private static String getVivoDirectory() {
        return Environment.getExternalStorageDirectory().getPath() +  File.separator + "相机";
    }
}
