/*
 * Turns the status code and text of a network response into a typed result for a subclass, and can
 * keep a progress dialog up while the request runs. handleResponse splits each response into one
 * of four outcomes: an API error object, a single parsed T, a list of T, or an APIException. Each
 * outcome first calls a hook on the calling thread, then posts a message to a main-thread Handler
 * that calls the matching Ui hook. The constructors that take a FragmentManager post a runnable
 * that shows the dialog, and a dismiss is posted after every response, so both run on the main
 * thread in posting order. The element type T is read from the subclass's generic superclass, so
 * callers must create concrete subclasses.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonProgressDialogFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.meitu.library.util.Debug.Debug;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;

public abstract class BaseApiCallback<T> extends ApiCallback {
    private static final String TAG = BaseApi.TAG;
    private DialogFragment progressDialog;
    /**
     * Set by dismissDialog once the dialog is dismissed; showDialog checks it so nothing is shown
     * after the request is over.
     */
    private boolean finished;
    /**
     * Set by onStartRequest and used only to tag log lines; it stays empty until then.
     */
    private String requestName = "";

    /**
     * 请求ID，此回调绑定的请求标识
     */
    private String requestId = "";
    private FragmentManager fragmentManager;
    private boolean cancelable = false;
    /**
     * Runs on the main looper, and msg.what picks the UI hook: 0 is an error bean, 1 a single
     * result with the status in arg1, 2 a list with the status in arg1, 3 an APIException.
     * handleResponse and onException post these same codes, so both sides must change together.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    ErrorBean errorBean = (ErrorBean) msg.obj;
                    onApiErrorUi(errorBean);
                    break;
                }
                case 1: {
                    T result = (T) msg.obj;
                    int statusCode = msg.arg1;
                    onParsedUi(statusCode, result);
                    break;
                }
                case 2: {
                    ArrayList<T> result_list = (ArrayList<T>) msg.obj;
                    int statusCode = msg.arg1;
                    onParsedListUi(statusCode, result_list);
                    break;
                }
                case 3: {
                    APIException exception = (APIException) msg.obj;
                    onExceptionUi(exception);
                    break;
                }
            }
        }
    };

    public BaseApiCallback() {
        super();
    }


    /**
     * 带对话框的回调
     *
     * @param fragmentManager 展示对话框用
     */
    public BaseApiCallback(FragmentManager fragmentManager) {
        this();
        this.fragmentManager = fragmentManager;
        init();
    }

    /**
     * 带对话框的回调
     *
     * @param requestId       此回调绑定的请求标识
     * @param fragmentManager 展示对话框用
     */
    public BaseApiCallback(String requestId, FragmentManager fragmentManager) {
        this();
        this.requestId = requestId;
        this.fragmentManager = fragmentManager;
        init();
    }

    /**
     * 初始化回调
     */
    private void init() {
        // onInit runs inside the superclass constructor, before any field initializers of the
        // subclass have run, so it cannot rely on subclass fields.
        onInit();
        postShowDialog();
    }

    /**
     * 会话过期
     */
    private boolean isSessionExpired(ErrorBean error) {
        // Only error code 10109 counts as an expired session; a null error never does.
        return error != null && error.getError_code() == 10109;
    }

    private void postShowDialog() {
        // Posted rather than called directly so the fragment work happens on the main thread;
        // because the handler queue is first in, first out, it runs ahead of any dismiss posted
        // later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });
    }

    private void showDialog() {
        if (finished) return;
        // A dialog from an earlier show is dismissed if it is still attached, then shown again
        // under the same tag; failures to show are swallowed.
        if (progressDialog != null) {
            if (progressDialog.isAdded()) {
                progressDialog.dismiss();
            }
            try {
                progressDialog.show(fragmentManager, "CommonProgressDialogFragment");
            } catch (Exception e) {
                // ignored
            }
        } else {
            // Without a FragmentManager no dialog is created, so a callback built with the
            // no-argument constructor never shows one.
            if (fragmentManager != null) {
                progressDialog = CommonProgressDialogFragment.newInstance();
                progressDialog.setCancelable(cancelable);
                try {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(progressDialog, "CommonProgressDialogFragment");
                    // commitAllowingStateLoss lets the add go through even after the host has
                    // saved its state, where commit would throw.
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    Debug.b(e);
                }
            }
        }
    }


    private void postDismissDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }

    private void dismissDialog() {
        // Returns without setting finished when there is no FragmentManager; showDialog has
        // nothing to show in that case anyway.
        if (fragmentManager == null) {
            return;
        }
        try {
            // Applies the add committed by showDialog; until it runs, isAdded stays false and the
            // dialog would be left on screen.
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

    /**
     * 完成，无论成功或者失败都会触发，不在主线程
     */
    public void onFinished() {

    }

    /**
     * 成功，每个子类需要重写此方法
     *
     * @param statusCode 状态码
     * @param result     object
     */
    public void onParsed(int statusCode, @NonNull T result) {
    }

    /**
     * 正常完成，不在主线程
     *
     * @param statusCode 状态码
     * @param responseStr 返回数据
     */
    public void handleResponse(int statusCode, String responseStr) {
        try {
            // Status codes 401 through 999 count as network failures and the body is never read,
            // so 404 or 500 go to onException with ERROR_NET, while 200 and 400 fall through to
            // parsing.
            if (statusCode > 400 && statusCode < 1000) {
                onException(statusCode, responseStr, APIException.ERROR_NET);
                return;
            }

            Gson gson = GsonHolder.getInstance().getGson();
            // A body is treated as an API error by a plain text check for both the "error" and
            // "error_code" keys, made before any JSON parsing.
            if (!TextUtils.isEmpty(responseStr)
                    && responseStr.contains("\"error\"")
                    && responseStr.contains("\"error_code\"")) {
                ErrorBean error = gson.fromJson(responseStr, ErrorBean.class);
                error.setStatusCode(statusCode);
                Debug.a(TAG,
                        "[" + requestName + "] onAPIError - error:" + "\r\n" + error);
                // Logs the user out on the expired-session code before any hook sees the error.
                if (isSessionExpired(error)) {
                    UserSession.logout();
                }
                // onApiErrorReceived runs on this thread; onApiErrorUi follows later on the main
                // thread through message 0.
                onApiErrorReceived(error);
                handler.obtainMessage(0, error).sendToTarget();
            } else {
                // Requires the runtime class to extend BaseApiCallback directly with a concrete
                // class as its argument, e.g. new BaseApiCallback<Foo>(fm) {}. Otherwise this cast
                // fails, none of the inner catch blocks handle it, and the exception leaves the
                // method after the finally block has run.
                Class<T> typeOfSrc = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                try {
                    // Gson returns null for an empty or null body, and that result ends in
                    // ERROR_DATA_ANALYSIS below. The try also covers onParsed, so an exception
                    // thrown by that hook reaches the generic catch.
                    T result = gson.fromJson(responseStr, typeOfSrc);
                    if (result != null && result.getClass() != null) {
                        Debug.a(TAG, "[" + requestName + "] onComplete[" + statusCode + "] - " + result.toString());
                        onParsed(statusCode, result);
                        Message msg = handler.obtainMessage(1, result);
                        msg.arg1 = statusCode;
                        msg.sendToTarget();
                    } else {
                        onException(statusCode, responseStr, APIException.ERROR_DATA_ANALYSIS);
                    }
                } catch (JsonSyntaxException e1) {
                    //数据解析异常,如果要接受的是列表数据，创建列表添加对象,转化为列表数据。
                    try {
                        // Reached when T is an object type but the body is a JSON array. For
                        // example, "[{...},{...}]" fails above and is parsed here element by
                        // element into a two-item list. A body that is not an array fails again
                        // here and is reported as ERROR_DATA_ANALYSIS.
                        JSONArray array = new JSONArray(responseStr);
                        ArrayList<T> list = new ArrayList<>();
                        if (array.length() == 0) {
                            Debug.a(TAG, "[" + requestName + "] onComplete[" + statusCode + "] ArrayList - empty");
                        } else {
                            for (int i = 0; i < array.length(); i++) {
                                T item;
                                item = gson.fromJson(array.getString(i), typeOfSrc);
                                // Elements that Gson parses to null are dropped, so the list can
                                // be shorter than the array.
                                if (item != null && item.getClass() != null) {
                                    Debug.a(TAG, "[" + requestName + "] onComplete[" + statusCode + "] - item-" + (i) + "-" + item.toString());
                                    list.add(item);
                                }
                            }
                            Debug.a(TAG, "[" + requestName + "] onComplete[" + statusCode + "] ArrayList - "
                                    + list.getClass().getSimpleName() + ": list.size()=" + list.size());
                        }
                        // An empty array still reaches onParsedList and onParsedListUi, with an
                        // empty list.
                        onParsedList(statusCode, list);
                        Message msg = handler.obtainMessage(2, list);
                        msg.arg1 = statusCode;
                        msg.sendToTarget();
                    } catch (Exception e) {
                        // 数据解析异常
                        Debug.b(e);
                        onException(statusCode, responseStr, APIException.ERROR_DATA_ANALYSIS);
                    }
                } catch (Exception e) {
                    Debug.b(e);
                    // 其他服务器端异常
                    onException(statusCode, responseStr, APIException.ERROR_SERVER_EXCEPTION);
                }
            }
        } finally {
            // Runs on every path, including the early network-error return and uncaught
            // exceptions. So each handleResponse call posts a dismiss and calls onFinished once.
            postDismissDialog();
            onFinished();
        }
    }

    @Override
    public void onException(int statusCode, String responseStr, String errorType) {
        // Reached from handleResponse or called directly as the ApiCallback override. It posts its
        // own dismiss so that a failure reported without handleResponse still closes the dialog;
        // when reached from handleResponse, that method's finally block posts a second dismiss as
        // well.
        Debug.b(TAG, "[" + requestName + "] onException - errorType="
                + errorType + " statusCode=" + statusCode + " text=" + responseStr
        );
        APIException exception = new APIException(statusCode, responseStr, errorType);
        // onExceptionReceived runs on the calling thread; onExceptionUi follows later on the main
        // thread through message 3.
        onExceptionReceived(exception);
        handler.obtainMessage(3, exception).sendToTarget();
        postDismissDialog();
    }

    /**
     * 成功的集合，每个子类需要重写此方法
     *
     * @param statusCode 状态码
     * @param list       obj的列表
     */
    public void onParsedList(int statusCode, @NonNull ArrayList<T> list) {
    }

    /**
     * API错误回调，在主线程
     *
     * @param errorBean bean
     */
    public void onApiErrorUi(ErrorBean errorBean) {
    }

    /**
     * 异常回调，在主线程
     *
     * @param exception bean
     */
    public void onExceptionUi(APIException exception) {
    }

    /**
     * 开始请求时调用，记录接口名
     *
     * @param api 接口名
     */
    public void onStartRequest(String api) {
        // Only the prefix of later log lines depends on this name.
        requestName = api;
        Debug.c(TAG, "[" + requestName + "] onStartRequest - ");
    }

    @Override
    public void onComplete(int statusCode, Object responseStr) {
        // Expects the response object to be a String; any other type fails this cast.
        handleResponse(statusCode, (String) responseStr);
    }

    public void onInit() {
    }


    public void onParsedUi(int statusCode, @NonNull T result) {
    }


    /**
     * 成功的集合，每个子类需要重写此方法，在主线程
     *
     * @param statusCode 状态码
     * @param list       obj的列表
     */
    public void onParsedListUi(int statusCode, @NonNull ArrayList<T> list) {
    }

    public void onApiErrorReceived(ErrorBean errorBean) {
    }

    public void onExceptionReceived(APIException exceptionBean) {
    }
}
