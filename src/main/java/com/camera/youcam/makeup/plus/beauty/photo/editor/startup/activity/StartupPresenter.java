/*
 * Acts as the presenter for the startup screen's StartupContract view, running the launch-time
 * background work: working out the country from SIM and location lookups, reading launch intents
 * and deferred app links, preloading materials, models and push themes, and sending analytics.
 * Most public methods are separate entry points the view calls in its own order. Results go back
 * to the view only through callbacks (syncSettings, openUrl, navigateNextOnUi), and each is
 * skipped when getView() returns null. Country results are saved through AppConfigChecker, and the
 * stored SIM status in AppHelper is shared between locate, hasSimChanged and relocateIfChanged.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.api.PathSuffixRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.MakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.MaterialCodeHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.ginsight.GInsightManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.country.CountryLocator;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.license.LicenseManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.data.SchemeExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch.DeepLinkHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch.preload.MaterialPreloader;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch.preload.ModelPreloader;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.ActivityRouter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.env.ApiEnvironment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.env.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AiAssistantLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.ModuleLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.UrlProtocols;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util.FilterDataLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.BeautyStats;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.makeupdata.CustomMakeupConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.obtelio.ads.AdTracker;
import com.obtelio.countrylocation.Localizer;
import com.obtelio.countrylocation.LocationBean;
import com.obtelio.countrylocation.LocationCallback;
import com.obtelio.countrylocation.util.SimLocationUtil;
import com.obtelio.tracker.ActivityTracker;
import com.meitu.library.abtesting.c_2;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.e.a_2;

import java.util.TimeZone;

import org.json.JSONObject;

public class StartupPresenter extends BasePresenter<StartupContract.StartupContractView> {
    private static final String TAG = "Debug_" + StartupPresenter.class.getSimpleName();
    /**
     * Set in the constructor from BaseApplication.a() and used by the SIM lookups, loadPushThemes
     * and fetchDeferredLink.
     */
    private Context context;
    /**
     * Created once per presenter and shared by reloadStartupData, markStartup and
     * loadOnlineThemeMakeupCategory.
     */
    private MaterialPreloader startupHelper;

    public StartupPresenter(StartupContract.StartupContractView view) {
        super(view);
        context = BaseApplication.a();
        startupHelper = new MaterialPreloader();
    }

    /**
     * Reached only from loadPushThemes, either directly or from the push listener's onStart, so
     * materials and banners reload once the push path starts.
     */
    private void reloadStartupData() {
        startupHelper.preloadAll();
        loadBannerData();
    }

    /**
     * Static so it can be called without a presenter, which is why it reads
     * CameraApplication.getInstance() instead of the context field; it returns at once when
     * a_2.a(...) is false.
     */
    public static void loadBannerData() {
        if (!a_2.a(CameraApplication.getInstance())) {
            return;
        }
        new PathSuffixRequest().fetch(new BaseApiCallback() {

            @Override
            public void handleResponse(int code, String text) {
                super.handleResponse(code, text);
                Debug.c("hsl_", "loadBannerData=====text====" + text);

            }

            @Override
            public void onComplete(int code, Object text) {
                // Casts the completion result to String and sends it through handleResponse, so
                // the base class handling runs before the text is logged.
                handleResponse(code, (String) text);
            }
        });
    }

    /**
     * sim 卡情况的变化
     */
    private boolean hasSimChanged() {

        // countryCode comes from the current SIM, while haveSim is the status stored on an earlier
        // run, so each branch compares the past with the present.
        String countryCode = SimLocationUtil.getSimCountryIso(context);
        boolean haveSim = AppHelper.isSimStatus();
        // Returns true in three cases. A stored SIM that is now gone saves false. A SIM whose
        // country differs from the saved business code, such as current "us" against stored "DE",
        // saves nothing. A newly inserted SIM saves true. Both absent gives false.
        if (countryCode == null && haveSim) {
            // 没有sim卡
            Debug.a(TAG, "之前有Sim卡，现在无Sim卡");
            // 存储SIM 卡情况
            AppHelper.setSimStatus(false);
            return true;
        } else if (haveSim) {
            // This branch is reached only when countryCode is non-null, because the null case with
            // a stored SIM was caught above, so equalsIgnoreCase cannot be called on null.
            if (!countryCode.equalsIgnoreCase(AppConfigChecker.getBusinessCode())) {
                // 之前有Sim卡,但是现在不一致
                Debug.a(TAG, "之前有Sim卡，现在有Sim卡 " + "现在code " + countryCode
                        + " 原code " + AppConfigChecker.getBusinessCode());
                return true;
            }
        } else if (countryCode != null) {
            //之前没有sim卡，现在有sim卡
            Debug.a(TAG, "之前无Sim卡，现在有Sim卡");
            // 存储SIM 卡情况
            AppHelper.setSimStatus(true);
            return true;
        }

        return false;
    }

    /**
     * Every locate outcome ends here: the skip path, success, failure and timeout. The material
     * code is updated from whatever business code is stored by then, even when the lookup failed.
     */
    private void onLocationFinished() {
        // send business code
        MaterialCodeHelper.updateMaterialCode();
        StartupContract.StartupContractView view = getView();
        if (view != null) {
            view.syncSettings();
        }
    }

    /**
     * Returns null when there is no intent or no data URI. Otherwise the URL is always filled in,
     * and the push fields default to false and -1 when the extras are missing.
     */
    public SchemeExtra parseSchemeExtra(Intent intent) {

        if (intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }

        SchemeExtra extra = new SchemeExtra();
        // isFromOuterScheme stays false unless the URL passes UrlProtocols.isLocalOrMakeupUrl.
        if (UrlProtocols.isLocalOrMakeupUrl(uri.toString())) {
            extra.isFromOuterScheme = true;
        }

        extra.isFromOuterPush = intent.getBooleanExtra("PARAM_FROM_OUTER_PUSH", false);
        extra.outerPushType = intent.getIntExtra("type", -1);

        Debug.c("hsl", "=== schemeExtra.isFromOuterPush ==" + extra.isFromOuterPush + "==schemeExtra.outerPushType=" + extra.outerPushType);
        extra.url = uri.toString();
        return extra;
    }

    /**
     * When location is skipped, onLocationFinished runs synchronously. Otherwise it runs later
     * from the locator callback, so callers cannot expect syncSettings to have run when this
     * returns.
     */
    public void locate() {
        if (AppConfigChecker.shouldSkipLocation()) {
            onLocationFinished();
            return;
        }

        String countryIso = SimLocationUtil.getSimCountryIso(context);
        // A non-empty SIM country marks the SIM as present here, but this method never clears the
        // flag; hasSimChanged does that.
        if (!TextUtils.isEmpty(countryIso)) {
            AppHelper.setSimStatus(true);
        }
        String timeZoneId = TimeZone.getDefault().getID();
        Debug.c(TAG, "countryIso=" + countryIso + ",timeZoneId=" + timeZoneId);
        Debug.c("Debug_", "startGetLocation");
        CountryLocator.locate(new LocationCallback() {
            @Override
            public void onLocationUpdated(double longitude, double latitude) {
                Debug.a(TAG, "longitude:" + longitude + "  latitude:" + latitude);
                AppConfigChecker.setLongitude(longitude);
                AppConfigChecker.setLatitude(latitude);
            }

            @Override
            public void onSuccessed(Localizer.Type type, String countryIso, LocationBean locationBean) {
                Debug.c(TAG, "onSuccessed() called with: type = [" + type + "], content = [" + countryIso + "], locationBean = [" + locationBean + "]");

                // With a null bean nothing is stored, but onLocationFinished still runs with the
                // earlier saved values.
                if (locationBean != null) {
                    // save location bean
                    AppConfigChecker.saveLocationBean(locationBean);

                    String code = locationBean.getCountry_code();
                    // 国家code 作为业务的code 存储
                    AppConfigChecker.setBusinessCode(code);

                    String area = locationBean.getArea();
                    String area_code = locationBean.getArea_code();
                    // Empty area values are skipped so they do not overwrite values saved earlier.
                    if (!TextUtils.isEmpty(area)) {
                        // 存储 area
                        AppConfigChecker.setArea(area);
                    }
                    if (!TextUtils.isEmpty(area_code)) {
                        // 存储area code
                        AppConfigChecker.setAreaCode(area_code);
                    }
                }
                onLocationFinished();
            }

            @Override
            public void onFailed() {
                Debug.c(TAG, "getSimOrTimezoneLocation onFailed()");

                onLocationFinished();
            }

            @Override
            public void onTimeOut() {
                Debug.c(TAG, "getSimOrTimezoneLocation onTimeOut()");
                onLocationFinished();
            }
        });
    }

    public void handleActivity(Activity activity) {
        ActivityRouter.attach(activity);
    }

    public void openScheme(Activity activity, Uri uri) {
        new DeepLinkHandler().handleUri(activity, uri);
    }

    /**
     * Tracks the view only when it is itself an Activity, then runs the other resume reporting
     * whether or not a view is attached.
     */
    public void onAppResume() {
        if (getView() != null) {
            if (getView() instanceof Activity) {
                ActivityTracker.track((Activity) getView());
            }
        }
        // The Facebook activation runs only when both the preference and the channel check pass.
        if (MakeupPreferences.isFacebookSdkAd() && ChannelChecker.isSupportedChannel()) {
            AppEventsLogger.activateApp(CameraApplication.getInstance(), "YOUR_FACEBOOK_APP_ID");
        }
        AdTracker.start();

        c_2.a(CameraApplication.getInstance(), false);
    }

    public void markStartup() {
        startupHelper.copyAndExtractMaterials(true);
    }

    /**
     * Returns early when a_2.a(context) is false, and then neither push config nor startup data is
     * loaded.
     */
    public void loadPushThemes() {
        if (!a_2.a(context)) {
            return;
        }

        // launch mode 1 skips the push check
        if (getView() == null || getView().getLaunchMode() == 1) {
            PushManager.fetchRemoteConfig(AppConfig.getPushConfig());
            reloadStartupData();
        } else {
            PushManager.checkAndPush(CameraApplication.getInstance(), new PushManager.PushListener() {
                @Override
                public void onStart() {
                    Debug.c("hsl", "====loadOnlineThemeMakeupCategory==onPushStart");
                    reloadStartupData();
                }

                @Override
                public void onPush(PushData pushData) {

                }

                @Override
                public void onUpdateFound(PushData pushData) {

                }

                @Override
                public void onShareData(JSONObject shareContent) {

                }

                @Override
                public void onUpdate(PushData pushData) {
                    // Only onUpdate records the push time; the other listener callbacks are left
                    // empty.
                    PushManager.saveLastPushTime(CameraApplication.getInstance());
                }

                @Override
                public void onRawData(String rawData) {

                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onEnd() {

                }
            }, AppConfig.getPushConfig());
        }
    }

    public void loadOnlineThemeMakeupCategory() {
        startupHelper.preloadAll();
    }

    public void loadOnlineModel() {
        ModelPreloader.loadOnlineModel();
    }

    public void fetchShareConfig() {
        ShareSdk.getInstance().loadShareOnline(new ShareCallback() {
            @Override
            public void onShareFinished() {

            }
        });
    }

    public void initModule() {
        UserSession.init();
    }

    public void initFilters() {
        FilterDataLoader.loadFilters();
    }

    /**
     * While the view is attached, the callback ends in exactly one of openUrl or navigateNextOnUi:
     * missing link data, a missing target URI or an unrecognised URL all continue with normal
     * navigation.
     */
    public void fetchDeferredLink() {
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                StartupContract.StartupContractView view = getView();
                if (view == null) {
                    return;
                }

                if (appLinkData == null) {
                    view.navigateNextOnUi();
                    return;
                }

                Uri targetUri = appLinkData.getTargetUri();
                if (targetUri == null) {
                    view.navigateNextOnUi();
                    return;
                }

                String url = targetUri.toString();
                if (UrlProtocols.isLocalOrMakeupUrl(url)) {
                    view.openUrl(url);
                    return;
                }

                view.navigateNextOnUi();
            }
        });
    }

    public void finishDeferredLink() {
        ModuleLoader.uploadPicData();
    }

    public void clearPendingFlags() {
        // Only an expired pending state is cleared, and its three fields are reset together: flag
        // false, time -1 and an empty id.
        if(ApiEnvironment.isPending() && LicenseManager.isExpired(ApiEnvironment.getPendingTime())) {
            ApiEnvironment.setPending(false);
            ApiEnvironment.setPendingTime(-1L);
            ApiEnvironment.setPendingId("");
        }
    }

    public void stopLocating() {
        CountryLocator.stop();
    }

    /** The screen is gone: a localisation still running answers no more. */
    public void release() {
        CountryLocator.stop();
    }

    /** Clears what the last start fetched for its country (the home bubble texts). */
    public void stopStartupFlow() {
        ModelPreloader.reset();
    }

    /** Fetches the start's country data again: the home bubble texts and the online model. */
    public void startStartupFlow() {
        ModelPreloader.preload();
    }

    /** Settles which material library (online or local) the pages will show. */
    public void prepareUi() {
        MaterialCodeHelper.initMaterialCode();
    }

    public void beforeAnalyzeUser() {
        // no-op
    }

    public void analyzeUser() {
        // no-op
    }

    public void afterAnalyzeUser() {
        // no-op
    }

    public void logRecallEvent() {
        // The recall event is logged only for wake-up launches, and any exception from the
        // analytics call is printed, not thrown.
        if (getView() != null && getView().isWakeUpLaunch()) {
            try {
                AnalyticsAgent.logEvent("7daycallup");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reportDailyInsight() {
        if (!NetworkUtil.isNetworkAvailable()) {
            return;
        }
        if (AppSwitch.isInsightDisabled()) {
            return;
        }
        // 24小时上传一次统计数据
        if (System.currentTimeMillis() - GInsightManager.getLastUploadTime() > 24 * 60 * 60 * 1000) {
            GInsightManager.uploadGuid();
        }
    }

    public void relocateIfChanged() {
        // Both values are computed before the test, so hasSimChanged always runs and updates the
        // stored SIM status even when the app-update flag alone would trigger a relocation.
        final boolean needUpdate = AppHelper.isAppUpdate();
        final boolean simChanged = hasSimChanged();
        if (!simChanged && !needUpdate) {
            return;
        } else {
            Debug.a(TAG, "re-Locate Because simChange " + simChanged + " or  Update  " + needUpdate);
        }

        CountryLocator.locate(new LocationCallback() {
            @Override
            public void onLocationUpdated(double longitude, double latitude) {
                Debug.a(TAG, "longitude:" + longitude + "  latitude:" + latitude);
                AppConfigChecker.setLongitude(longitude);
                AppConfigChecker.setLatitude(latitude);
            }

            @Override
            public void onSuccessed(Localizer.Type type, String countryIso, LocationBean locationBean) {
                if (locationBean != null) {
                    Debug.a(TAG, "getBusinessCode success " + locationBean.getCountry_code());
                    String code = locationBean.getCountry_code();
                    // 国家code 作为业务的code 存储
                    AppConfigChecker.setBusinessCode(code);
                    // The update flag is cleared only after a successful lookup that returns a
                    // bean, so a failure or timeout leaves it set and a later start relocates
                    // again.
                    AppHelper.setAppUpdate(false);
                }
            }

            @Override
            public void onFailed() {
                Debug.a(TAG, "re-Locate failed");
            }

            @Override
            public void onTimeOut() {
                Debug.a(TAG, "re-Locate timeout");
            }
        });
    }

    public void reportSelfieStats() {
        // The repository counts run on BackgroundExecutor, so the counts are written as strings
        // after this method has returned.
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                BeautyStats.themeCount.setValue(String.valueOf(ThemeConcreteRepo.listEnabled(false).size()));
                BeautyStats.customMakeupCount.setValue(String.valueOf(CustomMakeupConcreteRepo.loadAll().size()));
            }
        });
    }

    public void updateAssistant() {
        // The AI assistant's experience flag is reset after an app update before initAssistantData
        // runs, so initialisation reads the reset value.
        if (AppHelper.isAppUpdate()) {
            AssistantPreferences.setExperienceAiAssistant(false);
        }
        AiAssistantLauncher.initAssistantData();
    }
}
