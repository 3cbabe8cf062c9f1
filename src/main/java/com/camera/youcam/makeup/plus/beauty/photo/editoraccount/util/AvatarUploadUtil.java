/*
 * Uploads a local image as the user's avatar in two chained network requests and reports the
 * outcome only through AvatarUploadCallback. The first request sends the device token and gets
 * back an upload token, a storage key and an image URL. The second request uploads the file with
 * that token and key. When the second request returns a non-empty key, onUploadSuccess receives
 * the URL from the first response. A missing response bean or data, an empty key, an API error or
 * an exception all lead to onUploadFailed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadAccountTokenBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadTokenBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

public class AvatarUploadUtil {

  /**
   * The callback must be non-null, because each success and failure branch calls it without a
   * check.
   */
  public static void uploadAvatar(final String localImagePath, FragmentManager fm, final AvatarUploadCallback callback) {

    // The device token read through the app module bridge is the only identity sent with the token
    // request.
    String deviceToken = AppModuleBridge.readDeviceToken(BaseApplication.getApplication());
    com.camera.youcam.makeup.plus.beauty.photo.editorcore.api.UploadApi accountApi = new com.camera.youcam.makeup.plus.beauty.photo.editorcore.api.UploadApi();
    accountApi.requestUploadToken(deviceToken, new BaseApiCallback<UploadAccountTokenBean>() {
      @Override
      public void onParsed(int responseCode, @NonNull UploadAccountTokenBean uploadAccountTokenBean) {
        super.onParsed(responseCode, uploadAccountTokenBean);

        // Without the data bean there is no upload token or key, so the upload cannot start and
        // failure is reported at once.
        if (uploadAccountTokenBean == null || uploadAccountTokenBean.getData() == null) {
          Debug.info(TAG, "bean is null");
          callback.onUploadFailed();
        } else {

          // Declared final so that the nested upload callback can still read the image URL after
          // the file upload finishes.
          final UploadAccountTokenBean.DataBean dataBean = uploadAccountTokenBean.getData();

          Debug.info(TAG, "start upload avatar localImg:" + localImagePath + ", token:" + dataBean.getUpload_token());

          new com.camera.youcam.makeup.plus.beauty.photo.editorcore.api.UploadApi().uploadFile(dataBean.getUpload_token(),
              dataBean.getKey(), localImagePath, new BaseApiCallback<UploadTokenBean>() {
            @Override
            public void onParsed(int responseCode, @NonNull UploadTokenBean uploadTokenBean) {
              // Success is judged only by a non-empty key in the upload response. The URL handed
              // to the caller is the one from the earlier token response, not from this response.
              if (uploadTokenBean != null && !TextUtils.isEmpty(uploadTokenBean.getKey())) {

                String avatarUrl = dataBean.getImg_url();

                callback.onUploadSuccess(avatarUrl);
              } else {
                callback.onUploadFailed();
              }
            }

            @Override
            public void onApiErrorUi(ErrorBean errorBean) {
              super.onApiErrorUi(errorBean);
              // Logs the error text and shows the same text to the user as a toast before the
              // callback reports failure.
              Debug.e(TAG, ">>>update userInfo = " + errorBean.getError());

              ToastUtils.showToast(errorBean.getError());

              callback.onUploadFailed();
            }

            @Override
            public void onExceptionUi(APIException apiException) {
              super.onExceptionUi(apiException);
              // The toast shows the exception's error type rather than its message.
              Debug.info(TAG, "apiE：" + apiException.toString());

              ToastUtils.showToast(apiException.getErrorType());

              callback.onUploadFailed();

            }

            // Reports failure for errors received by this callback, and logs the error detail.
            @Override
            public void onApiErrorReceived(ErrorBean errorBean) {
              super.onApiErrorReceived(errorBean);

              callback.onUploadFailed();

              Debug.e(TAG, ">>>onAPIError = " + errorBean.getError_detail());
            }
          });
        }
      }

      // A failed token request reports failure without showing its own toast here. Any message
      // shown comes from the base callback.
      @Override
      public void onApiErrorUi(ErrorBean errorBean) {
        super.onApiErrorUi(errorBean);
        callback.onUploadFailed();
      }

      @Override
      public void onExceptionUi(APIException apiException) {
        super.onExceptionUi(apiException);
        callback.onUploadFailed();
      }
    });

  }

  /**
   * Log tag shared by the Debug calls in both nested callbacks.
   */
  private static final String TAG = "AvatarUploadUtil";


}
