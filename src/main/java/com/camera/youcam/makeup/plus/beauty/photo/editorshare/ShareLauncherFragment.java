/*
 * A smaller share host with the same loading-dialog and EventBus wiring as ShareFragment, but
 * without a module argument or text helpers. share looks up the platform's processor, ties its
 * start and end callbacks to the dialog and an optional ShareLauncherProgressListener activity,
 * and runs it on the caller's thread, sending MeipaiVideoShare and MeipaiImageShare processors
 * through ActionDialog. onCreate registers the event subscriber; onDestroy unregisters it,
 * releases SharePlatformManager and closes the dialog.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.ActionDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.event.ShareEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.MeipaiImageShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.MeipaiVideoShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.meitu.library.util.Debug.Debug;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareLauncherFragment extends BaseFragment {

    public static final String TAG = "f";
    private LoadingDialog loadingDialog;
    private ShareResultSubscriber subscriber = new ShareResultSubscriber();

    /**
     * An activity that implements this is told about progress on each showLoading and hideLoading
     * call through an instanceof check.
     */
    public interface ShareLauncherProgressListener {
        void showProgress();

        void hideProgress();
    }


    /**
     * Follows the same rules as ShareFragment.showLoading: it does nothing without a live
     * activity, shows one lazily built non-cancelable dialog, and prints any exception from show.
     */
    protected void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity()).setCancelable(false).create();
        }
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (getActivity() instanceof ShareLauncherProgressListener) {
            ((ShareLauncherProgressListener) getActivity()).showProgress();
        }
    }

    /**
     * Tells the listener first, then dismisses the dialog; it does nothing when the activity is
     * null or finishing.
     */
    protected void hideLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof ShareLauncherProgressListener) {
            ((ShareLauncherProgressListener) getActivity()).hideProgress();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns false only when the platform has no processor. True means the processor was started,
     * not that the share succeeded. Nothing is posted with runOnUiThread here, so the work runs on
     * whatever thread calls this.
     */
    public boolean share(@NonNull final SharePlatform sharePlatform, @NonNull final ShareParams shareParams) {
        final ShareProcessor shareProcessor = sharePlatform.getShareProcessor();
        if (shareProcessor == null) {
            Debug.c(TAG, "share: shareProcessor is null;sharePlatform=" + sharePlatform);
            return false;
        }
        shareProcessor.setShareCallback(new ShareProcessor.ShareProcessorCallback() {
            @Override
            public void onShareStart() {
                showLoading();
            }

            @Override
            public void onShareEnd(boolean success) {
                hideLoading();
            }
        });

        // Both of these processor types run inside ActionDialog.execute's onAction; every other
        // processor is called directly.
        if (shareProcessor instanceof MeipaiVideoShare || shareProcessor instanceof MeipaiImageShare) {
            new ActionDialog(getActivity()) {
                @Override
                public void onAction() {
                    shareProcessor.share(getActivity(), shareParams);
                }
            }.execute();
        } else {
            shareProcessor.share(getActivity(), shareParams);
        }

        return true;

    }

    /**
     * Activity results are ignored, and super is not called.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, since EventBus throws on a second registration
        // of the same subscriber.
        EventBus.getDefault().register(subscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharePlatformManager.getInstance().release();
        EventBus.getDefault().unregister(subscriber);
        // hideLoading does nothing while the activity is finishing, so the dialog is also
        // dismissed directly below.
        hideLoading();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Receives ShareEvent on the main thread; it logs only RESULT_SUCCESS and ignores every other
     * result and a null event.
     */
    private class ShareResultSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ShareEvent shareEvent) {
            if (shareEvent == null) {
                return;
            }
            if (shareEvent.getResultCode() == ShareEvent.RESULT_SUCCESS) {
                Debug.c(TAG, "美拍分享成功");
            }
        }
    }

}
