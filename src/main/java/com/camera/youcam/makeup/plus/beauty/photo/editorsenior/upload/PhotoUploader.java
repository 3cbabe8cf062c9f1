/*
 * Saves the current base bitmap of MakeupBitmapCache as a JPEG no larger than 960 pixels on its
 * long side, then either uploads it or stores it as an UploadPicBean row through MakeupDbHelper.
 * Both public send methods stop early unless ModularConfig reports upload agreement and the upload
 * switch on. They then pick a branch from the isNetwork result and run the work on
 * BackgroundExecutor. Online, a face send requests a token, uploads the file, then posts point
 * data through PhotoApiClient, and the key from the first file upload is kept in ModularConfig so
 * later face sends post only points. No-face sends request a token and upload a file on every
 * call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.upload;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.api.PhotoApiClient;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CommonBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadPicBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadTokenBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.face.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.FileSaver;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.PhotoInfoBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.meitu.core.util.CryptUtil;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

@SuppressWarnings("unused")
public class PhotoUploader {

    private static final String LOG_TAG = "";

    private static int faceCount = 0;
    private static int pointCount = 0;
    /**
     * Face point text shared by both face runnables and read back through getPoints. Each build
     * resets it to empty first, so every send overwrites the value left by the previous one.
     */
    private static String points = "";

    /**
     * 保存人脸照片并上传人脸位置信息，非 WiFi 时先存入数据库
     */
    public static void sendFacePicData(final boolean isAgree) {
        // 网络数据是否同意上传
        if (!ModularConfig.isUploadAgreed()) {
            Debug.a(LOG_TAG, "");
            return;
        }

        if (!ModularConfig.isUploadSwitchOn()) {
            Debug.a(LOG_TAG, "");
            return;
        }
        // The name is created once before scheduling, so saving, the queued row and the later
        // upload all refer to this one path.
        final String picPath = StorageUtil.faceDir + "/" + FileNameUtils
                .createFileName();
        Runnable runn = null;
        // The result picks between uploading now and writing a row. Either way a Runnable is built
        // here and run off the calling thread at the end.
        boolean isNetwork = com.meitu.library.util.e.a_2.d(BaseApplication.a());
        if (isNetwork) {
            runn = new Runnable() {
                @Override
                public void run() {
                    try {
                        // With a stored key the photo is not saved again, because uploadFacePhoto
                        // then posts only the points and never reads picPath.
                        if (TextUtils.isEmpty(ModularConfig.getUploadedPicKey())) {
                            if (!saveUploadPic(picPath)) {
                                Debug.e(LOG_TAG, "saveUploadPic failed:" + picPath);
                                return;
                            }
                        }

                        // 保存的人脸位置信息，将其转化为String格式
                        points = "";
                        // Example with two faces whose point strings are a and b: i=0 gives [a],
                        // i=1 appends a comma and then [b] to give [a],[b], and the wrap below
                        // makes [[a],[b]].
                        for (int i = 0; i < EditorConfig.getInstance().getFaceCount(); i++) {
                            if (i > 0) {
                                points = getPoints() + ",";
                            }
                            points = getPoints() + "[" + EditorConfig.getInstance().getFacePoints(i) + "]";
                        }
                        // With zero faces points stays empty, so nothing is uploaded in this
                        // branch, and a photo saved above is left on disk.
                        if (!TextUtils.isEmpty(getPoints())) {
                            points = "[" + getPoints() + "]";

                            Debug.e(LOG_TAG, ">>>facePosition = " + getPoints());

                            String photoInfo = PhotoInfoBuilder.buildPhotoInfo(isAgree);
                            // The current text is passed as an argument, so the callbacks inside
                            // uploadFacePhoto keep this value even if points is rebuilt later.
                            uploadFacePhoto(getPoints(), picPath, photoInfo);
                        }
                    } catch (Exception e) {
                        // Exceptions from saving, point building or starting the requests are
                        // logged and dropped. Failures inside the API callbacks arrive later
                        // through showError instead.
                        Debug.c(e);
                    }
                }
            };
        } else {

            // 如果未上传的总次数超过限制了就直接返回了
            if (MakeupDbHelper.countUploadPicBeans(1) >= 3) {
                return;
            }
            runn = new Runnable() {
                @Override
                public void run() {
                    // Offline the photo is always saved, because the row stores only its path, not
                    // the image.
                    if (!saveUploadPic(picPath)) {
                        Debug.e(LOG_TAG, "saveUploadPic failed:" + picPath);
                        return;
                    }

                    points = "";
                    for (int i = 0; i < EditorConfig.getInstance().getFaceCount(); i++) {
                        if (i > 0) {
                            points = getPoints() + ",";
                        }
                        points = getPoints() + "[" + EditorConfig.getInstance().getFacePoints(i) + "]";
                    }
                    // Unlike the online branch, an empty points value does not stop the row from
                    // being stored, so a face row can hold no points.
                    if (!TextUtils.isEmpty(getPoints())) {
                        points = "[" + getPoints() + "]";
                    }

                    UploadPicBean bean = new UploadPicBean();
                    bean.setLogs(PhotoInfoBuilder.buildPhotoInfo(isAgree));
                    bean.setPicPath(picPath);
                    bean.setPoints(getPoints());
                    // Face rows use type 1 and no-face rows type 0, matching the values passed to
                    // the count checks.
                    bean.setType(1);
                    bean.setState(0);
                    MakeupDbHelper.insertUploadPicBean(bean);
                    Debug.c(LOG_TAG, bean.toString());
                }
            };
        }
        // runn is never null here, because each branch either assigns it or returns first.
        BackgroundExecutor.execute(runn);
    }

    /**
     * 保存无人脸照片并上传，非 WiFi 时先存入数据库
     */
    public static void sendNoFacePicData(final boolean isAgree) {
        final String picPath = StorageUtil.noFaceDir + "/" + FileNameUtils
                .createFileName();
        if (!ModularConfig.isUploadAgreed()) {
            Debug.a(LOG_TAG, "==客户端不同意上传");
            return;
        }
        if (!ModularConfig.isUploadSwitchOn()) {
            Debug.a(LOG_TAG, "==用户体验上传开关已关闭");
            return;
        }

        Runnable runn = null;
        boolean isNetwork = com.meitu.library.util.e.a_2.d(BaseApplication.a());

        if (isNetwork) {
            runn = new Runnable() {
                @Override
                public void run() {
                    try {
                        // No key is kept for no-face photos, so every online call saves and
                        // uploads a new file.
                        if (saveUploadPic(picPath)) {
                            Debug.a(LOG_TAG, "==同意上传" + "===uploadNoFacePath:" + picPath);
                            String photoInfo = PhotoInfoBuilder.buildPhotoInfo(isAgree);
                            uploadNoFacePhoto(picPath, photoInfo);
                        } else {
                            Debug.e(LOG_TAG, "saveUploadPic failed:" + picPath);
                        }
                    } catch (Exception e) {
                        Debug.c(e);
                    }
                }
            };
        } else {
            // 如果未上传的总次数超过限制了就直接返回了
            if (MakeupDbHelper.countUploadPicBeans(0)
                    >= 3) {
                Debug.c(LOG_TAG, "sendPicData() called with: DBHelper" +
                        ".getAllUnUploadPicDataCount() = [" + MakeupDbHelper
                        .countUploadPicBeans(0) +
                        "]");
                return;
            }
            // The limit above counts type 0 rows, the type this runnable stores, and it logs the
            // count before returning.
            runn = new Runnable() {
                @Override
                public void run() {
                    if (!saveUploadPic(picPath)) {
                        Debug.e(LOG_TAG, "saveUploadPic failed:" + picPath);
                        return;
                    }
                    UploadPicBean bean = new UploadPicBean();
                    bean.setLogs(PhotoInfoBuilder.buildPhotoInfo(isAgree));
                    bean.setPicPath(picPath);
                    bean.setState(0);
                    bean.setType(0);
                    MakeupDbHelper.insertUploadPicBean(bean);
                    Debug.c(LOG_TAG, "=feiwifi=uploadNoFacePath==" + bean
                            .toString());
                }
            };
        }
        BackgroundExecutor.execute(runn);
    }

    /**
     * Package-visible reader of the shared points field, used throughout the face point building.
     */
    static String getPoints() {
        return points;
    }

    /**
     * 把等会要上传的照片保存到指定目录
     */
    public static boolean saveUploadPic(final String picPath) {
        com.meitu.library.util.d.b_2.b(picPath);
        // Only this cached bitmap is saved. If the a_2.a check on it is false, nothing is written
        // and the method returns false.
        Bitmap bmp = MakeupBitmapCache.getInstance().getBaseBitmap();
        boolean isSaveSuccess = false;

        if (com.meitu.library.util.b.a_2.a(bmp)) {
            // 长边缩放到不超过 960
            float scale = 960.0F / Math.max(bmp.getWidth(), bmp.getHeight());
            if (scale < 1) {
                Bitmap dst = com.meitu.library.util.b.a_2.b(bmp,
                        scale, false);
                isSaveSuccess = com.meitu.library.util.b.a_2.a(dst, picPath,
                        Bitmap.CompressFormat.JPEG);
                com.meitu.library.util.b.a_2.b(dst);
            } else {
                isSaveSuccess = com.meitu.library.util.b.a_2.a(bmp, picPath,
                        Bitmap.CompressFormat.JPEG);
            }
        }
        if (isSaveSuccess) {
            // The JPEG just written is read through CryptUtil.deCryptFile2Bytes and the result
            // overwrites the same path. The method returns true only if both the first save and
            // this rewrite succeed.
            byte[] deCryptData = CryptUtil.deCryptFile2Bytes(picPath, false);
            isSaveSuccess = FileSaver.writeBytesToFile(picPath, deCryptData);
        }

        return isSaveSuccess;
    }

    /**
     * 调用接口获取上传token
     */
    public static void uploadFacePhoto(final String point, final String file, final String logs) {
        // 每次上传前都要判断网络情况
        if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
            // When the check fails the send is only logged. Nothing is queued to the database on
            // this path, so the face data is not sent later.
            showError(BaseApplication.a().getResources().getString(R
                    .string.error_network));
            return;
        }
        // Timestamp and device token are read once and reused by every request in this chain,
        // including the final point upload.
        final long timestamp = UserSession.getTimestamp();
        final String xDeviceToken = AppModuleBridge.readDeviceToken
                (BaseApplication.a());

        // 直接获取之前保存的token并上传就可以了
        if (!TextUtils.isEmpty(ModularConfig.getUploadedPicKey())) {
            // Repeat face sends end here: only points and photo info go out, under the key saved
            // by the first successful file upload.
            Debug.e(LOG_TAG, ">>>pic has upload send point");
            uploadPicData(ModularConfig.getUploadedPicKey(), point, logs, timestamp,
                    xDeviceToken);
            return;
        }

        // First face send: a token request that also carries the points, then a file upload with
        // the returned token and key, then uploadPicData.
        PhotoApiClient getTokenClient = new PhotoApiClient();
        getTokenClient.getUploadToken(timestamp, xDeviceToken, point,
                new BaseApiCallback<UploadTokenBean>() {
                    @Override
                    public void onApiErrorUi(ErrorBean error) {
                        showError("getUploadToken APIError = " + error.getError());
                        Debug.c(error.getError());
                    }

                    @Override
                    public void onExceptionUi(APIException e) {
                        showError("getUploadToken postException = " + e.getErrorType());
                        Debug.c(e.getResponse());
                    }

                    @Override
                    public void onParsed(int statusCode, @NonNull UploadTokenBean data) {
                        // 上传token成功后，再调用接口进行图片上传
                        PhotoApiClient uploadClient = new PhotoApiClient();
                        // This callback overrides only onParsed, so saving the key, posting points
                        // and deleting the file happen only after a parsed success. Otherwise the
                        // JPEG stays on disk and the next face send saves and uploads a new one.
                        uploadClient.uploadFile(data.getUpload_token(), data.getKey(), file,
                                new BaseApiCallback<UploadTokenBean>() {
                                    @Override
                                    public void onParsed(int statusCode, @NonNull UploadTokenBean data) {
                                        super.onParsed(statusCode, data);
                                        // 保存key，下次直接使用该key发送点位信息
                                        ModularConfig.saveUploadedPicKey(data.getKey());
                                        // The inner data parameter shadows the token response, so
                                        // the key saved and sent here is the one from the file
                                        // upload response.
                                        uploadPicData(data.getKey(), point, logs, timestamp, xDeviceToken);
                                        // 上传成功之后立即删除该图片
                                        com.meitu.library.util.d.b_2.c(file);
                                        Debug.e(LOG_TAG, ">>>>delete  imageUrl====" + file);
                                        Debug.e(LOG_TAG, ">>>>UploadPic face111 success");

                                    }
                                });
                    }
                });
    }

    /**
     * Posts only the key, point text and photo info. Each outcome is just logged, so a failed post
     * is not retried and the saved key stays in ModularConfig.
     */
    private static void uploadPicData(final String key, final String point, final String logs,
                                      final long timestamp,
                                      final String xDeviceToken) {
        // 直接传人脸的位置信息和具体信息，不传照片文件
        PhotoApiClient pointClient = new PhotoApiClient();
        pointClient.uploadPicData(timestamp, xDeviceToken, key, point, logs,
                new BaseApiCallback<CommonBean>() {
                    @Override
                    public void onApiErrorUi(ErrorBean error) {
                        showError("uploadPic postAPIError = " + error.getError());
                    }

                    @Override
                    public void onExceptionUi(APIException e) {
                        showError("uploadPic postException =" + e.errorType);
                    }

                    @Override
                    public void onParsed(int statusCode, @NonNull CommonBean data) {
                        String pointData = data.getPointdata();
                        Debug.e(LOG_TAG, ">>>>UploadPic success pointData = " + pointData);
                    }
                });
    }

    /**
     * 调用接口进行上传图片
     */
    public static void uploadNoFacePhoto(final String imageUrl, final String files) {

        // 每次上传前都要判断网络情况
        if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
            // imageUrl holds the local JPEG path from sendNoFacePicData, and files holds the
            // photo-info string, which goes with the token request rather than with the file
            // upload.
            showError(BaseApplication.a().getResources().getString(R
                    .string.error_network));
            return;
        }
        final long timestamp = UserSession.getTimestamp();
        final String xDeviceToken = AppModuleBridge.readDeviceToken
                (BaseApplication.a());

        PhotoApiClient getTokenClient = new PhotoApiClient();
        getTokenClient.getUploadNoFaceToken(timestamp, xDeviceToken, files,
                new BaseApiCallback<UploadTokenBean>() {
                    @Override
                    public void onApiErrorUi(ErrorBean error) {
                        showError("getUploadNoFaceToken APIError = " + error.getError());
                        Debug.c(error.getError());
                    }

                    @Override
                    public void onExceptionUi(APIException e) {
                        showError("getUploadNoFaceToken postException = " + e.getErrorType());
                        Debug.c(e.getResponse());
                    }

                    @Override
                    public void onParsed(int statusCode, @NonNull UploadTokenBean data) {
                        // 上传token成功后，再调用接口进行图片上传
                        PhotoApiClient uploadClient = new PhotoApiClient();
                        // As in uploadFacePhoto, only a parsed success deletes the local file. The
                        // token response key is used only for this upload and is not stored.
                        uploadClient.uploadFile(data.getUpload_token(), data.getKey(), imageUrl,
                                new BaseApiCallback<UploadTokenBean>() {
                                    @Override
                                    public void onParsed(int statusCode, @NonNull UploadTokenBean data) {
                                        super.onParsed(statusCode, data);
                                        com.meitu.library.util.d.b_2.c(imageUrl);
                                        Debug.e(LOG_TAG, ">>>>delete  imageUrl====" + imageUrl);
                                        Debug.e(LOG_TAG, ">>>>UploadPic noface success");

                                    }

                                    @Override
                                    public void handleResponse(int statusCode, String response) {
                                        super.handleResponse(statusCode, response);
                                    }
                                });
                    }

                    @Override
                    public void handleResponse(int statusCode, String response) {
                        // Logs the raw status code and body of the token response after the base
                        // handling.
                        super.handleResponse(statusCode, response);
                        Debug.e(LOG_TAG, ">>onResponse>>statusCode==" + statusCode + "==text==" + response);
                    }
                });
    }


    /**
     * Errors from every upload step are only written to the log, and no message is shown to the
     * user.
     */
    private static void showError(String msg) {
        Debug.e(LOG_TAG, ">>>uploadPic error = " + msg);
    }
}
