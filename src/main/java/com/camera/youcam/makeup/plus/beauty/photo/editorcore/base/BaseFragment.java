package com.camera.youcam.makeup.plus.beauty.photo.editorcore.base;

import android.support.v4.app.Fragment;

/**
 * Base of the editor's panels and pages: support fragment with tap throttling and a loading dialog.
 */
public class BaseFragment extends Fragment {
    private static long lastDoubleClickTime;
    private android.app.Dialog loadingDialog;

    /** A tap within the interval of the previous one (shared by every screen). */
    public static boolean isFastClick(long interval) {
        return ClickUtils.isFastClick(interval);
    }

    /**
     * Like isFastClick, with its own clock, for taps that must not be swallowed by another
     * control's throttle.
     */
    public static synchronized boolean isDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastDoubleClickTime < interval;
        lastDoubleClickTime = now;
        return fast;
    }

    /** Whether the fragment is attached to a live activity. */
    public boolean isActive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded() && !isDetached();
    }

    /** The loading dialog, closed by back or a touch outside; without an activity nothing shows. */
    protected void showLoading() {
        showLoading(true, true);
    }

    protected void showLoading(boolean cancelable, boolean cancelOnTouchOutside) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialogBuilder(getActivity()).build(3, 0);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
