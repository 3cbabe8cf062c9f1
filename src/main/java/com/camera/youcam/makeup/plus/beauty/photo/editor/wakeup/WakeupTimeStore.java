/*
 * Stores the next wakeup alarm time as a decimal string in a file at d.a() plus
 * .mzxj/wakeup.alarm, so WakeupService can restore the alarm after boot. Both methods skip the
 * file, and loading returns 0, unless WRITE_EXTERNAL_STORAGE is granted and
 * StorageUtil.isStorageAvailable() is true.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.wakeup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.meitu.library.util.d.b_2;
import com.meitu.library.util.d.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WakeupTimeStore {

    private static final String wakeupFilePath = d.a() + File.separator +
            ".mzxj" + File.separator + "wakeup.alarm";

    /**
     * Returns 0 for every failure case: no permission, no storage, a missing or unreadable file,
     * or content that does not parse as a long. A file holding "12345" returns 12345.
     */
    public static long loadWakeupTime() {
        if (ContextCompat.checkSelfPermission(CameraApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || !StorageUtil.isStorageAvailable()) {
            return 0;
        }

        String data = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(wakeupFilePath);
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            data = new String(bytes, "Utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (data != null) {
            try {
                return Long.valueOf(data);
            } catch (Exception e) {
                return 0;
            }
        }

        return 0;
    }

    /**
     * If b_2.b returns null, nothing is saved. Otherwise the file is overwritten with the time's
     * decimal digits and no newline, which is exactly the format loadWakeupTime parses.
     */
    public static void saveWakeupTime(long time) {
        if (ContextCompat.checkSelfPermission(CameraApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || !StorageUtil.isStorageAvailable()) {
            return;
        }

        File file = b_2.b(wakeupFilePath);
        if (file == null) {
            return;
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(String.valueOf(time).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
