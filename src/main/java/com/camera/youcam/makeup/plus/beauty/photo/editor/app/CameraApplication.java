/*
 * Application class that sets up the app at process start. onCreate relaxes the file-URI
 * StrictMode check in every process and returns early in the ":miniProcess" process. Only in the
 * process whose name equals the main package does it register activity tracking, run the
 * AppInitializer and OptionalInitializer steps, and subscribe a wallet event handler to EventBus.
 * The activity callbacks maintain the static activityStack of weak references and flag a
 * previously resumed MTBaseActivity. A separate group of methods compares the SHA1 of classes2.dex
 * in the APK manifest with a value in shared preferences, so a caller can start
 * MultiDexIntentService and poll until the two match.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.AppInitializer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.OptionalInitializer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.impl.DefaultAppInitializer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.impl.DebugInitializer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.MultiDexIntentService;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.UserCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.obtelio.iap.core.event.WalletSDKEvent;
import com.obtelio.mtcpweb.MTCPWebHelper;
import com.obtelio.mtcpweb.manager.SDKCallbackManager;
import com.obtelio.mtwallet.MTWalletSDK;
import com.obtelio.mtwallet.manager.AccessTokenKeeper;
import com.meitu.library.account.open.d;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CameraApplication extends BaseApplication {
    private static String logTag = "CameraApplication";
    /**
     * Entries are added in onActivityCreated and removed in onActivityDestroyed. Weak references
     * keep the list from holding activities alive, but an entry whose activity was collected
     * without a destroy callback stays in the list as a cleared reference.
     */
    public static List<WeakReference<Activity>> activityStack = new ArrayList<WeakReference<Activity>>();

    private CameraApplication.WalletEventHandler walletEventHandler = new WalletEventHandler();

    /**
     * Both stay null in any process other than the main one, because initModules is only reached
     * from the main-process branch of onCreate.
     */
    private AppInitializer appInitializer;
    private OptionalInitializer optionalInitializer;

    public void movieClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Looked up by reflection because the method is not in the public SDK. If the
                // lookup or call fails, the exception is printed and the rule stays in force.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the running process with this pid and returns its name, but only if that name also
     * resolves as an installed package. Otherwise it returns null, as it does for any failure such
     * as a null process list.
     */
    private String getProcessNameByPid(int pid) {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
            PackageManager pm = getPackageManager();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo runningProcessInfo = iterator.next();
                try {
                    if (runningProcessInfo.pid == pid) {
                        // Throws for process names that are not package names, so such processes are skipped
                        ApplicationInfo info = pm.getApplicationInfo(runningProcessInfo.processName, PackageManager.GET_META_DATA);
                        pm.getApplicationLabel(info);
                        return runningProcessInfo.processName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initModules() {
        // Calls run in this order: database setup, then AR, native and face-detector setup, then
        // the full module chain, then the optional debug hook.
        this.appInitializer = new DefaultAppInitializer();
        this.appInitializer.initCore();
        this.appInitializer.initDeferred();
        this.appInitializer.initAll();
        this.optionalInitializer = new DebugInitializer();
        this.optionalInitializer.readDebugFlag();
        this.optionalInitializer.initOptional();
    }


    /**
     * Reads the SHA1 digest of classes2.dex from the APK manifest, or null if it is missing.
     */
    private String getApkSha1(Context context) {
        // Only the second dex file is checked. Its per-entry section in the APK manifest carries
        // the digest.
        String dexName = "classes2.dex";
        JarFile jarFile = null;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String sourceDir = applicationInfo.sourceDir;
        try {
            jarFile = new JarFile(sourceDir);
            Manifest manifest = jarFile.getManifest();
            // getEntries holds the per-file sections of the manifest; the main attributes are not
            // consulted. A missing manifest ends up in the catch and yields null.
            Map<String, Attributes> attributesMap = manifest.getEntries();
            Attributes attributes = attributesMap.get(dexName);
            if (attributes == null) {
                return null;
            }
            return attributes.getValue("SHA1-Digest");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The JarFile is closed on every path, including the early null return, because the
            // finally block runs after the return value is chosen.
            if (null != jarFile) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Tracks only MTBaseActivity instances, because it is assigned only when the resumed
            // activity is one. A plain activity resuming therefore leaves the previous
            // MTBaseActivity here.
            private WeakReference<Activity> lastResumedActivity;

            @Override
            public void onActivityPaused(Activity arg0) {
            }

            @Override
            public void onActivityStopped(Activity arg0) {

            }

            @Override
            public void onActivityStarted(Activity arg0) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                // Scans from the newest entry down, so the most recently created match is found
                // first. After one removal it stops, which is safe because each activity is added
                // once per creation.
                int size = activityStack.size();
                for (int i = size - 1; i >= 0; i--) {
                    WeakReference<Activity> rf = activityStack.get(i);
                    if (rf == null) {
                        continue;
                    }
                    Activity hold = rf.get();
                    if (hold == null) {
                        continue;
                    }
                    if (hold == activity) {
                        // WeakReference keeps Object identity equality, so this removes exactly
                        // the entry found. Cleared references skipped above are never removed.
                        activityStack.remove(rf);
                        break;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity arg0,
                                                    Bundle arg1) {

            }

            @Override
            public void onActivityResumed(Activity arg0) {
                // Flags the previously resumed MTBaseActivity once another activity comes to the front
                WeakReference<Activity> lrf = lastResumedActivity;
                // Example: MTBaseActivity A resumes, so last becomes A. Plain activity B then
                // resumes, so A is flagged and last stays A. When A resumes again, lastResume
                // equals arg0, so nothing changes.
                if (lrf != null) {
                    Activity lastResume = lrf.get();
                    if (lastResume != null && lastResume != arg0) {
                        if (lastResume instanceof MTBaseActivity) {
                            MTBaseActivity lastBase = (MTBaseActivity) lastResume;
                            lastBase.needsFirstResumeInit = true;
                        }
                    }
                }
                if (arg0 instanceof MTBaseActivity) {
                    lastResumedActivity = new WeakReference<Activity>(arg0);
                }
            }

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle arg1) {
                CameraApplication.activityStack.add(new WeakReference<Activity>(activity));
            }
        });
    }

    /**
     * Returns the name of this process, or null if ActivityManager is unavailable, no entry
     * matches the pid, or the lookup throws. A null process list throws inside the loop and is
     * caught.
     */
    String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext, which supplies the base context MultiDex needs. It
        // runs before onCreate, so classes from secondary dex files can be loaded there.
        MultiDex.install(this);
    }


    /**
     * A null digest counts as unchanged, so waitForDexInstall returns at once when the APK has no
     * classes2.dex entry. If nothing is stored yet, the comparison with null reports a change.
     */
    boolean isDexChanged(Context context) {
        String sha = getApkSha1(context);
        if (sha == null) {
            return false;
        }
        // MODE_MULTI_PROCESS makes this re-read the file, so a value written by the service in
        // another process becomes visible to the polling loop.
        String oldSha = context.getSharedPreferences("multi_dex_config", MODE_MULTI_PROCESS).getString("makeup_key_dex2_sha2", null);
        return !sha.equals(oldSha);
    }

    /**
     * Starts the multidex service and waits until the stored dex SHA matches or the timeout passes.
     */
    public void waitForDexInstall(Context context) {
        Intent intent = new Intent("ACTION_MULT_DEX");
        intent.setClass(this, MultiDexIntentService.class);
        startService(intent);
        long st = System.currentTimeMillis();
        // API 12 is HONEYCOMB_MR1, so older devices wait up to 20 seconds and newer ones up to 10.
        // At 200 ms per sleep that is about 100 or 50 checks.
        long maxTime = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1 ? 1000 * 20 : 1000 * 10;
        // Leaves as soon as the stored SHA matches or the time is up, whichever comes first. On
        // timeout nothing signals the caller, and an interrupt is printed while the loop keeps
        // polling.
        while (isDexChanged(context)) {
            long dur = System.currentTimeMillis() - st;
            if (dur >= maxTime) {
                break;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    boolean isMiniProcess() {
        String newProcessName = getCurrentProcessName(this);
        if (newProcessName != null && newProcessName.contains(":miniProcess")) {
            return true;
        }
        return false;
    }

    public void saveDexSha(Context context) {
        // commit writes synchronously, so the value is on disk before this returns. A null digest
        // is stored as putString with null, which removes the key.
        context.getSharedPreferences("multi_dex_config", MODE_MULTI_PROCESS).edit().putString("makeup_key_dex2_sha2", getApkSha1(context)).commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the mini-process check, so the StrictMode change applies in every process of
        // the app.
        movieClick();
        if (isMiniProcess()) {
            return;
        }
        // The level passed is VERBOSE when AppConfig.isDebugLogEnabled() is true, otherwise ERROR.
        Debug.a(AppConfig.isDebugLogEnabled() ? Debug.DebugLevel.VERBOSE : Debug.DebugLevel.ERROR);
        String processName = getProcessNameByPid(android.os.Process.myPid());
        // A null name or a ":suffix" process name fails this test, so those processes skip
        // activity tracking, module initialization and the wallet subscription.
        if (processName != null && processName.equalsIgnoreCase("com.camera.youcam.makeup.plus.beauty.photo.editor")) {
            registerActivityCallbacks();
            initModules();
            // Registered only after the modules are initialized, so wallet events are not handled
            // in processes that skipped initialization.
            EventBus.getDefault().register(walletEventHandler);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Mirrors the registration in onCreate.
        EventBus.getDefault().unregister(walletEventHandler);
    }


    /**
     * EventBus subscriber for WalletSDKEvent. Each event type listed below is handled separately,
     * and any other type is ignored.
     */
    private class WalletEventHandler {
        /**
         * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so the
         * UI calls below need no extra thread switch.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WalletSDKEvent event) {
            // Events without a context are dropped, because every branch that acts needs one.
            if (event == null) {
                return;
            }
            if (event.getContext() == null) {
                return;
            }
            // The event's context must be an Activity, since this cast throws ClassCastException
            // for any other Context.
            Activity activity = (Activity) event.getContext();
            switch (event.getType()) {
                case 1281:
                    Debug.c("hsl_", "token失效，需要重新登录，并更新钱包SDK的token");
                    //重新获取最新的token
                    String currentToken = AccessTokenKeeper.getAccess_token();
                    String newToken = d.y();
                    // With no new token, or one equal to the current token, the user center opens
                    // with mFrom WALLTE. Otherwise the new token goes to the wallet and web helper
                    // and login success is reported.
                    if (TextUtils.isEmpty(newToken)  || newToken.equals(currentToken)) {
                        UserCenterExtra userCenterExtra = new UserCenterExtra();
                        userCenterExtra.mFrom = UserCenterExtra.WALLTE;
                        UserSession.openUserCenter((Context) activity, userCenterExtra);
                    } else {

                        MTWalletSDK.setAccessToken(newToken);
                        MTWalletSDK.refreshWalletPage();
                        MTCPWebHelper.setAccessToken(newToken);
                        SDKCallbackManager.loginResultNotify(true);

                    }
                    break;
                // Types 1282, 1537 and 1538 only write a log line and take no further action.
                case 1282:
                    Debug.c("hsl_", "请求频繁，需要调用美图账号SDK输入验证码");

                    break;
                case 1283:
                    Debug.c("hsl_", "帐号存在密码泄露的风险,需要账号SDK修改密码");
                    d.d(activity);

                    break;
                case 1284:
                    Debug.c("hsl_", "未绑定手机，需要调用账号SDK关联手机");
                    // Type 1284 hands the activity to AccountManager.bindPhone.
                    AccountManager.bindPhone(activity);
                    break;
                case 1537:
                    Debug.c("hsl_", "接入方未集成支付宝支付");
                    break;
                case 1538:
                    Debug.c("hsl_", "接入方未集成微信支付");
                    break;
                default:
                    break;
            }
        }
    }
}
