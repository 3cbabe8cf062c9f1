/*
 * Base activity that lazily builds one loading dialog per activity and dismisses it on destroy. It
 * also shares one static click timestamp for debouncing across every subclass. On each resume it
 * clears paused, runs onFirstResume once while needsFirstResumeInit is true, and then reports the
 * class's simple name to PageTracker.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.PageTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.util.Debug.Debug;

public abstract class MTBaseActivity extends FragmentActivity {

    protected LoadingDialog progressDialog;


    protected boolean paused = false;

    /**
     * Static, so a tap checked in any activity of this type restarts the window for all of them.
     */
    private static long lastClickTime;

    /**
     * Compares now against the previous call, then records now even when the call counts as fast,
     * so steady tapping keeps returning true. With interval 500, a first call returns false
     * because lastClickTime starts at 0. Calls 300, 700 and 1300 ms after it then give true (300),
     * true (400 since the last) and false (600 since the last).
     */
    public synchronized static boolean isFastClick(long interval) {
        boolean isFast = (System.currentTimeMillis() - lastClickTime) < interval;
        lastClickTime = System.currentTimeMillis();
        return isFast;
    }

    public void applyImmersiveMode(View view, boolean hasStatusBar, boolean hasNavigationBar) {
        ScreenUtils.applyImmersive(this, hasStatusBar, hasNavigationBar);
        ScreenUtils.fitView(view);
    }

    public void useImmersiveMode(View view) {
        applyImmersiveMode(view, true, false);
    }

    /**
     * The cancel flags apply only when the dialog isn't already showing, so a call while it is
     * visible keeps its earlier settings. Exceptions from checking or showing are caught here and
     * not rethrown.
     */
    public void showDialog(boolean canceledTouchOutside, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog.LoadingDialogBuilder(this).build();
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(canceledTouchOutside);
                progressDialog.show();
            }
        } catch (Exception e) {
            Debug.c(e);
        }

    }

    /**
     * Public, and cleared only after onFirstResume returns. Setting it to true again re-runs the
     * hook on the next resume, and a hook that throws leaves it true, so the hook runs again on
     * the next resume.
     */
    public boolean needsFirstResumeInit = true;

    protected void onFirstResume() {

    }

    public void showNetworkError() {
        ToastUtils.showToast(R.string.error_network);
    }

    public void showProgressDialog() {
        // The back key can cancel this dialog, but touches outside it cannot.
        showDialog(false, true);
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the shared static ViewUtils.layoutCached flag to false each time this activity
        // receives a configuration change.
        ViewUtils.layoutCached = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Android reports a leaked window when an activity is destroyed with a dialog still
        // showing, so a visible loading dialog is closed here.
        dismissDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;


        // The hook runs after super.onResume and after paused is cleared, so it sees the activity
        // as resumed.
        if (needsFirstResumeInit) {

            onFirstResume();
            needsFirstResumeInit = false;
        }


        PageTracker.track(getClass().getSimpleName());
    }

}
