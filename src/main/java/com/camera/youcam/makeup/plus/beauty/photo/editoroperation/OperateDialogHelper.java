package com.camera.youcam.makeup.plus.beauty.photo.editoroperation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.meitu.library.analytics.AnalyticsAgent;

import java.util.HashMap;

/**
 * Helper class to create and show Operate Dialog.
 * When activity's lifecycle is ON_PAUSE or ON_DESTROY, it's necessary to call certain method.
 */
public class OperateDialogHelper {

    private Activity activity;
    private String from;
    private OperateDialog dialog = null;

    /**
     * Construction a Helper on activity
     *
     * @param activity the owner activity that handle the lifecycle
     * @param from     the current page's from-tag, which be used when response operate popup's action
     */
    public OperateDialogHelper(Activity activity, String from) {
        this.from = from;
        this.activity = activity;
    }

    /**
     * Called when activity's lifecycle is ON_RESUME
     */
    public void resume() {
        if (dialog != null) {
            dialog.onResume();
        }
    }

    /**
     * Called when activity's lifecycle is ON_PAUSE
     */
    public void pause() {
        if (dialog != null) {
            dialog.onPause();
        }
    }

    /**
     * Called when activity's lifecycle is ON_DESTROY
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Show the Operate Popup
     * Before response show, Operate Data should be set properly
     */
    public void show() {
        // A finishing activity cannot host a new dialog window.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(from)) {
            return;
        }

        // Dialog creation and display touch views, so they must run on the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle extras = new Bundle();
                extras.putString("EXTRA_OPERATE_DIALOG_FROM", from);
                showDialog(extras);
            }
        });

    }

    /**
     * Replaces the held dialog on each call. pause, resume and dismiss only reach the most recent
     * one.
     */
    private void showDialog(final Bundle extras) {
        dialog = OperateDialog.show(activity, from, new OperateDialog.OnOperateListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onShare(String html) {

            }
        });
        if (dialog != null && !dialog.isShowing()) {
            // showDialog already runs on the UI thread, so Activity.runOnUiThread runs this block
            // immediately rather than posting it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.setExtras(extras);
                    dialog.show();

                    // getMatched is the result of the findMatchingData call made inside
                    // OperateDialog.show, so this logs the id of the data being shown.
                    if (dialog.getMode() == 2) {
                        OperateData operateData = OperateDataManager.getInstance().getMatched();
                        if (operateData != null) {
                            HashMap<String, String> map = new HashMap<>(1);
                            map.put("运营弹窗展示", operateData.id + "");
                            AnalyticsAgent.logEvent("operwindowappr", map);
                        }
                    }
                }
            });
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
