/*
 * Runs the home screen. It wires tap and pull-down gestures to the selfie camera, album and
 * settings screens, shows ads and dialogs, and reacts to bus events. onCreate asks for storage
 * permission and then builds the views, listeners and a normal or Halloween fragment, chosen once
 * from HalloweenState. A grant of that permission leads to a presenter update request. A pull on
 * the container scales the camera icon through onScrollProgress; releasing it opens the camera and
 * sets a flag that onResume uses to restore the container. The EventSubscriber and TokenSubscriber
 * objects are registered in onCreate and unregistered in onDestroy.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editor.FactoryAds;
import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.HalloweenState;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.analytics.HomeEventLogger;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.HomePrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.HomeContainerLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.FactoryMain;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.MoreApps;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.TokenEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity.StartupFinishEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.OperateDialogHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.ActivityRouter;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.ValueHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity.AlbumActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TryMakeupModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ReservedHolderFour;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ReservedHolderOne;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ReservedHolderThree;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetWorkChangeReceiver;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SfCameraActivity;
import com.obtelio.usercenter.setting.activity.UCenterActivity;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TeemoPage("homepage")
public class MMainActivity extends MTBaseActivity implements HomeDialogContract, HomeContainerLayout.ScrollListener {

    /**
     * Set once the over-scroll release has launched the camera; onResume then resets the
     * container's scroll, unlocks it and clears the flag.
     */
    private boolean pendingReset = false;
    private OperateDialogHelper operateDialog;
    private HomeExtra homeExtra;
    private HomePresenter presenter;
    private HomeDialogManager dialogManager;

    private EventSubscriber eventSubscriber = new EventSubscriber();

    private TokenSubscriber tokenSubscriber = new TokenSubscriber();

    /**
     * Makes sure StartupFinishEvent and the first extra load happen only on the first window-focus
     * change.
     */
    private boolean startupEventSent;

    private HomeContainerLayout homeContainer;

    private NetWorkChangeReceiver networkReceiver;

    private RelativeLayout.LayoutParams pullLayoutParams;
    private ImageView cameraButton;


    /**
     * Sends nothing here; onDestroy clears any queued messages or callbacks so none outlive the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private BaseHomeFragment homeFragment;
    /**
     * False until the first window-focus change has run refreshLayout. The ReservedHolderOne and
     * ReservedHolderFour events set it back to false, so the next focus change refreshes the
     * fragment again.
     */
    private boolean fragmentLoaded = false;
    /**
     * Read in onCreate before initViews and initFragment, since both the camera icon and the
     * fragment type depend on it.
     */
    private boolean halloween;

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here; it only hands control to the more-apps screen.
        MoreApps.showMoreApp(this, true);
    }

    public void startAds(View view) {
        FactoryAds.loadAndRunads(this, "gift_ads_main");
    }

    public void startCamera(View view) {
        CameraExtra cameraExtra = new CameraExtra();
        // The same what-code and source tag are used in openSelfieCamera, so both entry points
        // report the same origin.
        cameraExtra.mWhat = 7;
        cameraExtra.mStatisticFrom = "MAIN_TO_SELFIE";
        SfCameraActivity.start(this, cameraExtra);
    }

    public void startEdit(View view) {
        Intent intent = new Intent(MMainActivity.this, AlbumActivity.class);
        startActivity(intent);
    }

    public void startSetting(View view) {
        Intent intent = new Intent(MMainActivity.this, UCenterActivity.class);
        startActivity(intent);
    }

    public void startTry(View view) {
        Intent intent = new Intent(MMainActivity.this, AlbumActivity.class);
        startActivity(intent);

    }

    private void handlePermissionGranted(int requestCode, @NonNull int[] grantResults) {
        // Must match the request code used in dismissAll and onRequestPermissionsResult.
        int NOTICE_REQ_CODE = 100;

        if (requestCode == NOTICE_REQ_CODE) {
            showNoticeDialog();
        }
    }

    public static void start(Activity activity) {
        start(activity, null);
    }

    /**
     * A null extra is passed through into the intent; onNewIntent swaps a null extra for an empty
     * HomeExtra, while onCreate keeps it as null.
     */
    public static void start(Activity activity, HomeExtra homeExtra) {
        start(activity, homeExtra, true);
    }

    public static void start(Activity activity, HomeExtra homeExtra, boolean anim) {
        // Posts ClassFilter before the new activity starts, so subscribers see it first.
        EventBus.getDefault().post(new ClassFilter());
        activity.startActivity(createIntent(activity, homeExtra));
        // Despite its name, the flag controls whether the calling activity is finished; the fade
        // transition is applied either way.
        if (anim) {
            activity.finish();
        }
        ActivityTransitions.fadeIn(activity);
    }

    public static Intent createIntent(Activity activity, HomeExtra homeExtra) {
        Intent intent = new Intent(activity, MMainActivity.class);
        // The key is the simple class name, and every reader in this class uses that same key.
        intent.putExtra(HomeExtra.class.getSimpleName(), homeExtra);
        return intent;
    }

    /**
     * A value of 0 means no height has been seen yet, so the first layout pass only records a
     * height.
     */
    private int lastHeight = 0;

    /**
     * Nudges the home container and releases its over-scroll whenever the content height changes.
     */
    private void observeContentLayout() {
        final View content = findViewById(android.R.id.content);
        // On each layout pass where the content height differs from the last one, it scrolls the
        // container up by one pixel and releases its over-scroll, but only while the activity is
        // not paused. For example, a change from 1920 to 1200 triggers the nudge, while a second
        // pass at 1200 does nothing.
        content.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int currentHeight = content.getHeight();
                        if (lastHeight != 0 && lastHeight != currentHeight && !paused) {
                            homeContainer.scrollBy(0, -1);
                            homeContainer.releaseOverScroll();
                        }
                        lastHeight = currentHeight;
                    }
                });
    }

    private void registerNetworkReceiver() {
        // Below API 24 nothing is registered, so networkReceiver stays null and onDestroy skips
        // unregistering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        // Prevents a second registration of the same receiver if this runs again.
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new NetWorkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }

    private void openClipboardUrl() {
        Log.d("iSDK:", "mes");
        dismissDialog();
        // With no clipboard text it only logs; nothing is opened.
        if (AppHelper.clipboardText != null) {

            Debug.c("hsl_", "动用协议处理===" + AppHelper.clipboardText);

            Uri url = Uri.parse(AppHelper.clipboardText);
            try {
                // If no app handles the URI, the resulting ActivityNotFoundException is caught
                // below. Uri.getQueryParameter also throws on opaque URIs, so that case is caught
                // too.
                Intent it = new Intent(Intent.ACTION_VIEW, url);
                startActivity(it);

                String country = url.getQueryParameter("country");
                String makeupid = url.getQueryParameter("makeupid");
                // The analytics event is sent only after the view intent started and both country
                // and makeupid are non-empty.
                if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(makeupid)) {
                    Map<String, String> mapData = new HashMap(2);
                    mapData.put("country", country);
                    mapData.put("makeupid", makeupid);
                    AnalyticsAgent.logEvent("UD_QRcode_download", EventType.ACTION, mapData);
                }

            } catch (Exception e) {
                Debug.b("hsl_", "--url:" + url + "--ex:" + e.getMessage());
            }
        } else {
            Debug.c("hsl_", "f非协议===" + AppHelper.clipboardText);
        }
    }

    @Override
    public void showUserPlanDialog() {
        if (operateDialog != null) {
            operateDialog.show();
        }
    }

    private int cameraSize;
    private float cameraScale;
    private Matrix matrix;

    @Override
    public void onScrollProgress(int progress, int duration) {
        // Progress is capped at duration. The icon scale is progress / cameraSize, clamped to the
        // range [0, cameraScale]. For example, with cameraSize 100 and cameraScale 0.9, a progress
        // of 60 gives scale 0.6, a pull height of 60 and a topMargin of (60 - 100) / 2 = -20. A
        // progress of 150 is clamped to scale 0.9 with a topMargin of 25.
        if (progress > duration) {
            progress = duration;
        }

        // The matrix is rebuilt from identity on each call so scales do not compound.
        matrix.reset();
        float scale = (progress * 1.0f / cameraSize);
        if (scale >= cameraScale) {
            scale = cameraScale;
        } else if (scale < 0) {
            scale = 0;
        }
        pullLayoutParams.height = progress > 0 ? progress : 0;
        // The pivot uses integer division, so with a cameraSize of 101 the scale is centred at 50.
        matrix.postScale(scale, scale, cameraSize / 2, cameraSize / 2);
        cameraButton.setImageMatrix(matrix);
        RelativeLayout.LayoutParams wrapParams = (RelativeLayout.LayoutParams) cameraButton.getLayoutParams();
        wrapParams.topMargin = (progress - cameraSize) / 2;
        cameraButton.setLayoutParams(wrapParams);
    }


    @Override
    public void showBackgroundUpdateDialog(DialogInterface.OnClickListener listener) {
        dialogManager.showBackgroundUpdateDialog(listener);
    }

    @Override
    public void showBetaDialog(DialogInterface.OnDismissListener listener) {
        dialogManager.showBetaDialog(listener);
    }

    @Override
    public void showUpdateDialog(PushData pushData, DialogInterface.OnClickListener listener) {
        dialogManager.showUpdateDialog(pushData, listener);
    }

    @Override
    public void showUpdateDialogWithCallback(final PushData pushData, final PushDialog.DialogCallback callback) {
        // The paused check happens at call time. The posted runnable does not check it again, so a
        // pause between posting and running still shows the dialog.
        if (!paused)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PushManager.showPushDialog(MMainActivity.this, pushData, callback);
                }
            });
    }

    @Override
    public void showTip(String msg) {
        dialogManager.showTip(msg);
    }

    @Override
    public void setDialogsEnabled(final boolean enable) {
        // Posted to the UI thread so callers on other threads can toggle the fragment's dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (homeFragment != null) {
                    homeFragment.setDialogsEnabled(enable);
                }
            }
        });
    }

    @Override
    public void showPermissionDialog() {
        // Delegates to the dialog manager's user-plan dialog, not to operateDialog.
        dialogManager.showUserPlanDialog();
    }


    public void openSelfieCamera(boolean mainPage) {
        CameraExtra cameraExtra = new CameraExtra();
        cameraExtra.mWhat = 7;
        cameraExtra.mStatisticFrom = "MAIN_TO_SELFIE";
        CameraLauncher.startSelfieCamera(MMainActivity.this, cameraExtra);
        // Clears the transition right after launch so the camera opens without the default
        // animation.
        ActivityTransitions.clearTransition(this);
    }

    @Override
    public void dismissAll() {
        final int NOTICE_REQ_CODE = 100;
        final String needPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Both branches send the same request for write-storage permission with code 100. The
        // result arrives in onRequestPermissionsResult.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, needPermission)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{needPermission}, NOTICE_REQ_CODE);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{needPermission}, NOTICE_REQ_CODE);
        }
    }

    public void setHomeLocked(boolean locked) {
        homeContainer.setLock(locked);
    }

    @Override
    public void showNoticeDialog() {
        // Returns early when the presenter reports no reload support. Otherwise it re-reads
        // homeExtra from the current intent, which onNewIntent may have replaced, and then asks
        // for an update.
        if (!presenter.isSupportReload()) return;
        homeExtra = getIntent().getParcelableExtra(HomeExtra.class.getSimpleName());
        presenter.requestUpdate();
    }

    public void initViews() {
        homeContainer = (HomeContainerLayout) findViewById(R.id.home_container);
        homeContainer.setLayoutScrollListener(this);
        initCameraButton();

        // The clipboard URL is opened only on the launch where the launch count equals exactly 2.
        if (AppHelper.clipboardText != null && AppHelper.launchCount == 2) {
            openClipboardUrl();
        }
    }

    public void initListeners() {
        observeContentLayout();
        registerNetworkReceiver();
    }

    public void initFragment() {
        // Replacing, rather than adding, into the container keeps just one home fragment attached.
        homeFragment = this.halloween ? new HalloweenHomeFragment() : new NormalHomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.home_one_container, homeFragment).commit();
    }

    public void initCameraButton() {
        // The layout params are kept so onScrollProgress can resize the pull background directly.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.home_pull_bg);
        pullLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();

        cameraButton = (ImageView) findViewById(R.id.home_pull_camera);
        if (this.halloween) {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.color070707));
            cameraButton.setImageResource(R.drawable.home_halloween_selfie_ic);

        }

        cameraButton.setVisibility(View.VISIBLE);
        matrix = new Matrix();
        // cameraScale is the largest scale the pulled icon may reach. For example, a target of 60
        // over an intrinsic width of 120 gives 60 × 1.5 / 120 = 0.75 normally, or 0.5 with the
        // Halloween factor of 1.0.
        float targetSize = com.meitu.library.util.a.b_2.b(this.halloween ? R.dimen.home_halloween_tab_selfie_size : R.dimen.home_selfie_btn_size);
        int sourceSize = cameraButton.getDrawable().getIntrinsicWidth();
        float baseScale = this.halloween ? 1.0f : 1.5f;
        cameraScale = targetSize * baseScale / sourceSize;

        // The intrinsic width doubles as the pull distance at which the icon reaches scale 1.0,
        // and as the pivot base.
        cameraSize = sourceSize;
    }

    public boolean isOperateDialogShowing() {
        if (operateDialog != null) {
            return operateDialog.isShowing();
        }
        return false;
    }

    @Override
    public void onOverScrollReleased() {
        // Locks first so further scrolling cannot interfere. If storage space is short, it undoes
        // the pull and unlocks without leaving the screen.
        homeContainer.setLock(true);
        if (!StorageUtil.checkSpaceEnough()) {
            homeContainer.resetScroll();
            setHomeLocked(false);
            return;
        }
        openSelfieCamera(true);
        // The container stays locked while the camera is in front; onResume uses this flag to
        // unlock it.
        pendingReset = true;
        HomeEventLogger.logDownCameraClick();
    }

    public void getDialogManager() {
        HomeDialogManager manager = dialogManager;
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        if (homeFragment != null) {
            homeFragment.onFirstResume();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only refreshes after the first focus-driven load, so a configuration change cannot
        // refresh the layout before the window has first gained focus.
        if (this.homeFragment != null && fragmentLoaded) {
            this.homeFragment.refreshLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ads start and the permission request is made before super.onCreate and before the
        // content view is set.
        stast();
        dismissAll();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_main);
        showNative();
        this.halloween = HalloweenState.getInstance().isHalloween();
        initViews();
        initListeners();
        initFragment();
        operateDialog = new OperateDialogHelper(this, "MakeupCameraMainActivity");
        homeExtra = getIntent().getParcelableExtra(HomeExtra.class.getSimpleName());
        // The presenter and dialog manager are created after the views, listeners and fragment
        // exist. So initViews, initListeners and initFragment must not use them.
        presenter = new HomePresenter(this);
        dialogManager = new HomeDialogManager(this);
        EventBus.getDefault().register(eventSubscriber);
        EventBus.getDefault().register(tokenSubscriber);
        // Both subscribers are registered before this check, so events posted while it runs are
        // delivered.
        this.presenter.checkStoragePermission();
        ActivityRouter.showBanner(getString(R.string.id_album_banner));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(eventSubscriber);
        EventBus.getDefault().unregister(tokenSubscriber);
        handler.removeCallbacksAndMessages(null);
        if (dialogManager != null) {
            dialogManager.dismissAll();
        }
        if (operateDialog != null) {
            operateDialog.dismiss();
        }
        if (networkReceiver != null) {
            // Unregisters only when registerNetworkReceiver actually registered, which happens
            // only on API 24 and above.
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls, such as in showNoticeDialog, see
        // the new extras.
        setIntent(intent);
        paused = false;
        homeExtra = getIntent().getParcelableExtra(HomeExtra.class.getSimpleName());

        // A missing extra becomes an empty HomeExtra, so the field reads below cannot hit null.
        if (homeExtra == null) {
            homeExtra = new HomeExtra();
        }
        String msg = homeExtra.mOuterPushOperateDialogUrl;
        // An outer-push dialog URL takes priority; the extra dialog is loaded only when no URL is
        // present.
        if (!TextUtils.isEmpty(msg)) {
            showTip(msg);
        } else if (homeExtra.mOpenExtraDialog) {
            presenter.onLoadExtra(homeExtra);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int STORAGE_PERMISSION_CODE = 100;
        // Acts only on request code 100 and only when the first result is a grant; a denial or an
        // empty result array does nothing.
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handlePermissionGranted(requestCode, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when returning from the camera opened by onOverScrollReleased, putting the pulled
        // container back and unlocking it.
        if (pendingReset) {
            homeContainer.resetScroll();
            homeContainer.setLock(false);
            pendingReset = false;
        }
        presenter.updateBannerState();
        presenter.checkErrorUpload();

        if (operateDialog != null) {
            operateDialog.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The homepage-show event is logged only when isFastClick(300L) returns false.
        if (!isFastClick(300L)) {
            HomeEventLogger.logHomepageShow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!startupEventSent) {
            EventBus.getDefault().post(new StartupFinishEvent());
            startupEventSent = true;
            // The first extra load is skipped while the Halloween preference is set.
            if (!HomePrefs.isHalloween()) {
                presenter.onLoadExtra(homeExtra);
            }
        }
        if (!fragmentLoaded) {
            fragmentLoaded = true;
            if (this.homeFragment != null) {
                this.homeFragment.refreshLayout();
            }
        }
        if (this.homeFragment != null) {
            // Passes every focus gain and loss on to the fragment, not just the first.
            this.homeFragment.onUserVisibilityChanged(hasFocus);
        }
    }


    public void showNative() {
        FactoryMain.showNativeWithNameView("native_demo", this, "fl_native_main");
    }


    public void stast() {
        FactoryAds.start(this);
    }


    private class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(HomeRefreshEvent event) {
            if (event != null) {
                dismissAll();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ReservedHolderOne event) {
            // Clearing the flag makes the next focus change call refreshLayout again after the
            // tabs are rebuilt.
            fragmentLoaded = false;
            if (homeFragment != null) {
                homeFragment.refreshTabs();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ReservedHolderThree event) {
            setDialogsEnabled(true);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ReservedHolderFour event) {
            fragmentLoaded = false;
            if (homeFragment != null) {
                homeFragment.layoutForTryOn(TryMakeupModuleBridge.isShowTryMakeup());
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(NetworkEvent event) {
            // The state is read but drives no action.
            if (event.state != NetworkEvent.STATE_DEFAULT) {
                int state = event.state;
                int connectedState = NetworkEvent.STATE_CONNECTED;
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ValueHolder clipboardEvent) {
            if (clipboardEvent != null) {
                // Any clipboard event dismisses the current dialog; only value 2 goes on to open
                // the clipboard URL.
                dismissDialog();
                if (clipboardEvent.value == 2) {
                    openClipboardUrl();
                }
            }
        }
    }

    private class TokenSubscriber {
        /**
         * Being sticky, a token posted before registration in onCreate is still delivered.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onEventMainThread(TokenEvent event) {
            // Removing the sticky event stops the same token from being delivered again to later
            // subscribers before it is saved.
            EventBus.getDefault().removeStickyEvent(event);

            PushPreferences.saveDeviceToken(CameraApplication.getInstance(), event.getToken());
        }
    }

}
