/*
 * Asks the server for a newer app build and turns the reply into an update dialog. checkUpdate
 * runs fetchUpdate through BackgroundExecutor. fetchUpdate sends the request and hands the
 * sharedata block to PushManager. It then parses the updatedata block both as UpdateData and,
 * through parseUpdateData and parsePushData, as PushData, stores the target version in
 * ModularConfig, and reports through UpdateListener. showUpdateDialog records the offered version
 * in the "push" preferences, where the silent branch of fetchUpdate compares against it, and
 * passes the data to PushManager.showPushDialog.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.HttpRequestUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateController {

    /**
     * Result codes that fetchUpdate passes to UpdateListener.onError.
     */
    public static int CODE_BAD_RESPONSE = 103;
    public static int CODE_SKIPPED = 104;
    public static int CODE_NO_UPDATE = 105;
    public static int CODE_EXCEPTION = 199;
    /**
     * Baseline for fetchUpdate: a run that ends with this same code reports no error.
     */
    public static int resultCode;

    /**
     * Receives the forced update found by a silent check.
     */
    private static UpdateData cachedUpdateData;
    /**
     * Only checkUpdate writes this field, setting it to false. While it is false, fetchUpdate
     * reports through onUpdateAvailable and onError.
     */
    private boolean silentMode = false;
    private UpdateListener listener = null;

    /**
     * Highest version code already offered in a dialog; 0 when nothing was stored yet.
     */
    public static int getMaxVersionCode(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE).getInt("maxversioncode", 0);
    }

    /**
     * Returns null for a null object or a disallowed channel. parsePushData runs before
     * Integer.parseInt, so a non-numeric version still returns the parsed data and the exception
     * is only printed.
     */
    public static PushData parseUpdateData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        PushData pushData = null;
        try {
            pushData = parsePushData(jsonObject);
            Debug.a("readUpdateData", "updateData data:" + pushData);
            if (pushData != null) {
                int updateVersion = Integer.parseInt(pushData.version);
                int currentVersion = com.meitu.library.util.a.a_2.c();
                // Store data is read only for a build newer than the installed one, and it
                // replaces the parsed data only when parseStoreData returns non-null.
                if (updateVersion > currentVersion) {
                    // 如果是360应用商店，需要多读一层数据，有可能是商店数据
                    UpdateSource updateSource = UpdateSource.getUpateSource(AppConfig.getChannel());
                    if (!updateSource.equals(UpdateSource.SETUP)) {
                        PushData temp = parseStoreData(jsonObject, updateSource);
                        if (temp != null) {
                            pushData = temp;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushData;
    }

    /**
     * Always returns null, so parseUpdateData keeps its parsed data for every source.
     */
    public static PushData parseStoreData(JSONObject jsonObject, UpdateSource source) {
        return null;
    }

    public static void showUpdateDialog(Context context, PushData pushData, final boolean silentMode) {
        if (pushData == null) {
            Log.e("update", "showUpdateDialog pushData is null");
            return;
        }

        //记录当前最大版本号，用于静默模式下的判断
        if (!TextUtils.isEmpty(pushData.version)) {
            try {
                setMaxVersionCode(context, Integer.parseInt(pushData.version));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PushDialog.DialogCallback callback = new PushDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                if (silentMode) {
                }
            }

            @Override
            public void onCancel() {
                if (silentMode) {
                }
            }

            @Override
            public void onIgnore() {

            }
        };

        PushManager.showPushDialog(context, pushData, callback);
    }

    public static void setCachedUpdateData(UpdateData updateData) {
        cachedUpdateData = updateData;
    }

    /**
     * commit() writes synchronously and returns whether the write succeeded.
     */
    public static boolean setMaxVersionCode(Context context, int versionCode) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putInt("maxversioncode", versionCode).commit();
    }

    /**
     * Missing keys read as empty strings or 0. Every update message gets id 0, open type 4 and the
     * labels cancel and update_now, so PushDialog builds the two-button form and its confirm runs
     * the update branch. A disallowed channel returns null before any labels are added.
     */
    public static PushData parsePushData(JSONObject jsonObject) {
        PushData pushData = new PushData();
        pushData.id = 0;
        pushData.updateType = jsonObject.optInt("updatetype");
        pushData.version = jsonObject.optString("version");
        pushData.title = jsonObject.optString("title");
        pushData.subtitle = jsonObject.optString("subtitle");
        pushData.content = jsonObject.optString("content");
        pushData.url = jsonObject.optString("url");

        pushData.channelOpen = jsonObject.optString("channelopen");
        pushData.channelForbidden = jsonObject.optString("channelforbidden");
        if (!ChannelChecker.isChannelAllowed(pushData.channelOpen, pushData.channelForbidden)) {
            return null;
        }

        pushData.btnTextList = new ArrayList<>(2);

        pushData.btnTextList.add(BaseApplication.a().getResources().getString(R.string.cancel));
        pushData.btnTextList.add(BaseApplication.a().getResources().getString(R.string.update_now));

        pushData.openType = 4;

        return pushData;
    }

    public void checkUpdate() {
        silentMode = false;
        // fetchUpdate, and every listener call it makes, runs inside the Runnable handed to
        // BackgroundExecutor.execute.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchUpdate();
            }
        });
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void fetchUpdate() {
        // Starts at the baseline, so only paths that set their own code lead to onError.
        int code = UpdateController.resultCode;
        try {
            String resp = null;
            // The base URL comes from the editorcore.api.baseUrl system property, with a built-in
            // default when the property is unset, and update/data is appended.
            String url = System.getProperty("editorcore.api.baseUrl", "https://api.data.example/") + "update/data";
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> params = PushManager.buildRequestParams();
                com.obtelio.grace.http.HttpResponse response = HttpRequestUtil.getInstance().executeRequest(url, params, null, null);
                if (response != null) {
                    resp = response.f();
                }
            }
            boolean validFormat = false;
            // An empty or missing body means no update, and ModularConfig's update version is
            // reset to -1.
            if (TextUtils.isEmpty(resp)) {
                code = UpdateController.CODE_NO_UPDATE;
                ModularConfig.setUpdateVersion(-1);
            } else {
                validFormat = JsonUtils.isValidJson(resp);
                if (!validFormat) {
                    code = UpdateController.CODE_BAD_RESPONSE;
                } else {
                    JSONObject jsonObject = new JSONObject(resp);
                    JSONObject shareDataObj = jsonObject.optJSONObject("sharedata");
                    // Failures in sharedata handling are only logged here, so they cannot stop the
                    // update check.
                    try {
                        PushManager.handleShareData(shareDataObj);
                    } catch (Exception e) {
                        Debug.b(e);
                    }

                    // Both parses have to succeed. UpdateData.fromJson returns null when the
                    // updatedata object or an integer version is missing, or when the channel is
                    // disallowed.
                    UpdateData updateData = UpdateData.fromJson(jsonObject);
                    PushData pushData = parseUpdateData(jsonObject.optJSONObject("updatedata"));
                    if (pushData == null || updateData == null) {
                        code = UpdateController.CODE_NO_UPDATE;
                        ModularConfig.setUpdateVersion(-1);
                    } else {
                        // Throws for a non-numeric version; the outer catch turns that into
                        // CODE_EXCEPTION.
                        int targetVersion = Integer.parseInt(pushData.version);
                        ModularConfig.setUpdateVersion(targetVersion);

                        int currentVersion = com.meitu.library.util.a.a_2.c();
                        // Example: server 130 against installed 130 gives CODE_NO_UPDATE, while
                        // against installed 129 the update is offered.
                        if (targetVersion <= currentVersion) {
                            code = UpdateController.CODE_NO_UPDATE;
                        } else if (!silentMode) {
                            if (listener != null) {
                                listener.onUpdateAvailable(pushData);
                            }
                        } else {
                            //silentMode
                            int lastVersion = UpdateController.getMaxVersionCode(BaseApplication.a());
                            if (targetVersion > lastVersion) {
                                if (updateData.forceUpdate) {
                                    UpdateController.setCachedUpdateData(updateData);
                                    if (listener != null) {
                                        listener.onForceUpdate(pushData);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onSilentUpdate(pushData);
                                    }
                                }
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
            Debug.b(e);
            code = UpdateController.CODE_EXCEPTION;
        }

        // Errors are reported only outside silent mode.
        if (code != UpdateController.resultCode) {
            if (listener != null && !silentMode) {
                listener.onError(code);
            }
        }

    }

    public enum UpdateSource {
        SETUP,
        APPSORE_360; // 360应用商店

        public static UpdateSource getUpateSource(String channel) {
            // The result depends only on AppConfig's store check; the channel argument is not
            // read.
            if (AppConfig.is360Store()) {
                return APPSORE_360;
            }
            return SETUP;
        }
    }

    public interface UpdateListener {
        void onError(int code);

        void onUpdateAvailable(PushData pushData);

        void onForceUpdate(PushData pushData);

        void onSilentUpdate(PushData pushData);
    }

    public static class UpdateData {
        public int version = -1;
        public boolean forceUpdate = false;
        public String extraInfo = null;
        public String extraData = null;
        public int channelType;
        public String channelOpen;
        public String channelForbidden;

        public String title = null;
        public String subtitle = null;
        public String url = null;
        public String content = null;

        private UpdateData() {
        }

        public static UpdateData fromJson(JSONObject root) {
            UpdateData ret = null;
            try {
                // getJSONObject throws when updatedata is missing, and getInt throws for a missing
                // or non-numeric version. The JSONException is printed and null is returned.
                JSONObject updateData = root.getJSONObject("updatedata");
                if (updateData != null) {
                    ret = new UpdateData();
                    ret.version = updateData.getInt("version");
                    // Only updatetype 1 marks a forced update.
                    ret.forceUpdate = updateData.getInt("updatetype") == 1;
                    ret.title = updateData.optString("title");
                    ret.subtitle = updateData.optString("subtitle");
                    ret.content = updateData.optString("content");
                    ret.url = updateData.optString("url");

                    ret.channelType = updateData.optInt("channeltype");
                    ret.channelOpen = updateData.optString("channelopen");
                    ret.channelForbidden = updateData.optString("channelforbidden");

                    // A disallowed channel also yields null.
                    if (!ChannelChecker.isChannelAllowed(ret.channelOpen, ret.channelForbidden)) {
                        ret = null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        }

    }
}
