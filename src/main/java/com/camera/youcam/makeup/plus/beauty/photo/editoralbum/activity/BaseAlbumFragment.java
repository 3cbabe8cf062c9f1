/*
 * Base for album fragments that provides a loading dialog and a tap debouncer. The dialog is built
 * in onCreate and dismissed on pause and on destroy. After a pause, the next onResume calls the
 * subclass's onResumeRefresh; the first resume after creation does not.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;

public abstract class BaseAlbumFragment extends Fragment {
    private long lastClickTime;
    private LoadingDialog loadingDialog;

    private boolean paused = false;

    public boolean isFastClick() {
        return checkFastClick(300);
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Compares against the previous call and always updates the time, so even a call judged fast
     * restarts the interval. Example with 300 ms: taps at 0, 200 and 400 give false, true, true.
     */
    public boolean checkFastClick(long intervalMs) {
        boolean isFastClick;
        isFastClick = System.currentTimeMillis() - lastClickTime < intervalMs;
        lastClickTime = System.currentTimeMillis();
        return isFastClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            onResumeRefresh();
        }
    }

    protected abstract void onResumeRefresh();
}
