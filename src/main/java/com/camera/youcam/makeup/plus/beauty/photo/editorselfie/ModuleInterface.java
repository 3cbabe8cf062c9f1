/*
 * Static entry points marked @ExportedMethod that let other modules reach the selfie camera
 * features. Each one hands its arguments to SfCameraActivity, OpCameraActivity or
 * HardwareSwitchManager and adds no logic of its own.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie;

import android.app.Activity;
import android.content.Intent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SfCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.ar.hardware.HardwareSwitchManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.OpCameraActivity;
import com.obtelio.modular.annotation.ExportedMethod;

public class ModuleInterface {
    @ExportedMethod
    public static Class getSelfCameraActCls() {
        // Returns the activity class itself, so the caller can build its own intent.
        return SfCameraActivity.class;
    }

    @ExportedMethod
    public static Intent getSelfieCameraIntent(Activity activity, CameraExtra extra) {
        // Only builds the intent and leaves starting it to the caller, unlike startSelfieCamera.
        return SfCameraActivity.createIntent(activity, extra);
    }

    @ExportedMethod
    public static void initDeviceAdapt() {
        HardwareSwitchManager.initHardwareRecord();
    }

    @ExportedMethod
    public static void starOperatingCamera(Activity activity, H5Param param, int requestCode) {
        // The caller receives the result in its onActivityResult under requestCode.
        OpCameraActivity.startForResult(activity, param, requestCode);
    }

    @ExportedMethod
    public static void startSelfieCamera(Activity activity, CameraExtra extra){
        SfCameraActivity.start(activity, extra);
    }
}
