/*
 * Checks and stores the app's license state and, after a successful check, reloads models and
 * materials. verifyLicense posts the pass to a server endpoint chosen through AppConfig. On code 0
 * it stores the key and expiration in ApiEnvironment, posts FlagHolder events and calls
 * initResources; error codes and expired keys reset the stored state instead. isLicensed and
 * isExpired read that stored state later without any network call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.license;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.ApiEnvironment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.ModuleLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.FlagHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ReservedHolderOne;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.ApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.HttpRequestUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.DownloadManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.ParseStateStore;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch.preload.MaterialPreloader;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch.preload.ModelPreloader;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LicenseManager {

    private LicenseManager() {
    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, when this call first loads
     * SingletonHolder.
     */
    public static LicenseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 判断key是否过期
     */
    public static boolean isExpired(long expiration) {
        // Expiration is in seconds, so the clock is divided down, and 0 means no expiry. With
        // expiration 1000 and a clock at 2000 seconds, the key is expired.
        long nowSec = System.currentTimeMillis() / 1000;
        return expiration != 0 && nowSec > expiration;
    }

    /**
     * 判断是否有效授权
     */
    public static boolean isLicensed() {
        // Order matters. A permanent license wins over anything stored; a negative expiration,
        // which verifyLicense writes as -1 on reset, means unlicensed; 0 means licensed without
        // end; any other value is compared with the clock.
        if (ApiEnvironment.isPermanent())
            return true;

        long expiration = ApiEnvironment.getExpiration();
        if (expiration < 0)
            return false;

        if (expiration == 0)
            return true;

        return !isExpired(expiration);
    }

    public interface Callback {
        void onFailure();

        void onSuccess();

        void onError(String msg);
    }

    /**
     * The callback may be null, and each outcome checks it. With silent set, the expiration is
     * verified and stored, but the licensed flag and FlagHolder(true) are left alone.
     */
    public void verifyLicense(final String pass, final boolean silent, final Callback callback) {
        String API_BASE;
        if (AppConfig.isTestServer()) {
            API_BASE = "https://api-test.example/pre";
        } else {
            API_BASE = "https://api.example/pre";
        }
        String url = API_BASE;

        HashMap<String, String> map = new HashMap<>(8);
        // A mttest: prefix marks a test pass. replace removes every occurrence of the chosen
        // prefix, not just the leading one: mtsecret: is stripped when the pass starts with it,
        // otherwise mttest:, so mttest:abc is sent as abc.
        final boolean isTestLisense = pass.startsWith("mttest:");
        final String passWholeCutTest = pass.replace(pass.startsWith("mtsecret:") ? "mtsecret:" : "mttest:", "");
        map.put("pass", passWholeCutTest);

        HttpRequestUtil.getInstance().enqueueRequestWithFiles(url, map, null, new ApiCallback() {
            @Override
            public void onException(int statesCode, String responseMessage, String errorMessage) {
                super.onException(statesCode, responseMessage, errorMessage);

                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onComplete(int statesCode, Object responseObject) {
                String response = (String) responseObject;
                super.onComplete(statesCode, response);

                // A non-200 status, an empty body or a parse failure, including a missing code,
                // msg or data field, ends in onFailure.
                if (statesCode == 200) {
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");

                            if (code != 0) {
                                // Codes -1 and -2 wipe the stored license, but only for a non-test
                                // pass. Any nonzero code then gets onError with the server message
                                // when there is one, followed by onFailure.
                                if (code == -1 || code == -2) {
                                    /*pass错误，判断错误码*/
                                    if (!isTestLisense) {
                                        /*错误码-1 -2 清除state*/
                                        Debug.c("dev_", "code===" + code);
                                        ApiEnvironment.setLicensed(false);
                                        ApiEnvironment.setExpiration(-1);
                                        ApiEnvironment.setLicenseKey("");
                                    }
                                }

                                if (!TextUtils.isEmpty(msg) && callback != null) {
                                    callback.onError(msg);
                                }
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                return;
                            } else {
                                // A test pass ends here on success: only the test flag is set, and
                                // neither the callback nor initResources runs.
                                if (isTestLisense) {
                                    ApiEnvironment.setTestLicensed(true);
                                    return;
                                } else {
                                    // The key is stored before the expiration check; if that check
                                    // fails below, the key is cleared again.
                                    ApiEnvironment.setLicenseKey(passWholeCutTest);
                                }
                            }

                            if (!isTestLisense) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                long expiration = dataObject.getLong("expiration");

                                // An expired key resets all three stored values and posts
                                // FlagHolder(false) before onFailure.
                                if (isExpired(expiration)) {
                                    ApiEnvironment.setLicensed(false);
                                    ApiEnvironment.setExpiration(-1);
                                    ApiEnvironment.setLicenseKey("");

                                    EventBus.getDefault().post(new FlagHolder(false));

                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                    return;
                                }

                                ApiEnvironment.setExpiration(expiration);
                                // In silent mode the expiration is refreshed, but the licensed
                                // flag and the FlagHolder(true) event are left as they were
                                // before.
                                if (!silent) {
                                    ApiEnvironment.setLicensed(true);
                                    EventBus.getDefault().post(new FlagHolder(true));
                                }
                            }

                            if (callback != null) {
                                callback.onSuccess();
                            }

                            // Called after onSuccess; the reload itself is queued on the
                            // background executor, so this callback does not wait for it.
                            LicenseManager.getInstance().initResources();
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Runs the whole reload as one background task in a fixed order: editor mode 0, online models,
     * then materials. The parse state is reset and pending downloads are cancelled before
     * materials are copied, extracted and preloaded. ReservedHolderOne is posted last, after every
     * step has returned.
     */
    public void initResources() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                EditorSettings.setMode(0);

                ModelPreloader.loadOnlineModel();
                MaterialPreloader materialPreloader = new MaterialPreloader();

                ParseStateStore.setParsed(false);
                DownloadManager.getInstance().cancelAll();
                materialPreloader.copyAndExtractMaterials(false);
                materialPreloader.preloadAll();
                ModuleLoader.loadMaterialCourseAdData();


                EventBus.getDefault().post(new ReservedHolderOne());
            }
        });
    }


    private static final class SingletonHolder {
        private static final LicenseManager INSTANCE = new LicenseManager();
    }
}
