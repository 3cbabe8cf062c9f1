package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLES20;
import android.support.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The device's GL version and GPU, for the frame-rate report. Unknown values are empty.
 */
public class GlInfo {

    public static String getGlVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        return info == null ? "" : info.getGlEsVersion();
    }

    /**
     * Renderer name of the GL context current on this thread.
     */
    public static String getGpuProduct() {
        String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
        return renderer == null ? "" : renderer;
    }

    /**
     * Highest GPU clock the kernel reports, in Hz.
     */
    @WorkerThread
    public static String getGpuSpeed() {
        File file = new File("/sys/class/kgsl/kgsl-3d0/max_gpuclk");
        if (!file.canRead()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
