/*
 * Decides which startup dialog the home screen shows, and in what order: a new build that was
 * downloaded in the background, an outer-operate tip, a beta dialog, push or update dialogs, the
 * user plan dialog or the permission dialog. onLoadExtra is the entry point. While the stored
 * DownloadSp flag is unset, it only deals with the downloaded installer; after that it walks the
 * dialog chain and may start an update check. Three flags, shared with the listener callbacks,
 * coordinate the chain: hasShowPushDialog means a push dialog is open, isWaitingDismiss means the
 * beta dialog is open so pushes are parked in the two pending fields, and hasShownDialog stops the
 * fallback chain once a push has appeared.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.RecommendManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.UpdateController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadService;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadSp;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.ErrorUploadState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.ErrorUploader;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.app.PackageInstallChecker;
import com.meitu.library.util.file.FileUtils;
import com.meitu.library.util.net.NetworkUtils;

import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeDialogContract> {

    private static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Created only in onLoadExtra, and only when the update flow is enabled.
     */
    private UpdateController updateController;
    /**
     * Push found while the beta dialog was open; the beta dismiss listener shows it before
     * anything else.
     */
    private PushData pendingOuterPush = null;
    /**
     * Update data from onUpdateAvailable, parked while the beta dialog was open; on dismiss it
     * goes to downloadPushFile if no outer push is waiting.
     */
    private PushData pendingInnerPush = null;

    /**
     * True from showPushDialog until a pushCallback method clears it; it blocks a second push
     * dialog, the permission dialog and the first user plan dialog.
     */
    private boolean hasShowPushDialog = false;
    /**
     * True from the moment the beta dialog is shown until it is dismissed.
     */
    private boolean isWaitingDismiss = false;
    /**
     * Set once a push is shown or an extra push is found, and never cleared here, so onLoadExtra
     * then skips the recommend and permission fallback.
     */
    private boolean hasShownDialog = false;

    public HomePresenter(HomeDialogContract view) {
        super(view);
    }

    private void showPushDialog(@Nullable PushData pushData) {
        HomeDialogContract view = getView();
        // A null push, or a push dialog already open, shows nothing. Both cases leave
        // hasShowPushDialog as it is, so it stays true while a push dialog is open.
        if (pushData == null || hasShowPushDialog) {
            return;
        }

        // hasShowPushDialog is cleared again by pushCallback on confirm, cancel or ignore, which
        // lets the next push through.
        hasShownDialog = true;
        hasShowPushDialog = true;
        view.showUpdateDialogWithCallback(pushData, pushCallback);
    }

    /**
     * 被后台下载成功结果请求弹窗
     */
    private void showUrlDialog(final String url) {
        // The click opens the installer path that onLoadExtra read from DownloadSp.
        getView().showBackgroundUpdateDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppHelper.openFileWithViewer(url);
            }
        });
    }

    private void downloadPushFile(final PushData pushData) {
        // Null input shows no dialog. The only caller passes pendingInnerPush, so the dialog and
        // the download use the same data.
        if (pushData == null) return;
        getView().showUpdateDialog(pendingInnerPush, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The directory is created first so DownloadService has somewhere to write.
                    // Any exception from creating it or starting the service is printed, and the
                    // click then does nothing more.
                    String savePath = StorageUtil.downloadDir + "/";
                    FileUtils.createDirectory(savePath);
                    Debug.debug(TAG, " url=" + pushData.url + " savePath=" + savePath);
                    DownloadService.startDownloadLatest(CameraApplication.getAppContext(), pushData.url, savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showHomeDialog() {
        // The permission dialog is the fallback, and it is skipped while a push dialog is open.
        if (hasShowPushDialog) return;
        getView().showPermissionDialog();
    }

    private void checkRecommendPush() {
        // Everything here runs only when checkVersionUpgrade does not return 1; when it does, no
        // dialog is shown and no listener is registered.
        if (AppHelper.checkVersionUpgrade(CameraApplication.getAppContext()) != 1) {
            showPushDialog(PushManager.getCurrentPush());
            // The current update is tried only if push is on, the update flow is off and the
            // current push showed nothing. Example: getCurrentPush returns null, isPushEnabled is
            // true and isUpdateEnabled is false, so getCurrentUpdate is shown.
            if (AppConfig.isPushEnabled() && !AppConfig.isUpdateEnabled() && !hasShowPushDialog) {
                showPushDialog(PushManager.getCurrentUpdate());
            }

            // The user plan dialog appears only when no push dialog opened and the beta dialog is
            // not waiting to be dismissed.
            if (!hasShowPushDialog && !isWaitingDismiss) {
                getView().showUserPlanDialog();
            }
            Debug.debug(TAG, "RecommendUtil.hasCheckPush = " + RecommendManager.recommendEnabled + " hasShowPushDialog = " + hasShowPushDialog);
            // When recommendations are enabled or a push is open, later pushes arrive through this
            // listener; otherwise the permission dialog is shown now.
            if (RecommendManager.recommendEnabled || hasShowPushDialog) {
                PushManager.setListener(new PushManager.PushListener() {
                    @Override
                    public void onRawData(String rawData) {

                    }

                    @Override
                    public void onShareData(JSONObject shareInfo) {

                    }

                    @Override
                    public void onPush(PushData pushData) {
                        // Callbacks can come after the view is gone, so each callback that uses
                        // the view checks getView first.
                        if (getView() == null) {
                            return;
                        }
                        showPushDialog(pushData);
                    }

                    @Override
                    public void onUpdate(PushData pushData) {
                        if (AppConfig.isPushEnabled()) {
                            // The push time is saved before the view check, so it is recorded even
                            // when the view has gone.
                            PushManager.saveLastPushTime(CameraApplication.getAppContext());
                            HomeDialogContract view = getView();
                            if (view == null) {
                                return;
                            }

                            view.setDialogsEnabled(true);
                            // The update appears as a push dialog only when the separate update
                            // flow is off, the same rule as the first pass above.
                            if (!AppConfig.isUpdateEnabled()) {
                                showPushDialog(pushData);
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        HomeDialogContract view = getView();
                        if (view == null) {
                            return;
                        }

                        // When push loading ends, the user plan dialog is shown whatever
                        // hasShowPushDialog says.
                        view.showUserPlanDialog();
                    }

                    @Override
                    public void onUpdateFound(PushData pushData) {
                        if (AppConfig.isPushEnabled()) {
                            PushManager.saveLastPushTime(CameraApplication.getAppContext());
                            // Marks that a push happened and re-enables dialogs, but shows nothing
                            // itself.
                            ModularConfig.setHasPushed(true);
                            HomeDialogContract view = getView();
                            if (view == null) {
                                return;
                            }

                            view.setDialogsEnabled(true);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            } else {
                showHomeDialog();
            }
        }
    }

    public void updateBannerState() {
        final boolean isModularEnabled;
        if (ModularConfig.isPlanActive() || ModularConfig.isTrialActive()) {
            isModularEnabled = true;
        } else {
            isModularEnabled = false;
        }

        final boolean isDialogSuppressed = ModularConfig.isDialogSuppressed();
        // Example: plan active and dialogs not suppressed gives true; trial active but suppressed
        // gives false; neither plan nor trial gives false.
        getView().setDialogsEnabled(isModularEnabled && !isDialogSuppressed);
    }

    public void onLoadExtra(@Nullable HomeExtra extraData) {
        if (!DownloadSp.isHomeShowBackgroundDownloadDialog()) {
            // 显示当前被后台下载好的最新版本弹窗
            String backgroundDownloadPath = DownloadSp.getBackgroundDownloadPath();
            boolean isFileExist = FileUtils.isFileExists(backgroundDownloadPath);
            int bgDownloadCode = DownloadSp.getBackgroundDownloadVersionCode();
            int code = PackageInstallChecker.getInstalledVersion();
            // The flag is set before the check, so the installer is offered at most once; either
            // way, this call ends without the rest of the dialog chain.
            DownloadSp.setHomeShowBackgroundDownloadDialog(true);
            // Example: downloaded build code 120, installed 110 and the file present shows the
            // dialog. If 110 is installed but the file is gone, or 120 is installed, the path
            // becomes empty and the code -1.
            if (bgDownloadCode > code && isFileExist) {
                showUrlDialog(backgroundDownloadPath);
            } else {
                DownloadSp.setBackgroundDownloadPath("");
                DownloadSp.setBackgroundDownloadVersionCode(-1);
            }
        } else {
            if(extraData == null){
                // A null extra becomes a default HomeExtra, so the field reads below need no null
                // checks.
                extraData = new HomeExtra();
            }
            final HomeDialogContract view = getView();
            final String outerOperateUrl = extraData.mOuterPushOperateDialogUrl;
            // A non-empty outer-operate URL shows only the tip and skips the beta and push
            // dialogs; the update check below still runs.
            if (!TextUtils.isEmpty(outerOperateUrl)) {
                view.showTip(outerOperateUrl);
            } else {
                if (AppConfig.isUpdateEnabled()) {
                    // Parked data is replayed in priority order on dismiss: outer push first, then
                    // the inner update through downloadPushFile, else the permission dialog.
                    view.showBetaDialog(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isWaitingDismiss = false;
                            if (pendingOuterPush != null) {
                                showPushDialog(pendingOuterPush);
                            } else if (pendingInnerPush != null) {
                                downloadPushFile(pendingInnerPush);
                            } else {
                                showHomeDialog();
                            }
                        }
                    });
                    // Set after the dialog is shown, so pushes and updates that arrive from now on
                    // are parked instead of shown over it.
                    isWaitingDismiss = true;
                }

                if (extraData.mOpenExtraDialog) {
                    PushData pushData = PushUtils.getInnerPushManager();
                    if (pushData != null) {
                        hasShownDialog = true;
                        // While the beta dialog is open, the push is parked and the method
                        // returns, which also skips the fallback chain and the update check.
                        if (isWaitingDismiss) {
                            pendingOuterPush = pushData;
                            hasShowPushDialog = false;
                            return;
                        } else {
                            showPushDialog(pushData);
                        }
                    }
                }

                if (!hasShownDialog) {
                    // The main channel goes through the recommend and push logic; other channels
                    // go straight to the permission dialog.
                    if (ChannelChecker.isMainChannel()) {
                        checkRecommendPush();
                    } else {
                        showHomeDialog();
                    }
                }
            }

            if (AppConfig.isUpdateEnabled()) {
                updateController = new UpdateController();
                // Without network the controller is still created, but no listener is attached and
                // no check is made.
                if (NetworkUtils.isNetworkAvailable(CameraApplication.getAppContext())) {
                    updateController.setUpdateListener(updateListener);
                    updateController.checkUpdate();
                }
            }
        }
    }

    public boolean isSupportReload() {
        return true;
    }

    public void requestUpdate() {
        // Returns quietly when offline; user info is refreshed only when a network is available.
        if (!NetworkUtils.isNetworkAvailable(CameraApplication.getAppContext())) return;
        UserSession.refreshUserInfo();
    }

    public void checkStoragePermission() {
        // The result is stored in the shared AppHelper flag before use: denied closes all dialogs,
        // granted shows the notice dialog.
        AppHelper.hasStoragePermission = ContextCompat.checkSelfPermission(BaseApplication.getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!AppHelper.hasStoragePermission) {
            getView().dismissAll();
        } else {
            getView().showNoticeDialog();
        }
    }

    public void checkErrorUpload() {
        long errorTime = ErrorUploadState.getLastErrorTime();
        // Uploads only when more than 60 000 ms have passed since the stored error time. Example:
        // an error at t and a call at t+30 s does nothing; a call at t+61 s uploads.
        if ((System.currentTimeMillis() - errorTime > 60 * 1000)) {
            ErrorUploader.upload();
        }
    }

    /**
     * Only onUpdateAvailable acts. It ignores updates while a push dialog is open, parks them
     * while the beta dialog is open and shows them otherwise.
     */
    private UpdateController.UpdateListener updateListener = new UpdateController.UpdateListener() {
        @Override
        public void onSilentUpdate(PushData pushData) {

        }

        @Override
        public void onForceUpdate(PushData pushData) {

        }

        @Override
        public void onUpdateAvailable(PushData pushData) {
            if (hasShowPushDialog) return;
            if (isWaitingDismiss) {
                pendingInnerPush = pushData;
            } else {
                showPushDialog(pushData);
            }
        }

        @Override
        public void onError(int requestCode) {

        }
    };

    /**
     * Every way out of the push dialog clears hasShowPushDialog, while hasShownDialog stays set.
     */
    PushDialog.DialogCallback pushCallback = new PushDialog.DialogCallback() {
        @Override
        public void onConfirm() {
            hasShowPushDialog = false;
        }

        @Override
        public void onCancel() {
            hasShowPushDialog = false;
        }

        @Override
        public void onIgnore() {
            hasShowPushDialog = false;
        }
    };
}
