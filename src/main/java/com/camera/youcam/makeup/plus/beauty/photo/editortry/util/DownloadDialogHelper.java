/*
 * Wraps ProductDownloadManager.downloadProduct for a screen. It throttles repeated taps, shows a
 * non-cancelable loading dialog while a download runs, and turns errors into a toast or an app
 * update dialog. The activity is held through a WeakReference and read again in every callback, so
 * callbacks stop early once it is released. The manager's onSuccess shows the dialog, its onStart
 * hides it and reports onSuccess to the caller, and its onError hides it and reports the error;
 * all dialog work is moved onto the UI thread with runOnUiThread.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.util;

import android.app.Activity;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.lang.ref.WeakReference;

/**
 * 帮助下载和显示对话框的工具类
 *
 */
public class DownloadDialogHelper {
    /**
     * Built lazily on the first showProgress and reused for later downloads through this helper.
     */
    private LoadingDialog progressDialog;

    /**
     * Time of the last isThrottled call in milliseconds; it is 0 until the first call, so the
     * first call is never throttled.
     */
    private long lastClickTime;
    private WeakReference<Activity> activityRef;

    /**
     * Called when the version update dialog is dismissed; it is read at dismiss time, so setting
     * it after download still takes effect.
     */
    private CommonAlertDialog.DismissListener dialogListener;

    public DownloadDialogHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 显示进度对话框
     */
    private void showProgress() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A finishing activity gets no dialog.
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(activity);
            progressDialog = builder.setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }
        if (!progressDialog.isShowing()) {
            // Any exception from show is printed and dropped, so a failed dialog does not end the
            // download flow.
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭进度对话框
     */
    private void hideProgress() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // When the activity is finishing, the dismiss is skipped as well.
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    /**
     * 下载产品并显示对话框
     *
     * @param product  需要下载的产品
     * @param listener 下载状态
     */
    public void download(final Product product, final DownloadStateListener listener) {
        // A second call within 1000 ms of the previous one is ignored; see isThrottled.
        if (isThrottled(1000)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        ProductDownloadManager.getInstance().downloadProduct(product, new ProductDownloadListener() {
            @Override
            public void onStart() {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // listener.onStart runs on whatever thread the manager calls onStart from, before
                // the switch to the UI thread.
                if (listener != null) {
                    listener.onStart();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Here the helper hides its dialog and tells its own listener onSuccess,
                        // so the caller's onSuccess follows the manager's onStart.
                        hideProgress();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }


            @Override
            public void onError(final int errorCode, final String errorMsg) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                        // A version mismatch opens the update dialog instead of a toast; other
                        // errors show a toast only when their message is non-empty.
                        if (errorCode == TryMakeupDownloadState.VERSION_NOT_AVAILABLE.getState()) {
                            showVersionUpdateDialog();
                        } else if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtils.show(errorMsg);
                        }
                    }

                    private void showVersionUpdateDialog() {
                        String message = activity.getString(R.string.try_makeup_update_message);
                        CommonAlertDialog alertDialog = AppModuleBridge.showUpdateDialog(activity, message);
                        // A null dialog gets no dismiss forwarding.
                        if (alertDialog != null) {
                            alertDialog.setOnDismissListener(new CommonAlertDialog.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (dialogListener != null) {
                                        dialogListener.onDismiss();
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onSuccess() {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The manager calls onSuccess when the product enters the DOWNLOADING
                        // state, so this is where the loading dialog appears.
                        showProgress();
                    }
                });
            }
        });
    }

    public void setDialogListener(CommonAlertDialog.DismissListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * 判断是否重复提交。
     *
     * @param intervalMillis 重复间隔（单位毫秒）
     * @return true为重复提交
     */
    public synchronized boolean isThrottled(int intervalMillis) {
        // True when less than intervalMillis has passed since the previous call. lastClickTime is
        // updated every time, even when the call is throttled. With intervalMillis 1000 and calls
        // at 0, 600 and 1300 ms, the first returns false and the second true. The third is also
        // true, because only 700 ms passed since the second.
        boolean result = System.currentTimeMillis() - lastClickTime < intervalMillis;
        lastClickTime = System.currentTimeMillis();
        return result;
    }

    public interface DownloadStateListener {
        void onStart();

        void onError(int errorCode, String errorMsg);

        void onSuccess();
    }

}
