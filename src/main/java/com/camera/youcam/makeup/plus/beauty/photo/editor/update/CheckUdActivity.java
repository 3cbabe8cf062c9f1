/*
 * A settings screen that checks for an app update when it opens and when its button is pressed. It
 * also shows a version label and opens the agreement, privacy, license, account and plan pages.
 * onCreate builds the views through initViews and then calls checkForUpdate, which shows a loading
 * dialog and asks UpdateController. The controller answers through the UpdateListener callbacks,
 * which dismiss that dialog and clear checkingUpdate. When an update is reported,
 * onUpdateAvailable first tries a package already recorded in DownloadSp before falling back to
 * the controller's own dialog. onDestroy clears the listener set in initViews.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.update;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview.CommonWebViewActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.UpdateController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadSp;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.SwitchButton;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;

public class CheckUdActivity extends MTBaseActivity implements View.OnClickListener, UpdateController.UpdateListener {

    /**
     * Replaced by a new dialog on each check, so the callbacks and onDestroy only ever dismiss the
     * most recently created one.
     */
    private LoadingDialog loadingDialog;
    private UpdateController updateController;
    private boolean checkingUpdate = false;
    /**
     * Assigned in initViews and read in onResume, which is safe because onCreate runs initViews
     * before the first resume.
     */
    private TextView planSwitchText;

    /**
     * Must run after setContentView, since every lookup here expects the check_update_activity
     * layout. It also creates updateController, which checkForUpdate and onDestroy need to be
     * non-null.
     */
    private void initViews() {
        updateController = new UpdateController();
        updateController.setUpdateListener(this);

        MDTopBarView mdTopBarView = findViewById(R.id.bottom_bar);
        applyImmersiveMode(mdTopBarView, false, true);
        mdTopBarView.setOnLeftClickListener(this);

        View checkUpdate = findViewById(R.id.btn_check_update);
        checkUpdate.setOnClickListener(this);

        View btnManagePlan = findViewById(R.id.ll_user_plan_checked);
        btnManagePlan.setOnClickListener(this);

        String version;
        TextView tvVersion = findViewById(R.id.tv_version);
        View tvNotice = findViewById(R.id.tv_notice);
        tvNotice.setOnClickListener(this);
        View privacyPolicy = findViewById(R.id.privacy_policy);
        privacyPolicy.setOnClickListener(this);
        View tvLicenses = findViewById(R.id.tv_licenses);
        tvLicenses.setOnClickListener(this);

        planSwitchText = findViewById(R.id.plan_switch);

        View tvAccount = findViewById(R.id.tv_account);
        tvAccount.setOnClickListener(this);

        // On the Google channel the background-download row and its divider are hidden and the
        // switch is never bound. Elsewhere the switch starts from DownloadSp and writes every
        // change straight back to it.
        if (ChannelChecker.isGoogleChannel()) {
            findViewById(R.id.setting_update_wifi_download_rl).setVisibility(View.GONE);
            findViewById(R.id.setting_update_wifi_line).setVisibility(View.GONE);
        } else {
            SwitchButton switchBtn = findViewById(R.id.setting_update_sb);
            switchBtn.setChecked(DownloadSp.isBackgroundSwitchOn());
            switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton btn, boolean checked) {
                    DownloadSp.setBackgroundSwitch(checked);
                }
            });
        }

        // The label is "V " + version + flag. A non-public build inserts a space, for example "V "
        // + a_2.d() + " " + the ceshiban or zhengshiban string. A public build uses
        // getVersionDisplay() with no space and replaces the flag with gongceban.
        String flag = null;
        if (!AppConfig.isTestVersion()) {
            flag = getResources().getString(R.string.zhengshiban);
        } else {
            flag = getResources().getString(R.string.ceshiban);
        }

        if (AppConfig.isPublicVersion()) {
            flag = getResources().getString(R.string.gongceban);
            version = "V " + VersionChecker.getVersionDisplay();
        } else {
            version = "V " + com.meitu.library.util.a.a_2.d() + " ";
        }

        version = version + flag;

        // Debug or internal builds append the primary ABI, for example " arm64-v8a", after the
        // flag.
        if (AppConfig.isDebugMode() || VersionChecker.isInternalBuild()) {
            version += " " + Build.CPU_ABI;
        }
        tvVersion.setText(version);
    }

    /**
     * Offers to install a package that is already on disk. The positive button passes the path to
     * AppHelper.openFileWithViewer, and touching outside does not close the dialog.
     */
    private void showUpdateTipDialog(String path) {
        final String filePath = path;
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(this)
                .setTitle("")
                .setMessage(R.string.home_background_update_tip)
                .setPositiveButton(R.string.free_data_install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppHelper.openFileWithViewer(filePath);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
    }

    /**
     * A check starts only when the value from e.a_2.b is 1. Otherwise the network error is shown.
     * checkingUpdate stops a second request while one is running; onError and onUpdateAvailable reset
     * it.
     */
    private void checkForUpdate() {
        int type = com.meitu.library.util.e.a_2.b(this.getApplicationContext());
        if (type != 1) {
            showNetworkError();
        } else if (!checkingUpdate) {
            checkingUpdate = true;
            showLoadingDialog();
            updateController.checkUpdate();
        } else {
            ToastUtils.show(getString(R.string.check_and_update_in_bg));
        }
    }

    /**
     * Returns true after showing the install dialog when a cached download matches the offered
     * version and is greater than curVersion. Otherwise it purges cache entries older than the
     * offer and returns false, so the caller shows the server dialog. Two caches are compared: the
     * background download and the notification download. On the Google channel it returns false at
     * once and nothing is purged.
     */
    private boolean tryShowCachedUpdate(int currentVersion) {
        if (ChannelChecker.isGoogleChannel()) {
            return false;
        }

        String bgDownloadPath = DownloadSp.getBackgroundDownloadPath();
        int bgDownloadVersion = DownloadSp.getBackgroundDownloadVersionCode();
        boolean bgDownloadedFile = com.meitu.library.util.d.b_2.j(bgDownloadPath);

        String notifyDownloadPath = DownloadSp.getNotificationDownloadPath();
        int notifyDownloadVersion = DownloadSp.getNotificationDownloadVersionCode();
        boolean notifyDownloadedFile = com.meitu.library.util.d.b_2.j(notifyDownloadPath);

        int curVersion = com.meitu.library.util.a.a_2.c();

        // Example: offer 120, notification cache 120 with a true file flag, background cache 118,
        // curVersion 110. The first branch wins and the notification path is shown. If both caches
        // hold 120, the >= tie rule also picks the notification copy.
        if (currentVersion == notifyDownloadVersion && notifyDownloadVersion > curVersion &&
                notifyDownloadedFile && notifyDownloadVersion >= bgDownloadVersion) {
            showUpdateTipDialog(notifyDownloadPath);
            return true;
        } else if (currentVersion == bgDownloadVersion && bgDownloadVersion > curVersion &&
                bgDownloadedFile && bgDownloadVersion >= notifyDownloadVersion) {
            showUpdateTipDialog(bgDownloadPath);
            return true;
        }

        // A cache below the offer is stale, so its path is blanked, its version set to -1 and its
        // path passed to b_2.c. The background case also sets HomeShowBackgroundDownloadDialog to
        // true. Example: an offer of 120 clears a background cache at 118, but a cache at 120
        // whose file flag was false is kept.
        if (currentVersion > bgDownloadVersion) {
            DownloadSp.setBackgroundDownloadPath("");
            DownloadSp.setBackgroundDownloadVersionCode(-1);
            DownloadSp.setHomeShowBackgroundDownloadDialog(true);
            com.meitu.library.util.d.b_2.c(bgDownloadPath);
        }

        if (currentVersion > notifyDownloadVersion) {
            DownloadSp.setNotificationDownloadPath("");
            DownloadSp.setNotificationDownloadVersionCode(-1);
            com.meitu.library.util.d.b_2.c(notifyDownloadPath);
        }

        return false;
    }

    /**
     * Not cancelable, so the dialog stays until onError or onUpdateAvailable dismisses it.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setCancelable(false)
                .setCancelable(false)
                .create();

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onSilentUpdate(PushData data) {

    }

    @Override
    public void onError(final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(R.string.no_update);
            }
        });

        // Any exception from dismiss is only logged, so checkingUpdate is still reset and later
        // checks are not blocked.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkingUpdate = false;
    }

    @Override
    public void onForceUpdate(PushData data) {

    }

    @Override
    public void onUpdateAvailable(final PushData data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int currentVersion = Integer.valueOf(data.version);
                if (!tryShowCachedUpdate(currentVersion)) {
                    UpdateController.showUpdateDialog(CheckUdActivity.this, data, false);
                }
            }
        });

        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkingUpdate = false;
    }

    @Override
    public void onClick(View v) {
        if (isFastClick(300L)) {
            return;
        }

        if (v.getId() == MDTopBarView.LEFT_VIEW_ID) {
            finish();
            return;
        }

        switch (v.getId()) {
            case R.id.btn_check_update:
                checkForUpdate();
                return;
            case R.id.ll_user_plan_checked:
                // The plan page opens through UserSession, while the other links use
                // CommonWebViewActivity intents.
                UserSession.openWebPage(this, getString(R.string.user_plan_url));
                return;
            case R.id.tv_notice://网站服务条款
                startActivity(CommonWebViewActivity.createIntentWithUrl(this, getString(R.string.user_agreement_url)));
                return;
            case R.id.privacy_policy:
                startActivity(CommonWebViewActivity.createIntentWithUrl(this, getString(R.string.user_privacy_url)));
                return;
            case R.id.tv_licenses:
                startActivity(CommonWebViewActivity.createIntentWithUrl(this, getString(R.string.check_update_licenses_url)));
                return;
            case R.id.tv_account:
                startActivity(CommonWebViewActivity.createIntentWithUrl(this, getString(R.string.user_account_url)));
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_update_activity);
        initViews();
        checkForUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateController.setUpdateListener(null);
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ModularConfig.isEnabled()) {
            planSwitchText.setText(getString(R.string.on));
        } else {
            planSwitchText.setText(getString(R.string.off));
        }
    }
}
