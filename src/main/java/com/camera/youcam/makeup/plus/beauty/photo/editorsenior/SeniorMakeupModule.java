package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.app.Activity;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadPicBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.materialcourse.MaterialCourseSync;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.upload.HairColorUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.upload.PhotoUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.SeniorMakeupPrefs;

/**
 * The photo makeup module as the app reaches it (editorcore's ModuleLoader looks it up by name).
 */
public class SeniorMakeupModule {

    /** Opens the editor on the picture of the session. */
    public static void start(Activity activity, BeautyMakeupExtra extra, int requestCode) {
        BtMakeupActivity.startEditor(activity, extra, requestCode);
    }

    /** Fetches the material courses that the save screen shows for a look. */
    public static void loadMaterialCourseAdData() {
        MaterialCourseSync.syncMaterialCourses();
    }

    /** Whether the save screen may offer the products of a look. */
    public static void setShowEcommerce(boolean show) {
        SeniorMakeupPrefs.setShowMeipu(show);
    }

    /**
     * Sends the pictures kept for later while off Wi-Fi: no-face pictures (type 0), face pictures
     * with their points (type 1) and hair masks (type 2, "folder,picture,mask").
     */
    public static void uploadPicData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (UploadPicBean bean : MakeupDbHelper.getUploadPicBeans(0)) {
                    PhotoUploader.uploadNoFacePhoto(bean.getPicPath(), bean.getLogs());
                }
                for (UploadPicBean bean : MakeupDbHelper.getUploadPicBeans(1)) {
                    PhotoUploader.uploadFacePhoto(bean.getPoints(), bean.getPicPath(), bean.getLogs());
                }
                for (UploadPicBean bean : MakeupDbHelper.getUploadPicBeans(2)) {
                    String[] paths = bean.getPicPath() == null ? new String[0] : bean.getPicPath().split(",");
                    if (paths.length == 3) {
                        HairColorUploader.uploadHairColorImages(paths[0], paths[1], paths[2]);
                    }
                }
                MakeupDbHelper.clearUploadPicBeans();
            }
        });
    }
}
