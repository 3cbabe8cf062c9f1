/*
 * Static entry point that forwards the hardware recording check to HardwareSwitchManager.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.ar.hardware;

public class HardwareSwitch {

    public static boolean isHardwareRecordEnabled() {
        return HardwareSwitchManager.isHardwareRecordEnabled();
    }
}
