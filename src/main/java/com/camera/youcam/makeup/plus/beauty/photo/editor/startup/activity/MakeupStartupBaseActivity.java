/*
 * Runs the startup screen. It reads scheme and deep-link parameters, then either forwards an
 * internal scheme at once or shows the splash layout and walks through privacy consent, permission
 * prompts, an optional one-time data clear and background initialization before picking the next
 * page. The chain is onCreate or onAgreementResult, then handleLaunchMode, requestPermissions
 * (possibly after showPermissionDialog), prepareMainFlow and onPermissionsReady, after which
 * syncSettings starts InitTask. InitTask ends in navigateNext or the presenter's deferred-link
 * fetch. StartupPresenter does most of the work and answers through the StartupContractView
 * methods, while launchMode, fixed in onCreate, steers recommendations, logout, ads and the target
 * page.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.MakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.NoMediaFileUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.a.BannerManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.HomePrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.RecommendManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.bean.PermissionBean;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.data.SchemeExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.widget.PermissionAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.wakeup.WakeupService;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.license.LicenseManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.ad.AdLoadCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.ad.SplashAdManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.SessionCleaner;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.ActivityRouter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.ApiEnvironment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.feature.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TryMakeupModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.PrivacyUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.settings.EditorSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.ParseStateStore;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.obtelio.tracker.ActivityTracker;
import com.obtelio.usercenter.MTPrivacyDialogActivity;
import com.meitu.library.analytics.Teemo;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.permission.MixAppActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 启动页
 */
public class MakeupStartupBaseActivity extends MTPrivacyDialogActivity implements StartupContract.StartupContractView {

    /**
     * Maps each checked permission to whether it was already granted. requestPermissions asks for
     * every key here, so the request array also holds permissions that are already granted.
     */
    private Map<String, Boolean> permissionResults = new HashMap<>(8);

    /**
     * Stays 0 until onCreate sets it from AppHelper.checkVersionUpgrade. Only the values 1 and 2
     * change behavior in this class, and any other value takes the continueStartup path in
     * navigateNext.
     */
    private int launchMode = 0;
    private StartupPresenter startupFlow;
    /**
     * Makes the ad branch of continueStartup run at most once per activity instance.
     */
    private boolean startupHandled = false;
    private InitTask initTask;
    /**
     * Built lazily by showLoading and reused on later calls.
     */
    private Dialog loadingDialog;
    /**
     * 接收到的参数
     **/
    private SchemeExtra schemeExtra = null;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the screen can be closed by event
     * from anywhere while it lives.
     */
    private ActivityFinishSubscriber finishSubscriber = new ActivityFinishSubscriber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any branching, so a StartupFinishEvent also closes the internal-scheme
        // path, which never sets a layout.
        EventBus.getDefault().register(finishSubscriber);

        startupFlow = new StartupPresenter(this);
        // 解析参数，判断是否存在跳转业务
        schemeExtra = startupFlow.parseSchemeExtra(getIntent());
        if (schemeExtra != null) {
        }

        // On a first run any parsed scheme is dropped, so the splash path below runs even when the
        // app was opened through a link.
        if (AppHelper.isFirstRun()) {
            schemeExtra = null;
            AppHelper.readClipboardText();
            Debug.b("hsl_", "第一次启动");
        }

        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // The four deep-link query values become the analytics start source. A missing or
                // empty source_type falls back to "0", while the other three are passed as
                // returned, null when absent.
                String source_type = uri.getQueryParameter("source_type");
                if (TextUtils.isEmpty(source_type)) {
                    source_type = "0";
                }

                String origin_app_key = uri.getQueryParameter("origin_app_key");

                String position_id = uri.getQueryParameter("position_id");

                String creative_id = uri.getQueryParameter("creative_id");
                Teemo.setStartSource(source_type, origin_app_key, position_id, creative_id);

            }

        }
        // Computed before the branch because handleLaunchMode, InitTask and navigateNext all read
        // it.
        launchMode = AppHelper.checkVersionUpgrade(this);

        // Only a scheme that came from neither an outer scheme nor an outer push is handled
        // silently. A null schemeExtra or an outer launch shows the splash layout instead.
        if (schemeExtra != null && !schemeExtra.isFromOuterScheme&& !schemeExtra.isFromOuterPush) {
            // 内部页面跳转,不显示启动图,直接后台处理跳转
            Debug.c("hsl", "处理内部协议跳转=======" + schemeExtra.url);
            openScheme();
        } else {
            // 非跳转场景，显示启动图并做一些初始化操作
            setContentView(R.layout.startup_activity);
            showChannelLogo();
            // Without earlier consent the flow pauses at the privacy dialog and resumes from
            // onAgreementResult.
            if (PrivacyUtils.isPrivacyAgreed()) {
                handleLaunchMode(this.launchMode);
            } else {
                showPrivacyDialog(getString(R.string.user_privacy_message));
            }
        }
    }

    /**
     * Needs startupFlow from onCreate. InitTask runs on the shared background executor, while
     * initModule runs on the calling thread, which is the UI thread when reached from
     * syncSettings.
     */
    private void startInitTask() {
        initTask = new InitTask(this);
        initTask.executeOnExecutor(BackgroundExecutor.getExecutor());
        startupFlow.initModule();
    }

    private void handleLaunchMode(int mode) {
        // Mode 1 marks recommendations pending, and every other mode clears the flag.
        RecommendManager.recommendPending = mode == 1;
        // Mode 2 resets the modular config when the album module class is present. When login is
        // optional and a user is logged in, it also logs out and cleans the session off the UI
        // thread.
        if (mode == 2) {
            if (AlbumModuleBridge.getCls() != null) {
                ModularConfig.reset();
            }
            if (AppSwitch.isLoginOptional() && UserSession.isLoggedIn()) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AccountManager.logout();
                        SessionCleaner.clean();
                    }
                });
            }
        }
        // Storage is checked first. If it is already granted, the remaining permissions are
        // requested directly; otherwise the explanatory dialog appears before any system prompt.
        AppHelper.hasStoragePermission = ContextCompat.checkSelfPermission(BaseApplication.a(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (AppHelper.hasStoragePermission) {
            requestPermissions();
        } else {
            showPermissionDialog();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Page timing is recorded only for launches counted by isFromOuterLaunch, with the
        // matching stop in onStop.
        if (isFromOuterLaunch()) {
            Teemo.trackPageStart("startuppage");
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling a pending InitTask keeps its onPostExecute from running, so a destroyed
        // screen does not navigate.
        if (initTask != null) {
            initTask.cancel(true);
        }
        initTask = null;
        super.onDestroy();
        startupFlow.release();
        EventBus.getDefault().unregister(finishSubscriber);
        if (!ActivityRouter.isAdEnabled()) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startupFlow.logRecallEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFromOuterLaunch()) {
            Teemo.trackPageStop("startuppage");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.c("hsl", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Hands the child's result code and data back to whoever started this screen, then closes
        // it.
        setResult(resultCode, data);
        finishActivity();
    }

    @Override
    public void openUrl(String url) {
        // An empty or null url leaves nothing to open, so startup advances to the next page.
        // Otherwise the url is opened with ACTION_VIEW on the UI thread, without finishing this
        // screen.
        if (TextUtils.isEmpty(url)) {
            navigateNextOnUi();
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    public void showLoading() {
        // Created once and not cancelable, so the user cannot dismiss it while ClearDataTask is
        // clearing data.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).create();
        }
        loadingDialog.show();
    }

    @Override
    protected void onAgreementResult(Boolean agree) {
        super.onAgreementResult(agree);
        // Continues with the launchMode stored in onCreate, whatever value agree carries.
        handleLaunchMode(launchMode);
    }

    public void hideLoading() {
        // Expects showLoading to have created the dialog; ClearDataTask calls the two as a pair.
        loadingDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave the startup screen partway through; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Non-static, so besides the weak reference it also reaches the outer activity through
     * MakeupStartupBaseActivity.this. The liveness checks use only the weak reference.
     */
    private class InitTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MakeupStartupBaseActivity> activityRef;

        InitTask(MakeupStartupBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Storage and settings housekeeping from here to the clear-time stamp runs whether or
            // not the activity is still alive.
            NoMediaFileUtil.createNoMediaFile();
            com.meitu.library.util.d.b_2.a(com.meitu.library.util.d.b_2.a(FileNameUtils.getDefaultDir()), false);
            RecommendManager.deleteApkFiles();
            RecommendManager.reportInstalledApps();
            // The start count stops growing at 10: a stored 9 becomes 10, and 10 stays 10.
            if (MakeupPreferences.getStartCount() < 10) {
                MakeupPreferences.setStartCount(MakeupPreferences.getStartCount() + 1);
            }
            CameraSettings.setCameraSetting(false);
            MakeupPreferences.setCheckRecommendBox(false);
            // Stores the current time in epoch milliseconds when ModularConfig reports that a
            // clear is due.
            if (ModularConfig.needClearTime()) {
                ModularConfig.setClearTime(new Date().getTime());
            }
            MakeupStartupBaseActivity activity = activityRef.get();
            // The presenter steps run only while the activity exists and is not finishing, since
            // they use its startupFlow.
            if (activity != null && !activity.isFinishing()) {
                activity.startupFlow.clearPendingFlags();
                activity.startupFlow.markStartup();
                // The feed, banner, share-config and filter loading in the block runs only when
                // AppHelper.clipboardText is null. The steps after the block run either way.
                boolean clipboardTextChanged = AppHelper.clipboardText != null;
                if (!clipboardTextChanged) {
                    activity.startupFlow.stopStartupFlow();
                    activity.startupFlow.loadPushThemes();

                    BannerManager.getInstance().loadBanners();
                    activity.startupFlow.startStartupFlow();
                    activity.startupFlow.fetchShareConfig();
                    activity.startupFlow.initFilters();
                    activity.startupFlow.finishDeferredLink();
                }
                activity.startupFlow.finishDeferredLink();
                activity.startupFlow.stopLocating();
                activity.startupFlow.prepareUi();
                activity.startupFlow.handleActivity(MakeupStartupBaseActivity.this);
                activity.startupFlow.updateAssistant();
                activity.startupFlow.relocateIfChanged();
                activity.startupFlow.reportDailyInsight();
                activity.startupFlow.reportSelfieStats();
                TryMakeupModuleBridge.getTryMakeupSwitch(false);

                ThemeMakeupDataManager.getInstance().clearSeenIds();

                // Activity tracking is switched off when login is optional and on otherwise.
                boolean trackingEnabled = !AppSwitch.isLoginOptional();

                ActivityTracker.setTrackingEnabled(MakeupStartupBaseActivity.this, trackingEnabled);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            MakeupStartupBaseActivity activity = activityRef.get();

            if (activity != null && !activity.isFinishing()) {
                // Deferred-link fetching happens only in mode 1 with b_2.b() false and an allowed
                // channel. Every other case navigates straight away.
                if (activity.launchMode == 1 && !com.meitu.library.util.c.b_2.b()
                        && ChannelChecker.isChannelAllowed()) {
                    activity.startupFlow.fetchDeferredLink();
                } else {
                    activity.navigateNext();
                }
            }
        }
    }

    /**
     * @Desc 异步清理缓存任务
     **/
    private static class ClearDataTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<MakeupStartupBaseActivity> activityRef;

        ClearDataTask(MakeupStartupBaseActivity startupBaseActivity) {
            this.activityRef = new WeakReference<>(startupBaseActivity);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background clear, so the loading dialog covers the
            // whole clear.
            MakeupStartupBaseActivity startupActivity = this.activityRef.get();
            startupActivity.showLoading();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Debug.b("hsl", "====clearSP");
            ParseStateStore.clear();
            EditorSettings.clearSettings();
            RecommendManager.startRecommend();
            PushUtils.clearPushTable();
            MakeupPreferences.clearPreferences();
            CameraSettings.reset();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Set before the liveness check, so the clear counts as done even if the screen is
            // gone. prepareMainFlow then skips it on later launches.
            AppHelper.setHasClearBelow3000(true);

            MakeupStartupBaseActivity startupActivity = this.activityRef.get();
            if (startupActivity != null && !startupActivity.isFinishing()) {
                startupActivity.hideLoading();
                //清理完成后继续主流程
                startupActivity.onPermissionsReady();
            }
        }
    }

    private void showChannelLogo() {
        ImageView channelLogo = findViewById(R.id.qudao_logo);

        // A missing or unreadable channel asset is only logged, and the rest of the splash setup
        // continues.
        try {
            channelLogo.setImageBitmap(com.meitu.library.util.b.a_2.a(this, "channel/icon_channel.png"));
        } catch (Exception e) {
            Debug.e("hsl", "assets/channel/icon_channel.png not exist");
        }

        if (AppConfig.isBeta()) {
            findViewById(R.id.startup_bate_iv).setVisibility(View.VISIBLE);
        }

        // MixAppActivity is started every time the splash layout is shown.
        startActivity(new Intent(this, MixAppActivity.class));
    }

    private boolean checkPermission(String permission) {
        // Returns true and records false when the permission still needs requesting. An empty name
        // or a granted permission returns false and is recorded as true.
        if (!TextUtils.isEmpty(permission)
                && ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            permissionResults.put(permission, false);
            return true;
        } else {
            permissionResults.put(permission, true);
            return false;
        }
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CameraSActivity.class));
    }

    private void requestPermissions() {
        String[] permissions;
        boolean requestLocation = false;
        boolean requestPhone = false;
        boolean requestStorage = false;
        try {
            requestLocation = checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            requestPhone = checkPermission(Manifest.permission.READ_PHONE_STATE);
            requestStorage = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Skips the system prompt when nothing is missing. Otherwise request code 100 ties the
        // answer to onRequestPermissionsResult.
        if (!requestLocation && !requestPhone && !requestStorage
                || permissionResults.size() <= 0) {
            prepareMainFlow();
        } else {
            // Example: with location missing and phone and storage granted, requestLocation is
            // true, so all three recorded keys go into the request.
            permissions = permissionResults.keySet()
                    .toArray(new String[permissionResults.size()]);
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    /**
     * 准备主流程
     */
    private void prepareMainFlow() {
        // The one-time clear runs only until AppHelper records it as done. Both branches end in
        // onPermissionsReady, the clear only after its background work.
        if (!AppHelper.hasClearBelow3000()) {
            new ClearDataTask(this).executeOnExecutor(BackgroundExecutor.getExecutor());
        } else {
            onPermissionsReady();
        }
    }

    /**
     * 进入主流程
     */
    private void onPermissionsReady() {
        // Read again because the prompt just answered may have changed the storage grant.
        AppHelper.hasStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        this.startupFlow.onAppResume();
        // The next page follows InitTask, which the location answer starts (syncSettings).
        this.startupFlow.locate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;
        // A single denied entry marks the whole request as having a dismissal.
        for (int grantCode : grantResults) {
            Debug.b("hsl", "grantResults===" + grantCode);
            if (grantCode != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDismiss = true;
            }
        }
        // Phone state is matched by name, and the length check guards against a results array
        // shorter than the permissions array.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    UserSession.onPhoneStateGranted();
                }
            }
        }

        if (requestCode == 100) {
            // An empty results array, which the platform returns when the prompt is interrupted,
            // falls to the else branch and proceeds like a full grant.
            if (hasPermissionDismiss && grantResults.length > 0) {//有某个权限被拒绝
                boolean showRequestPermission = false;
                // The dialog returns only if at least one requested permission may still be asked
                // for. When the system shows no rationale for any of them, as after "don't ask
                // again", startup continues without them.
                for (String permission : permissions) {
                    showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (showRequestPermission) {
                        break;
                    }
                }
                if (showRequestPermission) {
                    showPermissionDialog();
                } else {
                    prepareMainFlow();
                }
            } else {//都有权限
                prepareMainFlow();
            }

        }
    }

    /**
     * 显示权限弹窗提示
     */
    private void showPermissionDialog() {
        List<PermissionBean> permissionBeans = new ArrayList<>();
        // b_2.c() picks the explanation list: four items when it is true, seven otherwise.
        if (com.meitu.library.util.c.b_2.c()) {
            permissionBeans.add(new PermissionBean(R.drawable.permission_sdcard_ic, getString(R.string.permission_item1_title), getString(R.string.permission_item1_msg)));
            permissionBeans.add(new PermissionBean(R.drawable.permission_camera_ic, getString(R.string.permission_item2_title), getString(R.string.permission_item2_msg)));
            permissionBeans.add(new PermissionBean(R.drawable.permission_audio_ic, getString(R.string.permission_item3_title), getString(R.string.permission_item3_msg)));
            permissionBeans.add(new PermissionBean(R.drawable.permission_location_ic, getString(R.string.permission_item4_title), getString(R.string.permission_item4_msg)));
        } else {
            permissionBeans.add(new PermissionBean(R.drawable.permission_readphone_state_ic, getString(R.string.permission_item6_title), getString(R.string.permission_item6_msg)));
            permissionBeans.add(new PermissionBean(R.drawable.permission_sdcard_ic, getString(R.string.permission_item1_title), getString(R.string.permission_item1_msg)));
            permissionBeans.add(new PermissionBean(R.drawable.permission_write_ic, getString(R.string.permission_item2_title), getString(R.string.permission_item2_msg)));
            permissionBeans.add(new PermissionBean(R.drawable.permission_camera_ic, getString(R.string.permission_item3_title), getString(R.string.permission_item3_msg)));
            permissionBeans.add(new PermissionBean(R.drawable.permission_audio_ic, getString(R.string.permission_item4_title), getString(R.string.permission_item4_msg)));
            permissionBeans.add(new PermissionBean(R.drawable.permission_location_ic, getString(R.string.permission_item5_title), getString(R.string.permission_item5_msg)));
            permissionBeans.add(new PermissionBean(R.drawable.permission_location_ic, getString(R.string.permission_item7_title), getString(R.string.permission_item7_msg)));
        }

        PermissionAlertDialog.Builder builder = new PermissionAlertDialog.Builder(this);
        builder.setTitle(R.string.permission_dialog_title);
        builder.setMessage(R.string.permission_alert_subtitle);
        builder.setCanceledOnTouchOutside(false);
        builder.setPermissions(permissionBeans);
        // Neither outside touches nor back close the dialog, so the only way on is the button,
        // which runs requestPermissions again.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.permission_btn_text,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions();
                    }
                });
        builder.create().show();
    }


    @Override
    public int getLaunchMode() {
        return launchMode;
    }

    @Override
    public boolean isWakeUpLaunch() {
        // True only when the launching intent carries the WAKE_UP extra set to true.
        return getIntent().getBooleanExtra("WAKE_UP", false);
    }

    private void navigateNext() {
        // Schedules the wake-up alarm on every navigation, before the target is chosen.
        WakeupService.startForAlarm(this);
        // Example: launchMode 0 with no scheme gives appStartup false, so continueStartup takes
        // the ad path once. launchMode 1 with no outer scheme opens the main page directly and
        // switches the home guide off.
        boolean appStartup = launchMode == 1 || launchMode == 2;
        boolean fromOuterLaunch = schemeExtra != null && schemeExtra.isFromOuterScheme;
        if (!appStartup || fromOuterLaunch) {
            continueStartup();
        } else {
            if (launchMode == 2) {
                showStartupAd();
            } else {
                MMainActivity.start(this, null, true);
                HomePrefs.setShowHomeGuide(false);
            }
        }
    }

    /**
     * 在UI线程进行下个页面的跳转
     */
    @Override
    public void navigateNextOnUi() {
        // Lets a caller on any thread move navigation onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        });
    }

    /**
     * 是否没有跳转参数，或为外部协议点击/后台推送跳转而来
     */
    public boolean isFromOuterLaunch() {
        return schemeExtra == null || schemeExtra.isFromOuterScheme || schemeExtra.isFromOuterPush;
    }

    private void openScheme() {
        if (schemeExtra != null) {
            String url = schemeExtra.url;
            // The url is trimmed before parsing, so surrounding whitespace does not reach the
            // presenter.
            Uri uri = Uri.parse(url.trim());
            startupFlow.openScheme(this, uri);
        }
    }

    @Override
    public void syncSettings() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success clears the pending flag before init, failure starts init without it,
                // and onError starts nothing.
                String code = ApiEnvironment.getLicenseCode();
                // An empty or missing license code skips verification and starts initialization at
                // once.
                if (!TextUtils.isEmpty(code)) {
                    LicenseManager.getInstance().verifyLicense(code, true, new LicenseManager.Callback() {

                        @Override
                        public void onSuccess() {
                            ApiEnvironment.setLicenseCodePending(false);
                            startInitTask();
                        }

                        @Override
                        public void onFailure() {
                            startInitTask();
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                } else {
                    startInitTask();
                }
            }
        });
    }

    /**
     * 有跳转参数时执行跳转，否则展示开屏广告（只执行一次）
     **/
    private void continueStartup() {
        // With a scheme present, every call opens it again and switches the home guide off except
        // in mode 2. Without one, startupHandled lets the ad path run only the first time.
        if (schemeExtra != null) {
            if (launchMode != 2) {
                HomePrefs.setShowHomeGuide(false);
            }
            openScheme();
        } else if (!startupHandled) {
            startupHandled = true;
            showStartupAd();
        }
    }

    /**
     * 展示开屏广告
     */
    private void showStartupAd() {
        // With ads disabled the main page opens at once; with ads enabled, only a failed load
        // opens it from here.
        if (ActivityRouter.isAdEnabled()) {
            //展示开屏广告
            SplashAdManager.getInstance().loadAd(this, new AdLoadCallback() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {
                    enterMainPage();
                }
            });
        } else {
            enterMainPage();
        }
    }

    private void enterMainPage() {
        MMainActivity.start(this, null, true);
        // 开屏广告启动回调，暂无处理
        new Object() {
            public void onStartupAdStartFail() {
            }

            public void onStartupAdStartSuccess() {
            }
        };
    }

    private class ActivityFinishSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(StartupFinishEvent event) {
            // A null event is ignored, and any real StartupFinishEvent finishes the screen on the
            // main thread.
            if (event != null) {
                finish();
            }
        }
    }


    /**
     * Public wrapper around finish, called after onActivityResult passes the result on.
     */
    public void finishActivity() {
        finish();
    }
}
