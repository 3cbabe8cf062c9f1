package com.camera.youcam.makeup.plus.beauty.photo.editorcore.storage;

import android.content.Context;

import com.meitu.library.application.BaseApplication;

import java.io.File;

/**
 * Where the app keeps its files: its folder on external storage, or its private files folder
 * when there is no external storage. Paths have no trailing slash.
 */
public class AppStorage {

    public static final String ROOT_DIR = rootOf(BaseApplication.a());
    public static final String ROOT_PATH = ROOT_DIR;
    public static final String rootDir = ROOT_DIR;
    public static final String baseDir = ROOT_DIR;
    public static final String photoDir = ROOT_DIR + "/Photo";

    private static String rootOf(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
