/*
 * Runs the user-center settings screen. initViews looks up the rows once, sends every click to the
 * single onClick dispatcher, and sets the first visibility of each feature row. The inner
 * EventReceiver is registered with EventBus in onCreate and unregistered in onDestroy. Its events
 * re-run the same update helpers and react to login and logout: a login refreshes the header,
 * syncs cosmetic bag history and reopens a pending wallet or skin instrument entry; a logout
 * clears account data and hides the bag row. onResume refreshes the update tip, the feedback tip
 * and the country label each time the screen returns.
 */
package com.obtelio.usercenter.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.LogoutEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.AccountAgreement;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity.UserAccountActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity.UserInformationActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.BirthdayVerifier;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.GuideDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.env.ApiEnvironment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AiAssistantLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.SkinInstrumentLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TempModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.UserCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.FlagHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ReservedHolderOne;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ReservedHolderThree;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.StringPair;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DbFileUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileOpener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.SwitchButton;
import com.obtelio.countrylocation.LocationBean;
import com.obtelio.mtwallet.MTWalletSDK;
import com.obtelio.usercenter.MTPrivacyDialogActivity;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.cosmeticbag.CosmeticBagActivity;
import com.obtelio.usercenter.cosmeticbag.manager.CosmeticBagConfig;
import com.obtelio.usercenter.cosmeticbag.util.CosmeticBagState;
import com.obtelio.usercenter.cosmeticbag.bean.CosmeticHistoryDataBean;
import com.obtelio.usercenter.cosmeticbag.presenter.CosmeticHistoryPresenter;
import com.obtelio.usercenter.setting.helper.UserInfoHeader;
import com.obtelio.usercenter.setting.country.CountryAnalytics;
import com.obtelio.usercenter.setting.country.CtSettingActivity;
import com.obtelio.usercenter.setting.social.SocialLinks;
import com.meitu.library.account.open.d;
import com.meitu.library.account.widget.k;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.c.b_2;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends MTPrivacyDialogActivity, which supplies applyImmersiveMode, isFastClick,
 * showPrivacyDialog and the onAgreementResult callback used below.
 */
public class UCenterActivity extends MTPrivacyDialogActivity implements View.OnClickListener {

    /**
     * Language and country last written into countryText by updateCountryText. Both start null, so
     * the first non-empty selected country is always rendered.
     */
    private String lastLanguage;
    private String lastCountry;

    /**
     * Row for switching the API environment. It is visible only while
     * TempModuleBridge.isShowPreEnviromentSetting() is true.
     */
    private LinearLayout environmentLayout;
    /**
     * Checked means the official environment and unchecked means pre: both initViews and the
     * ReservedHolderOne handler set it to the inverse of ApiEnvironment.isPreEnvironment().
     */
    private SwitchButton environmentSwitch;

    private UserInfoHeader userInfoPanel;

    private TextView countryText;
    private TextView newVersionTip;
    private TextView feedbackTip;
    private TextView cacheSizeText;
    /**
     * Kept so that onDestroy passes the same listener instance to DbFileUtil's removeListener that
     * initViews added.
     */
    private DbFileUtil.SizeListener sizeListener;

    private RelativeLayout skinInstrumentLayout;
    private RelativeLayout walletLayout;
    private RelativeLayout cosmeticBagLayout;

    /**
     * Posts the delayed beauty-setting guide popup. onDestroy drops its pending callbacks so the
     * popup cannot run after the screen is gone.
     */
    protected Handler handler = new Handler();
    /**
     * Subscriber object registered with EventBus instead of the activity itself. The same instance
     * must be passed to unregister in onDestroy.
     */
    private EventReceiver eventReceiver = new EventReceiver();

    // Set when a login is started from an entry that should be reopened after login succeeds
    private boolean pendingWalletOpen = false;
    private boolean pendingSkinInstrumentOpen = false;

    /**
     * Every handler uses ThreadMode.MAIN, so it can touch views and call the activity's update
     * helpers directly.
     */
    private class EventReceiver {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter e) {
            // A ClassFilter event closes this screen whatever state it is in.
            UCenterActivity.this.finish();
        }

        /**
         * For this account library event, resets the header, clears the module account info,
         * unbinds push and clears the stored user info. It does not touch the cosmetic bag state,
         * unlike the LogoutEvent handler.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(com.meitu.library.account.d.i e) {
            userInfoPanel.resetScroll();
            userInfoPanel.updateLoginVisibility();
            ModularConfig.setAccountInfo(null);
            AppModuleBridge.unbindPush();
            AccountManager.clearUserInfo();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(AccountEvent e) {
            // Events that carry no account are ignored, so no pending entry is reopened and
            // nothing is refreshed.
            if (e == null || e.getAccount() == null) {
                return;
            }
            userInfoPanel.resetScroll();
            // The wallet takes precedence over the skin instrument, so at most one entry is
            // reopened per login. Each flag is cleared after its entry opens.
            if (pendingWalletOpen) {
                openWallet();
                pendingWalletOpen = false;
            } else if (pendingSkinInstrumentOpen) {
                openSkinInstrument();
                pendingSkinInstrumentOpen = false;
            }
            refreshUserInfoPanel();
            syncCosmeticBag();
            // Push is registered again with the session timestamp; it is the counterpart of
            // unbindPush in the logout handlers.
            long timestamp = UserSession.getTimestamp();
            AppModuleBridge.registerPush(BaseApplication.a(), timestamp);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(LogoutEvent e) {
            userInfoPanel.resetScroll();
            userInfoPanel.updateLoginVisibility();
            // Marks the history unknown and sets needSync, so the next logged-in visit meets the
            // sync condition in initViews. The bag row then hides because its visibility also
            // requires a login.
            CosmeticBagState.setHasHistory(false);
            CosmeticBagConfig.getInstance().setNeedSync(true);
            updateCosmeticBagVisibility();
            ModularConfig.setAccountInfo(null);
            AppModuleBridge.unbindPush();
            AiAssistantLauncher.clearAssistantData();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FlagHolder flag) {
            // All four rows depend on AppSwitch.isExtraFeatureEnabled(), so a flag change
            // re-evaluates each of them.
            updateAssistantVisibility();
            updateWalletVisibility();
            updateCosmeticBagVisibility();
            updateSkinInstrumentVisibility();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ReservedHolderOne holder) {
            if (holder == null) {
                return;
            }
            // Repeats the environment row setup from initViews, for example when the environment
            // setting is switched on after the screen was built.
            if (TempModuleBridge.isShowPreEnviromentSetting()) {
                boolean isEnviromentPre = ApiEnvironment.isPreEnvironment();
                if (isEnviromentPre) {
                    environmentSwitch.setChecked(false);
                } else {
                    environmentSwitch.setChecked(true);
                }
                environmentLayout.setVisibility(View.VISIBLE);
            } else {
                environmentLayout.setVisibility(View.GONE);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ReservedHolderThree holder) {
            // Re-checks ModularConfig.hasNewFeedback() so the feedback badge follows new replies
            // without waiting for onResume.
            updateFeedbackTipVisibility();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(StringPair holder) {
            // The first value of the pair is the avatar source and the second is the user name
            // shown in the header.
            if (holder != null) {
                userInfoPanel.loadAvatar(holder.getFirstValue());
                userInfoPanel.setUserName(holder.getSecondValue());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initViews looks up views. Registering after initViews
        // ensures no handler runs while userInfoPanel, environmentSwitch or the row fields are
        // still null.
        setContentView(R.layout.setting_main_activity);
        initViews();
        EventBus.getDefault().register(eventReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup mirrors setup: unregister the receiver, drop the handler's pending posts,
        // dismiss the header's dialogs and detach the cache-size listener.
        EventBus.getDefault().unregister(eventReceiver);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        userInfoPanel.dismissDialogs();
        DbFileUtil.getInstance().removeListener(sizeListener);
    }

    private void initViews() {

        // User info container. It gets immersive handling, and in the lite version a minimum
        // height of a_2.b(56.0F) plus the status bar height.
        View panel = findViewById(R.id.setting_main_user_info_panel_container_ll);

        applyImmersiveMode(panel, false, true);

        ScreenUtils.adjustTopBar(findViewById(R.id.user_center_topbar));

        findViewById(R.id.user_center_close_btn).setOnClickListener(this);

        environmentSwitch = (SwitchButton) findViewById(R.id.setting_enviroment_sbtn);
        findViewById(R.id.setting_env_action_view).setOnClickListener(this);

        // Avatar clicks from the header come back to onClick, which opens the user information
        // screen.
        userInfoPanel = new UserInfoHeader(this);
        userInfoPanel.setAvatarClickListener(this);
        TextView registerBtn = (TextView) findViewById(R.id.setting_main_user_information_register_btn);
        registerBtn.setOnClickListener(this);

        if (AppSwitch.isLiteVersion()) {
            int panelHeight = com.meitu.library.util.c.a_2.b(56.0F) + ScreenUtils.getStatusBarHeight(this);
            panel.setMinimumHeight(panelHeight);
        }

        // The skin setting row is hidden in the lite version, but its click listener is still
        // attached below.
        findViewById(R.id.setting_skin_setting_rl).setVisibility(AppSwitch.isLiteVersion() ? View.GONE : View.VISIBLE);

        // Must run after userInfoPanel is created, because refreshUserInfoPanel always calls into
        // it.
        refreshUserInfoPanel();

        findViewById(R.id.setting_assistant_layout).setOnClickListener(this);
        findViewById(R.id.rlayout_camera_setting).setOnClickListener(this);
        findViewById(R.id.rlayout_photo_setting).setOnClickListener(this);
        findViewById(R.id.rlayout_beauty_setting).setOnClickListener(this);
        findViewById(R.id.setting_skin_setting_rl).setOnClickListener(this);
        findViewById(R.id.setting_country_setting_rl).setOnClickListener(this);

        skinInstrumentLayout = (RelativeLayout) findViewById(R.id.rlayout_skin_instrument_setting);
        // Each update helper runs right after its field is assigned. The skin instrument and
        // wallet helpers return early on a null field, but updateCosmeticBagVisibility does not,
        // so it may only run once cosmeticBagLayout is set.
        updateSkinInstrumentVisibility();

        walletLayout = (RelativeLayout) findViewById(R.id.rlayout_wallet_setting);
        walletLayout.setOnClickListener(this);
        updateWalletVisibility();

        cosmeticBagLayout = (RelativeLayout) findViewById(R.id.rlayout_cosmetic_bag_setting);
        cosmeticBagLayout.setOnClickListener(this);
        updateCosmeticBagVisibility();

        // Syncs only when logged in, with no known history and needSync set, which is the state a
        // logout leaves behind. After one successful sync needSync is false, so later visits skip
        // it.
        if (AccountManager.isLoggedIn() && !CosmeticBagState.hasHistory() && CosmeticBagConfig.getInstance().isNeedSync()) {
            syncCosmeticBag();
        }

        updateAssistantVisibility();

        countryText = (TextView) findViewById(R.id.setting_country_select_tv);

        findViewById(R.id.rlayout_check_update).setOnClickListener(this);
        newVersionTip = (TextView) findViewById(R.id.imgView_new_tip);

        findViewById(R.id.rlayout_feedback).setOnClickListener(this);
        feedbackTip = (TextView) findViewById(R.id.imgView_new_feedback);

        findViewById(R.id.rlayout_praise).setOnClickListener(this);

        // The whole follow panel with the three social links is hidden when b_2.b() returns true.
        findViewById(R.id.setting_main_follow_panel_ll).setVisibility(
                b_2.b() ? View.GONE : View.VISIBLE);

        TextView followFb = (TextView) findViewById(R.id.user_center_follow_fb_tv);
        TextView followIns = (TextView) findViewById(R.id.user_center_follow_ins_tv);
        TextView followTwitter = (TextView) findViewById(R.id.user_center_follow_twitter_tv);
        followFb.setOnClickListener(this);
        followIns.setOnClickListener(this);
        followTwitter.setOnClickListener(this);

        findViewById(R.id.rlayout_clear_cache).setOnClickListener(this);
        cacheSizeText = (TextView) findViewById(R.id.cache_size);
        // Assigned inline so the same instance can be removed in onDestroy. The text is set
        // through runOnUiThread, so the view is touched on the main thread whatever thread the
        // callback arrives on.
        DbFileUtil.getInstance().addListener(sizeListener = new DbFileUtil.SizeListener() {
            @Override
            public void onSizeChanged(final String readable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cacheSizeText.setText(readable);
                    }
                });
            }
        });

        environmentLayout = (LinearLayout) findViewById(R.id.setting_environment_ll);
        // Sets the environment row's first state; the ReservedHolderOne handler keeps it in step
        // later.
        if (TempModuleBridge.isShowPreEnviromentSetting()) {
            environmentLayout.setVisibility(View.VISIBLE);
            environmentSwitch.setChecked(!ApiEnvironment.isPreEnvironment());
        } else {
            environmentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The guide shows once: the flag is cleared before posting, so later focus changes do not
        // queue it again. It appears 400 ms later, anchored to the beauty setting icon. super runs
        // in both cases.
        if (ModularConfig.isShowBeautySettingGuide()) {
            ModularConfig.setShowBeautySettingGuide(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new GuideDialog.GuideDialogBuilder(UCenterActivity.this)
                            .setLayout(R.layout.setting_beauty_setting_guide_popup)
                            .setGravity(1)
                            .setColor(0xFFFFFFFF)
                            .build()
                            .showAt(findViewById(R.id.beauty_setting_ic));
                }
            }, 400);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        // The tip shows only when the stored latest version code is strictly greater than a_2.c().
        // For example, 120 against 118 shows it, while equal values hide it.
        newVersionTip.setVisibility(
                (ModularConfig.getLatestVersionCode() > com.meitu.library.util.a.a_2.c()) ? View.VISIBLE : View.GONE);
        updateFeedbackTipVisibility();
        updateCountryText();
        super.onResume();
    }

    @Override
    protected void onAgreementResult(Boolean result) {
        super.onAgreementResult(result);
        // result is a boxed Boolean: only an explicit true opens the account screen, while null or
        // false does nothing.
        if (result != null && result) {
            openAccount();
        }
    }

    @Override
    public void onClick(View v) {
        // A click is dropped entirely when isFastClick(500) reports a click less than 500 ms ago.
        // Each accepted click clears both pending flags, so an old login attempt cannot reopen an
        // entry after the user chose something else; openWallet can set the wallet flag again
        // through openUserAccount.
        if (!isFastClick(500)) {
            pendingWalletOpen = false;
            pendingSkinInstrumentOpen = false;

            int id = v.getId();
            if (id == R.id.user_center_close_btn) {
                closePage();
            } else if (id == R.id.setting_assistant_layout) {
                openAssistant();
            } else if (id == R.id.rlayout_feedback) {
                openFeedback();
            } else if (id == R.id.setting_main_user_information_img_header) {
                openUserInfo();
            } else if (id == R.id.setting_main_user_information_register_btn) {
                openAccount();
            } else if (id == R.id.rlayout_photo_setting) {
                startActivity(new Intent(this, PtSettingActivity.class));
            } else if (id == R.id.rlayout_camera_setting) {
                openCameraSetting();
            } else if (id == R.id.rlayout_check_update) {
                TempModuleBridge.gotoCheckUpdate(this);
            } else if (id == R.id.rlayout_beauty_setting) {
                startActivity(new Intent(this, BtSettingActivity.class));
            } else if (id == R.id.rlayout_praise) {
                FileOpener.openRateApp(this);
            } else if (id == R.id.rlayout_clear_cache) {
                // Asks DbFileUtil to recompute the cache size with a one-off listener that writes
                // the readable result into cacheSizeText on the main thread.
                DbFileUtil.getInstance().refreshCacheSize(new DbFileUtil.SizeListener() {
                    @Override
                    public void onSizeChanged(final String readable) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cacheSizeText.setText(readable);
                            }
                        });
                    }
                });
            } else if (id == R.id.user_center_follow_fb_tv) {
                SocialLinks.openFacebook(this);
            } else if (id == R.id.user_center_follow_ins_tv) {
                SocialLinks.openInstagram(this);
            } else if (id == R.id.user_center_follow_twitter_tv) {
                SocialLinks.openTwitter(this);
            } else if (id == R.id.setting_skin_setting_rl) {
                openSkinSetting();
            } else if (id == R.id.setting_country_setting_rl) {
                openCountrySetting();
            } else if (id == R.id.setting_env_action_view) {
                // The dialog names the environment the user would switch to. For example, when the
                // switch is checked (official) the message names the pre environment. On confirm
                // the switch becomes unchecked, setPreEnvironment(true) is stored and the screen
                // finishes.
                final boolean isChecked = environmentSwitch.isChecked();
                String environment = getString(
                        isChecked ? R.string.setting_enviroment_pre : R.string.setting_enviroment_official);
                String text = String.format(getString(R.string.setting_enviroment_check), environment);
                CommonAlertDialog dialog = new CommonAlertDialog.Builder(this)
                        .setMessage(text)
                        .setMessageSize(17.0F)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TempModuleBridge.changeEnviromentAction();
                                environmentSwitch.setChecked(!isChecked);
                                ApiEnvironment.setPreEnvironment(isChecked);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .setCanceledOnTouchOutside(false)
                        .create();
                dialog.show();
            } else if (id == R.id.rlayout_wallet_setting) {
                openWallet();
            } else if (id == R.id.rlayout_cosmetic_bag_setting) {
                startActivity(new Intent(this, CosmeticBagActivity.class));
            } else if (id == R.id.rlayout_skin_instrument_setting) {
                openSkinInstrument();
            }
        }
    }

    private void openAssistant() {
        AiAssistantLauncher.startAssistantHome(this, "", -1);
    }

    private void openCountrySetting() {
        CountryAnalytics.CountryClickReport.reportClick();
        startActivity(new Intent(this, CtSettingActivity.class));
    }

    private void openUserInfo() {
        startActivity(new Intent(this, UserInformationActivity.class));
    }

    private void openFeedback() {
        TempModuleBridge.gotoFeedback(this, "");
    }

    private void openCameraSetting() {
        Intent intent = new Intent(this, CameraSettingActivity.class);
        intent.putExtra("", true);
        startActivity(intent);
    }

    private void openAccount() {
        openUserAccount(false);
    }

    private void openWallet() {
        // When d.y() returns an empty string, the login flow starts with the wallet flag, so the
        // AccountEvent handler opens the wallet after login; otherwise the wallet SDK screen opens
        // directly.
        if (TextUtils.isEmpty(d.y())) {
            openUserAccount(true);
        } else {
            MTWalletSDK.openWalletActivity(this);
        }
    }

    private void openSkinInstrument() {
        SkinInstrumentLauncher.startSkinInstrument(this);
    }

    private void openSkinSetting() {
        UserSession.requireLogin(this);
        ActivityTransitions.slideUpIn(this);
    }

    private void closePage() {
        finish();
    }

    private void openUserAccount(boolean isWallet) {
        // Without a network, a privacy dialog with the login message appears and nothing else
        // happens; the pending wallet flag stays as onClick cleared it.
        if (!NetworkUtil.isNetworkAvailable()) {
            showPrivacyDialog(getString(R.string.user_login_privacy_message));
            return;
        }
        // The pending flag is set before the login screen starts, so it is in place when the
        // AccountEvent arrives. mFrom tells the account screen whether the wallet started it.
        pendingWalletOpen = isWallet;
        UserCenterExtra extra = new UserCenterExtra();
        extra.mFrom = isWallet ? UserCenterExtra.WALLTE : UserCenterExtra.DEFAULT;
        Intent intent = new Intent(this, UserAccountActivity.class);
        // The extra is keyed by UserCenterExtra's simple class name; the reading side must use the
        // same key.
        intent.putExtra(UserCenterExtra.class.getSimpleName(), extra);
        startActivity(intent);
    }

    private void updateFeedbackTipVisibility() {
        feedbackTip.setVisibility(ModularConfig.hasNewFeedback() ? View.VISIBLE : View.GONE);
    }

    private void updateCountryText() {
        String country = AppConfigChecker.getSelectedCountryCode();
        // With no selected country, the label is rebuilt from the detected location's country code
        // on every resume and the cache fields are left unchanged.
        if (TextUtils.isEmpty(country)) {
            String language = LanguageUtil.getLanguage();
            LocationBean location = AppConfigChecker.getLocation();
            countryText.setText(MakeupDbHelper.getCountryName(language, location.getCountry_code()));
        } else {
            String language = LanguageUtil.getLanguage();
            // With a selected country, the label is rewritten only when the language or the
            // country differs from the last rendered pair; an identical pair skips the database
            // lookup.
            if (!language.equals(lastLanguage) || !country.equals(lastCountry)) {
                lastLanguage = language;
                lastCountry = country;
                countryText.setText(MakeupDbHelper.getCountryName(language, country));
            }
        }
    }

    private void refreshUserInfoPanel() {
        // In the lite version or when logged out, the header shows its login state, stored user
        // info is cleared, and the birthday and agreement checks are skipped.
        if (AppSwitch.isLiteVersion()
                || !AccountManager.isLoggedIn()) {
            userInfoPanel.updateLoginVisibility();
            AccountManager.clearUserInfo();
            return;
        }
        AccountUser user = AccountManager.getAccountUser();
        userInfoPanel.showUser(user);
        if (user != null) {
            String countryCode = ValueUtils.getCountryCode(user.getCountry_id());
            boolean isAllowed = AppSwitch.isBirthdayCheckCountry(countryCode);
            // Birthday verification runs when the check is enabled globally or when the user's
            // country code is in the check list.
            if (AppSwitch.isBirthdayCheckEnabled()
                    || isAllowed) {
                new BirthdayVerifier(this).verify(user.getBirthday(), new BirthdayVerifier.BirthdayVerifierCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDateSelected(Date date) {

                    }

                    @Override
                    public void onVerifySuccess() {

                    }

                    @Override
                    public void onVerifyFailed() {

                    }

                    // Only the under-age result acts, by showing the header's validation dialog;
                    // the other callbacks do nothing.
                    @Override
                    public void onUnderAge() {
                        if (userInfoPanel != null) {
                            userInfoPanel.showValidateDialog();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }

            // The agreement tip is shown at most once: it is marked as shown straight after
            // show(). Its k.b_2 callback opens the user information screen.
            if (!AccountAgreement.isTipShown()) {
                k dialog = new k.a_2(this).a(new k.b_2() {
                    @Override
                    public void a() {
                        openUserInfo();
                    }
                }).a();
                dialog.show();
                AccountAgreement.markTipShown();
            }
        }
    }

    private void syncCosmeticBag() {
        // Loads the remote history, then updates the shared bag state and the row visibility.
        new CosmeticHistoryPresenter().loadHistory(new CosmeticHistoryPresenter.HistoryCallback() {
            @Override
            public void onSuccess(@Nullable List<CosmeticHistoryDataBean> beans) {
                // A non-empty list marks history as present, but an empty list never clears it
                // here; needSync is cleared either way.
                if (!ListUtils.isEmpty(beans)) {
                    CosmeticBagState.setHasHistory(true);
                }
                CosmeticBagConfig.getInstance().setNeedSync(false);
                updateCosmeticBagVisibility();
            }

            @Override
            public void onFailure(@Nullable String msg) {

            }
        });
    }

    private void updateSkinInstrumentVisibility() {
        if (skinInstrumentLayout == null) {
            return;
        }
        // Needs the extra-feature switch and API level 18 (JELLY_BEAN_MR2) or higher. The click
        // listener is attached only when the row is shown.
        if (AppSwitch.isExtraFeatureEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            skinInstrumentLayout.setVisibility(View.VISIBLE);
            skinInstrumentLayout.setOnClickListener(this);
        } else {
            skinInstrumentLayout.setVisibility(View.GONE);
        }
    }

    private void updateAssistantVisibility() {
        // The assistant row and the facial spacer view always share one visibility.
        int visibility = AppSwitch.isExtraFeatureEnabled() ? View.VISIBLE : View.GONE;
        findViewById(R.id.setting_assistant_layout).setVisibility(visibility);
        findViewById(R.id.setting_main_facial_space).setVisibility(visibility);
    }

    private void updateWalletVisibility() {
        if (walletLayout == null) {
            return;
        }
        String country = LanguageUtil.getRegion();
        // The wallet row needs the extra-feature switch, a match on the lower-cased device region
        // and a channel that ChannelChecker does not report as restricted.
        walletLayout.setVisibility(AppSwitch.isExtraFeatureEnabled()
                && country.toLowerCase().equals("")
                && !ChannelChecker.isRestrictedChannel() ? View.VISIBLE : View.GONE);
    }

    private void updateCosmeticBagVisibility() {
        // All three conditions must hold. For example, right after logout isLoggedIn is false, so
        // the row hides even before the history flag is reset.
        cosmeticBagLayout.setVisibility(AppSwitch.isExtraFeatureEnabled()
                && CosmeticBagState.hasHistory()
                && AccountManager.isLoggedIn()
                ? View.VISIBLE : View.GONE);
    }
}
