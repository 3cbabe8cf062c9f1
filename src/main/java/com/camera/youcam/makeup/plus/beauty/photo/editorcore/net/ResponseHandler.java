/*
 * Turns a raw HTTP reply into typed callbacks. handleResponse treats codes 401 to 999 as network
 * errors; otherwise it parses the JSON into the subclass's type argument and splits on the
 * business code. Each outcome calls one hook on the calling thread (onSuccess, onError or
 * onApiError), then posts a message so a matching hook (onResponse, onFailure or deliverError)
 * runs on the main thread. handleResponse always ends by posting a dialog dismissal and calling
 * onFinally.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meitu.library.util.Debug.Debug;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseHandler<T extends BaseResponse>
    extends ApiCallback {

  private static final String TAG = BaseApi.TAG;

  private String requestTag = "";
  private String loadingMessage = "";
  private boolean showDialog = false;
  private DialogFragment progressDialog;
  private FragmentManager fragmentManager;
  /**
   * Set only after dismissDialog has run with a fragment manager present.
   */
  private boolean finished;

  private void postDismiss() {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        dismissDialog();
      }
    });
  }

  /**
   * Runs on the main thread via postDismiss. Pending transactions run first, so a dialog whose
   * show is still queued counts as added and gets dismissed. A repeat call does nothing more
   * because isAdded is checked again.
   */
  private void dismissDialog() {

    if (fragmentManager == null) {
      return;
    }
    try {
      fragmentManager.executePendingTransactions();
    } catch (Exception e) {
      Debug.d(TAG, e);
    }
    if (progressDialog != null && progressDialog.isAdded()) {
      try {
        progressDialog.dismissAllowingStateLoss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    finished = true;
  }

  public void onFinally() {

  }

  /**
   * Bound to the main looper, so handleMessage runs there. what 1 calls onResponse with arg1 as
   * the HTTP code, 0 calls onFailure with the parsed code and msg, 3 calls deliverError, and other
   * values are ignored.
   */
  Handler mainHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          onResponse(msg.arg1, (T) msg.obj);
          break;
        case 0:
          BaseResponse baseResponse = (BaseResponse) msg.obj;
          onFailure(baseResponse.getCode(), baseResponse.getMsg());
          break;
        case 3:
          deliverError((APIException) msg.obj);
          break;

      }
    }
  };

  /**
   * 在主线程调用
   *
   * @param statusCode 服务器返回的业务码
   * @param response 服务器返回的错误信息
   */
  public void onFailure(int statusCode, String response) {

  }

  /**
   * @param statusCode http code
   * @param response 从 json 转换的二级响应的服务器数据
   */
  public void onSuccess(int statusCode, @NonNull final T response) {

  }

  /**
   * 在主线程调用
   *
   * @param statusCode http code
   * @param response 从 json 转换的二级响应的服务器数据
   */
  public void onResponse(int statusCode, @NonNull final T response) {

  }

  /**
   * @param httpCode 请求状态码
   * @param text 服务器 response
   * @param errorType {@link APIException}
   */
  @Override
  public void onException(int httpCode, String text, String errorType) {
    Debug.b(TAG, "["
        + requestTag
        + "] onException - errorType="
        + errorType
        + " statusCode="
        + httpCode
        + " text="
        + text);
    // onApiError runs on the calling thread before the same object is posted to deliverError on
    // the main thread.
    APIException apiException = new APIException(httpCode, text, errorType);
    onApiError(apiException);
    mainHandler.obtainMessage(3, apiException).sendToTarget();
    postDismiss();
  }

  public void onApiError(APIException exception) {

  }

  /**
   * @param statusCode http 状态码
   * @param data 服务器返回的数据
   */
  @Override
  public void onComplete(int statusCode, Object data) {
    handleResponse(statusCode, (String) data);
  }

  /**
   * @param httpCode http 状态码
   * @param text 服务器返回的数据
   */
  public void handleResponse(int httpCode, String text) {
    try {
      // Both bounds are exclusive: 404 or 500 go straight to the network error, while 400 and 200
      // are parsed.
      if (httpCode > 400 && httpCode < 1000) {
        onException(httpCode, text, APIException.ERROR_NET);
      } else {
        // Reads T from the direct generic superclass, so the handler must be a subclass written as
        // ResponseHandler<Foo>; otherwise the cast throws and the catch reports a data-analysis
        // error.
        Type type = ((ParameterizedType) getClass()
            .getGenericSuperclass()).getActualTypeArguments()[0];
        BaseResponse baseResponse = GsonHolder.getInstance().getGson()
            .fromJson(text, type);
        if (baseResponse != null) {
          Debug.a(TAG, "["
              + requestTag
              + "] onComplete["
              + httpCode
              + "] - "
              + baseResponse.toString());
          // A non-zero business code counts as a failure even when the HTTP code is 200.
          if (baseResponse.getCode() != 0) {
            onError(baseResponse.getCode(), baseResponse.getMsg());
            mainHandler.obtainMessage(0, baseResponse).sendToTarget();
          } else {
            onSuccess(httpCode, (T) baseResponse);
            Message message = mainHandler
                .obtainMessage(1, baseResponse);
            message.arg1 = httpCode;
            message.sendToTarget();
          }
        } else {
          onException(httpCode, text, APIException.ERROR_DATA_ANALYSIS);
        }
      }
    } catch (Exception e) {
      // Also catches exceptions thrown by onSuccess or onError overrides, which are then reported
      // as data-analysis errors.
      onException(httpCode, text, APIException.ERROR_DATA_ANALYSIS);
    } finally {
      postDismiss();
      onFinally();
    }
  }

  /**
   * 当数据加载失败的时候调用
   *
   * @param apiException 被处理的错误异常
   */
  public void deliverError(APIException apiException) {

  }

  /**
   * 当一级服务器响应错误的时候调用
   *
   * @param httpCode 响应错误码
   * @param message 错误信息
   */
  public void onError(int httpCode, String message) {

  }
}
