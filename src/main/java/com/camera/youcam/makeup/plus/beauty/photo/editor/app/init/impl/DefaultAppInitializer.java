/*
 * Startup sequence behind CameraApplication.initModules, which calls the three public methods in a
 * fixed order. initCore sets up the makeup database, initDeferred prepares the AR and native
 * libraries and starts face-detector loading in the background, and initAll runs the remaining
 * private steps. These cover analytics, config, sharing, Facebook, account, routing, Glide, Gson
 * adapters, picture collection and user sessions. The private steps share no state except
 * teemoHolder, and their order inside initAll is the only ordering between them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.impl;

import com.bumptech.glide.request.target.ViewTarget;
import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.api.dataanalysis.BannerDeserializer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.api.dataanalysis.MainPopDeserializer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.AppInitializer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.ARCoreKit;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.ActivityRouter;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.BusinessModuleInit;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BannerResultEntity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MainPopBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.GsonConfigurator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceTierUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareSdk;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.api.ShareOnlineBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.api.SharePlatformDeserializer;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.meitu.core.MteApplication;
import com.meitu.library.analytics.ITeemoHolder;
import com.meitu.library.analytics.LogLevel;
import com.meitu.library.analytics.Teemo;
import com.meitu.library.analytics.extend.TeemoExtend;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.mtpicturecollection.core.f;
import com.meitu.library.mtpicturecollection.core.g;
import com.meitu.library.util.Debug.Debug;

import com.google.gson.GsonBuilder;

/**
 * Default {@link AppInitializer} implementation called by {@link CameraApplication} for performing various modules initialization.
 */
public class DefaultAppInitializer implements AppInitializer {
    /**
     * Passed to Teemo in initAnalytics. The same instance lives for the whole initializer.
     */
    private ITeemoHolder.SimpleTeemoHolder teemoHolder = new ITeemoHolder.SimpleTeemoHolder();

    private void initNoop1() {
    }

    private void initUserModule() {
        UserSession.initUserModule();
    }

    private void initUserCenter() {
        UserSession.initUserCenter();
    }

    private void initAppContext() {
        CameraApplication.a();
    }

    private void initGsonAdapters() {
        // Device tier detection runs on a background thread, so it may not have finished when
        // initAll returns.
        BackgroundExecutor.execute(new Runnable() {
            @Override public void run() {
                DeviceTierUtil.init();
            }
        });
        // The registrar is stored in GsonConfigurator, so the three deserializers apply to any
        // GsonBuilder it configures later, not to Gson instances built before this call.
        GsonConfigurator.setRegistrar(new GsonConfigurator.GsonTypeAdapterRegistrar() {
            @Override public void registerAdapters(GsonBuilder builder) {
                builder.registerTypeAdapter(MainPopBean.class, new MainPopDeserializer());
                builder.registerTypeAdapter(ShareOnlineBean.class, new SharePlatformDeserializer());
                builder.registerTypeAdapter(BannerResultEntity.class, new BannerDeserializer());
            }
        });
    }

    private void initGlideTags() {
        //Must first invocation before use Glide tag.
        try {
            ViewTarget.setTagId(R.id.tag_glide);
        } catch (IllegalArgumentException e) {
            // Glide takes the tag once per process; a host that creates the Application again in
            // the same process (a test run) keeps the first one.
            Debug.b(e);
        }
    }

    private void initNoop2() {
    }

    private void initBusiness() {
        ActivityRouter.init();
    }

    private void initModular() {
        CameraLauncher.initDeviceAdapt();
    }

    private void initBusinessCore() {
        BusinessModuleInit.init();
    }

    private void initNoop3() {
    }

    private void initEditorCore() {
        // The guard keeps AppConfig.init from running twice if another path has already
        // initialized it.
        if (!AppConfig.isInitialized()) {
            AppConfig.init();
        }
    }

    private void initFacebookSdk() {
        FacebookSdk.sdkInitialize(CameraApplication.a());
        AppEventsLogger.activateApp(CameraApplication.a());
    }

    private void initAnalytics() {
        // Builds the analytics config, then applies the privacy setting, then starts it. The
        // privacy choice must come before config.start() so it takes effect from the first event.
        Teemo.Config config = Teemo.setup(CameraApplication.a())
                .setDefaultNetworkSwitcher(true)
                .setInDebug(AppConfig.isDebug())
                .setLogConsoleLevel(LogLevel.DEBUG)
                .setLogFileLevel(LogLevel.INFO)
                .setActivityPageRecordTag(17)
                .setTeemoHolder(teemoHolder);
        if (NetworkUtil.isPrivacyControlEnabled()) {
            config.enableAllPrivacyControlls();
        } else {
            config.disableAllPrivacyControlls();
        }
        config.start();
        Teemo.setChannel(AppConfig.getChannel());
        // The user id is attached only when a session exists at startup. A later login is not
        // handled here.
        if (UserSession.isLoggedIn()) {
            Teemo.setUserId(UserSession.getUserId());
        }
        initTeemoExtend();
    }

    private void initTeemoExtend() {
        // 注册AB统计所需的广播监听
        TeemoExtend.startReceiverBroadcast();
        // Runs after config.start() in initAnalytics, so the AB extension starts only once the
        // analytics setup has begun.
        TeemoExtend.startABSDK(true, null);
    }

    private void initNoop4() {
    }

    private void initShare() {
        ShareSdk.getInstance().reset();
    }

    private void initAccount() {
        UserSession.initAccount();
    }

    private void initPictureCollection() {
        f pictureCollection = f.a();
        if (!pictureCollection.b()) {
            pictureCollection.a(new g.a_2(BaseApplication.a().getApplicationContext(),
                    4, 2, "YOUR_PICTURE_COLLECTION_APP_KEY")
                    .b(AppConfig.isDebug())
                    .a(AppConfig.isDebug())
                    .a());
        }
    }

    private void initLogin() {
        UserSession.initLogin();
    }

    @Override public void initCore() {
        // A failure to open the database is logged and swallowed, so startup continues without it.
        try {
            MakeupDbHelper.initDatabase(CameraApplication.a());
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    /**
     * Steps run one after another on the calling thread, apart from the background work started
     * inside initGsonAdapters. When reordering, check any step that reads state another step sets
     * up.
     */
    @Override public void initAll() {
        initAnalytics();
        initEditorCore();
        initNoop2();
        initNoop3();
        initNoop4();
        initShare();
        initFacebookSdk();
        initAccount();
        initBusiness();
        initBusinessCore();
        initModular();
        initGlideTags();
        initGsonAdapters();
        initPictureCollection();
        initLogin();
        initUserModule();
        initUserCenter();
        initAppContext();
        initNoop1();
    }

    @Override public void initDeferred() {
        // The ARCore context and the native library are set up synchronously, before the
        // background job starts.
        ARCoreKit.setContext(CameraApplication.a());
        ARCoreKit.setDebug(AppConfig.isDebugLogEnabled());
        MteApplication.getInstance().init(CameraApplication.a());
        // The race detector loads before the default detector on one background thread. Neither is
        // guaranteed to be loaded when initDeferred returns.
        BackgroundExecutor.execute(new Runnable() {
            @Override public void run() {
                FaceDetectorProvider.getRaceDetector().load();
                FaceDetectorProvider.getDefaultDetector().load();
            }
        });
    }
}
