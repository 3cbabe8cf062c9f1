/*
 * Fixes the app's folder layout under the external storage root and offers storage helpers: free
 * space in KB, an availability check built on it, a low-space check that also shows a toast, and
 * whole-file reading into a String. The paths are computed once, when the class loads, from the
 * external storage directory at that moment.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.os.Environment;
import android.os.StatFs;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 关于安卓内部存储相关操作
 */
public class StorageUtil {
    /**
     * sd卡根目录
     */
    private final static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Every other folder is nested under appDir, and every folder name begins with a dot.
     */
    public static final String appDir = rootDir + "/.MAKEUP";

    /**
     * Unlike the folders below, tempDir has no trailing separator, so callers must add one when
     * joining a file name.
     */
    public static final String tempDir = appDir + "/.temp";

    public static final String feedbackDir = appDir + "/.feedback/";

    public static final String noFaceDir = appDir + "/.NO_FACE_PATH/";

    public static final String faceDir = appDir + "/.FACE_PATH/";

    public static final String upHairMaskDir = appDir + "/.UP_HAIR_MASK_PIC/";

    public static final String downloadDir = appDir + "/.download/";

    /**
     * 获取可用存储空间
     *
     * @return 存储空间大小（KB）
     */
    public static long getAvailableSpaceKb() {
        // -1 is returned when storage isn't mounted or the stat fails, and hasFreeSpace relies on
        // that value.
        long availableSpare = -1;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long blockSize = sf.getBlockSize();
                long availableCount = sf.getAvailableBlocks();
                // Example: 1,000,000 available blocks of 4096 bytes give 4,096,000,000 / 1024 =
                // 4,000,000 KB.
                availableSpare = availableCount * blockSize / 1024;
            }
        } catch (Exception e) {
            Debug.b(e);
        }
        return availableSpare;
    }

    public static void deleteFile(String path) {
        com.meitu.library.util.d.b_2.a(path);
    }

    public static String readFile(String path) {
        final File file = new File(path);
        String outStr = null;
        if (file.exists()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                // The buffer is sized from available() and filled by one read call, and the bytes
                // are decoded with the platform default charset.
                byte[] buffer = new byte[fin.available()];
                fin.read(buffer);
                outStr = new String(buffer);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null when the file does not exist or reading threw.
        return outStr;
    }

    /**
     * 存储设备是否可用
     *
     * @return 存储是否可用
     */
    public static boolean isStorageAvailable() {
        // True whenever storage is mounted and its stat succeeds, even with 0 KB free, since 0
        // passes the >= 0 test.
        return hasFreeSpace();
    }

    /**
     * 检测存储设备是否已满
     *
     * @return 存储空间是否充足
     */
    public static boolean checkSpaceEnough() {
        // When the helper returns false, the sd_full toast is shown and the method reports false.
        if (!com.meitu.library.util.d.d.a(25600)) {
            ToastUtils.showToast(R.string.sd_full);
            return false;
        }
        return true;
    }

    private static boolean hasFreeSpace() {
        return getAvailableSpaceKb() >= 0;
    }
}
