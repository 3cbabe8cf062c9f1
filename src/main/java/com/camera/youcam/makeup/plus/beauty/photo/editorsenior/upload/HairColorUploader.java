/*
 * Saves the current base bitmap and a hair mask image and submits the pair through DataCollection.
 * The static initializer links DataCollection's encryption callbacks to MtSecret when the class
 * loads, before either upload method can run. uploadImage checks two config switches and the mask
 * path. Then, on a background thread, saveBitmap writes the base picture into the upload directory
 * and the mask is copied next to it. The pair then either goes to uploadHairColorImages, which
 * copies the files into the path DataCollection supplies and commits the upload, or is recorded as
 * an UploadPicBean row.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.upload;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.appconfig.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadPicBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.labdataanalysis.DataCollection;
import com.meitu.library.labdataanalysis.listener.OnUploadFileListener;
import com.meitu.library.labdataanalysis.model.BaseUploadModel;
import com.meitu.library.util.Debug.Debug;
import com.meitu.secret.MtSecret;

import java.io.IOException;

public class HairColorUploader {
    private static final String TAG = "";

    static {
        // Each callback only forwards its arguments to the MtSecret static method of the same name
        // and returns that result.
        DataCollection.getInstance().init(new DataCollection.MtSecretCallBack() {
            public String DesEnCrypt(String data, String key) {
                return MtSecret.DesEnCrypt(data, key);
            }

            public boolean shiftCrypt(String is_open) {
                return MtSecret.shiftCrypt(is_open);
            }
        });
    }

    /**
     * 上传抠图后的图片
     *
     * @param maskImagePath 抠图后的图片路径
     */
    public static void uploadImage(final String maskImagePath) {
        /** 客户端统计上传开关 是否打开**/
        if (!ModularConfig.isClientUploadAllowed()) {
            // Either switch being off ends the call before any file or thread work starts.
            Debug.c(TAG, "==客户端不同意上传");
            return;
        }

        if (!ModularConfig.isUserExperienceUploadEnabled()) {
            Debug.a(TAG, "==用户体验上传开关已关闭");
            return;
        }

        // An empty path, or one failing the b_2.j check below, returns without reporting anything
        // to the caller.
        if (TextUtils.isEmpty(maskImagePath)) {
            return;
        }

        if (!com.meitu.library.util.d.b_2.j(maskImagePath)) {
            return;
        }

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String uploadDir = FileNameUtils.getUploadDir();
                com.meitu.library.util.d.b_2.a(uploadDir);

                // save ori pic
                String uploadOriPath = uploadDir + FileNameUtils.getUploadOriFileName();
                String uploadMaskPath = uploadDir + FileNameUtils.getUploadMaskFileName();

                // The base picture is saved first, and if that fails the mask is never copied. If
                // the mask copy then fails, the saved original stays in the upload directory.
                boolean saveBitMapSuccess = saveBitmap(uploadOriPath);
                if (!saveBitMapSuccess) {
                    Debug.e(TAG, "保存上传图片失败");
                    return;
                }
                try {
                    com.meitu.library.util.d.b_2.a(maskImagePath, uploadMaskPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                Debug.c(TAG, "uploadOriPath=" + uploadOriPath + ", uploadMaskPath=" + uploadMaskPath);
                // When the a_2.d check on BaseApplication.a() passes, the pair is uploaded right
                // away on this background thread; otherwise it goes to the database.
                if (com.meitu.library.util.e.a_2.d(BaseApplication.a())) {
                    uploadHairColorImages(uploadDir, uploadOriPath, uploadMaskPath);
                } else {
                    //非wifi 状态则存入数据库
                    int size = MakeupDbHelper.countUploadPicBeans(2);
                    // Queueing stops at three rows of type 2. With three or more present, this
                    // pair is not recorded and its files stay in the upload directory.
                    if (size >= 3) {
                        return;
                    }

                    UploadPicBean uploadPicBean = new UploadPicBean();
                    // The paths are joined with commas in the order directory, original, mask, so
                    // whatever reads the row must split them in that order.
                    uploadPicBean.setPicPath(uploadDir + "," + uploadOriPath + "," + uploadMaskPath);
                    uploadPicBean.setType(2);
                    uploadPicBean.setState(0);
                    MakeupDbHelper.insertUploadPicBean(uploadPicBean);
                    Debug.c(TAG, "=非wifi=UploadPicBean==" + uploadPicBean.toString());
                }
            }
        });
    }


    /**
     * @param dir
     * @param uploadOriPath
     * @param uploadMaskPath
     */
    public static void uploadHairColorImages(final String dir, final String uploadOriPath, final String uploadMaskPath) {
        // Does its own file and client-switch checks because it is public; the user-experience
        // switch is not checked here.
        if (!com.meitu.library.util.d.b_2.j(uploadOriPath) || !com.meitu.library.util.d.b_2.j(uploadMaskPath)) {
            return;
        }
        /** 客户端统计上传开关 是否打开**/
        if (!ModularConfig.isClientUploadAllowed()) {
            Debug.c(TAG, "==客户端不同意上传");
            return;
        }
        // Captured once, so createDCFunc and the model's user area get the same country code.
        final String countryCode = AppConfigChecker.getCountryCode();

        // The app name, module id and app id given here are repeated on the model in buildModel,
        // so changing one set means changing the other to keep them equal.
        DataCollection.getInstance()
                .createDCFunc("MakeupPlus", "haircolor", countryCode, "2") //创建功能Moudle方法
                .AddDCModle(new DataCollection.LabOperationCallBack() {
                    @Override
                    public BaseUploadModel getDCModel(String path) {
                        return buildModel(path);
                    }

                    public UploadHairColorMoudle buildModel(String path) {
                        UploadHairColorMoudle model = new UploadHairColorMoudle();
                        model.setAppID("2");                         // AppID
                        model.setAppName("MakeupPlus");                    // App名称
                        model.setModuleID("haircolor");              // 模块定义
                        model.setSystemVersion(com.meitu.library.util.c.a_2.d());   // 设备系統版本
                        model.setDevice(com.meitu.library.util.c.a_2.c());          // 设备型号
                        model.setAppLanguage(LanguageUtil.getLanguage());     // 国际化语种
                        model.setAppBuildVersion(com.meitu.library.util.a.a_2.d());  // App内部升级版本号
                        model.setAppVersion(com.meitu.library.util.a.a_2.d());         // App发布版本号

                        model.setUserArea(countryCode);

                        String oriDestPath = path + "";
                        String maskDestPath = path + "/mask.jpg";
                        // Copy errors are only printed. The model is still returned with the
                        // destination paths, and the finally block passes both source paths to
                        // b_2.c whether or not the copies worked.
                        try {
                            com.meitu.library.util.d.b_2.a(uploadOriPath, oriDestPath);
                            com.meitu.library.util.d.b_2.a(uploadMaskPath, maskDestPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            com.meitu.library.util.d.b_2.c(uploadOriPath);
                            com.meitu.library.util.d.b_2.c(uploadMaskPath);
                        }

                        model.maskImagePath = maskDestPath;
                        model.oriImagePath = oriDestPath;

                        return model;
                    }
                })
                //上传操作
                .commit(BaseApplication.a(), true, new OnUploadFileListener() {
                    @Override
                    public boolean onUploadInNoWifi() {
                        // Always answers false to onUploadInNoWifi.
                        return false;
                    }

                    @Override
                    public void onUploadSuccess(String funcName) {
                        // Only after a successful upload, and only if dir passes b_2.j, is dir
                        // handed to the b_2 helpers; a failed upload is only logged.
                        Debug.c(TAG, "提交到实验室成功：funcName:" + funcName);
                        if (com.meitu.library.util.d.b_2.j(dir)) {
                            com.meitu.library.util.d.b_2.a(com.meitu.library.util.d.b_2.a(dir), true);
                        }
                    }

                    @Override
                    public void onUploadFail(String funcName, String errMsg) {
                        Debug.e(TAG, "" + errMsg + " ,funcName:" + funcName);
                    }
                });
    }


    private static boolean saveBitmap(String uploadOriPath) {
        Bitmap bitmap = MakeupBitmapCache.getInstance().getBaseBitmap();
        if (!com.meitu.library.util.b.a_2.a(bitmap)) {
            return false;
        }

        //保存原图
        float ratio = 960.0f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        boolean saveBitmapSuccess = false;
        // ratio brings the longest side down to 960 pixels. A 1920x1080 bitmap gives 960/1920 =
        // 0.5 and is scaled down before saving, while an 800x600 one gives 1.2 and is saved as is,
        // so images are never enlarged.
        if (ratio < 1.0f) {
            // Only the scaled copy is passed to a_2.b after saving; the cached base bitmap is not.
            Bitmap scaledBitmap = com.meitu.library.util.b.a_2.b(bitmap, ratio, false);
            saveBitmapSuccess = com.meitu.library.util.b.a_2.a(scaledBitmap, uploadOriPath, Bitmap.CompressFormat.JPEG);
            com.meitu.library.util.b.a_2.b(scaledBitmap);
        } else {
            saveBitmapSuccess = com.meitu.library.util.b.a_2.a(bitmap, uploadOriPath, Bitmap.CompressFormat.JPEG);
        }

        return saveBitmapSuccess;
    }

}
