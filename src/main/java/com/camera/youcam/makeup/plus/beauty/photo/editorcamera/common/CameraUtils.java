package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.common;

import android.hardware.Camera;

/**
 * Which cameras the device has.
 */
public class CameraUtils {

    private static boolean hasCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static boolean hasBothCameras() {
        return hasFrontCamera() && hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean canSwitchCamera() {
        return hasBothCameras();
    }

    /**
     * The camera opens on the front camera when there is one.
     */
    public static boolean isFrontFacing() {
        return hasFrontCamera();
    }

    /**
     * Front pictures can be mirrored only with a front camera.
     */
    public static boolean isFrontFlipSupported() {
        return hasFrontCamera();
    }
}
