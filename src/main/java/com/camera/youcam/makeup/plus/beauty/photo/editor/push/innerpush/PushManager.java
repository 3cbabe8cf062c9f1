/*
 * Decides whether enough time has passed since the last check and, if so, makes one server request
 * on a BackgroundExecutor task whose response drives several things: choosing one push message,
 * filling operation popups, detecting an app update, passing share data on, and writing feature
 * switches and audit settings into config and preferences. All state is held in static fields (the
 * listener, the last parsed arrays, the current push and update), so calls from any caller share
 * it. Order matters: requestPushData fills updateDataJson and popupArray as a side effect, which
 * is why checkAndPush runs selectPushData before handlePopup and the update check. reset clears
 * the push state and the listener but leaves updateDataJson and popupArray in place.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.MakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.HalloweenState;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.HomePrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.ModuleLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.HttpRequestUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.AreaUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.OperateData;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.OperateDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.PopupRecord;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    static String LOG_TAG = "push";
    /**
     * Set by checkAndPush or setListener and cleared by reset. It is read from the background
     * task, which copies it into a local before each call so the null check and the call use the
     * same object.
     */
    private static PushListener listener;
    private static JSONArray pushDataArray;
    /**
     * Holds the "updatedata" object from the last body that parsed; reset does not clear it, so a
     * failed request leaves the previous value for the next update check.
     */
    private static JSONObject updateDataJson;
    /**
     * Set only when a push reaches a listener and cleared only by reset; while non-null it also
     * blocks update callbacks.
     */
    private static PushData currentPush;
    private static PushData currentUpdate;
    /**
     * Built on each request from a system property, falling back to the built-in default base when
     * the property is unset.
     */
    private static String dataUrl() {
        return System.getProperty("editorcore.api.baseUrl", "https://push-api.example/") + "update/data";
    }
    /**
     * Kept between runs: when a request brings no push array, loadPushList hands back this earlier
     * list until reset clears it.
     */
    private static ArrayList<PushData> pushDataList;
    private static String PREFS_NAME = "push";
    private static String KEY_LAST_PUSH_TIME = "push_last_time_key";
    /**
     * Pushed ids are stored as one string of bracketed tokens, for example "[3][17]".
     */
    private static String KEY_PUSHED_IDS = "pushed_dataid_key";
    /**
     * Replaced only when a response body parses; reset does not clear it.
     */
    private static JSONArray popupArray;

    /**
     * Returns 0 when nothing was saved, so needPush then sees a very large gap and allows a push.
     */
    public static long getLastPushTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(KEY_LAST_PUSH_TIME, 0);
    }

    public static PushData getCurrentPush() {
        return currentPush;
    }

    public static void setLastPushTime(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(KEY_LAST_PUSH_TIME, time).apply();
    }

    /**
     * The caller's thread only runs the throttle check, the time stamp and onStart; selection,
     * popups, the update check and every later callback run inside the BackgroundExecutor task.
     */
    public static void checkAndPush(final Context context, PushListener pushListener, boolean sendRequest) {
        if (context == null) {
            Debug.c("push failed:param context is empty!");
            return;
        }
        boolean needPush = needPush(context, sendRequest);
        if (!needPush) {
            RecommendManager.recommendEnabled = false;
            return;
        }
        RecommendManager.recommendEnabled = true;
        // The time is saved before the request, so a second call inside the interval returns early
        // even while this run is still working or if its request fails.
        saveLastPushTime(context);
        listener = pushListener;
        if (listener != null) {
            listener.onStart();
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Must come first: the request made here fills popupArray and updateDataJson,
                // which the next two steps read.
                PushData data = selectPushData(context);
                handlePopup(context);
                Debug.a(LOG_TAG, "push data:" + data);
                boolean hasShow = false;
                if (data != null) {
                    currentPush = data;
                    PushListener current = listener;
                    if (current != null) {
                        current.onPush(data);
                        hasShow = true;
                    }
                }

                PushData update = UpdateController.parseUpdateData(updateDataJson);
                if (update != null) {
                    // verCode stays 0 when the version text is not a whole number, and that 0 is
                    // still stored as the server version code.
                    int verCode = 0;
                    try {
                        verCode = Integer.parseInt(update.version);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ModularConfig.setServerVersionCode(verCode);
                    int curVerCode = PushUtils.getVersionCode(context);
                    int maxVerCode = UpdateController.getMaxVersionCode(context);
                    // Both limits must be passed. Example: installed 120 and recorded maximum 125,
                    // so server 124 is not an update while 126 is.
                    if (verCode > curVerCode && verCode > maxVerCode) {
                        ModularConfig.setUpdateFound(true);
                        PushListener current = listener;
                        // A push delivered in this run, or one from an earlier run not yet reset,
                        // keeps the update from being announced.
                        if (currentPush == null && current != null) {
                            current.onUpdateFound(update);
                            // Only update type 1 is shown; other types raise onUpdateFound alone
                            // and leave hasShow false.
                            if (update.updateType == 1) {
                                currentUpdate = update;
                                current.onUpdate(update);
                                hasShow = true;
                            }
                        }
                    } else {
                        ModularConfig.setUpdateFound(false);
                    }
                } else {
                    ModularConfig.setUpdateFound(false);
                    // -1 records that the response held no usable update data.
                    ModularConfig.setServerVersionCode(-1);
                }

                // When neither a push nor an update was shown, recommendations are switched off
                // again and the listener hears onDismiss.
                if (!hasShow) {
                    RecommendManager.recommendEnabled = false;
                    PushListener current = listener;
                    if (current != null) {
                        current.onDismiss();
                    }
                }

                PushListener current = listener;
                // onEnd is also skipped when the silent-update flag is set, even though nothing
                // was shown.
                if (!hasShow && !ModularConfig.isSilentUpdate() && current != null) {
                    current.onEnd();
                }
            }
        });
    }

    /**
     * Ids of 0 or below are not recorded; showPushDialog treats such entries as updates. Each call
     * appends a token without checking for duplicates, so "" with id 5 becomes "[5]", and a second
     * call with 5 gives "[5][5]".
     */
    public static void recordPushed(Context context, PushData data) {
        if (context == null || data == null) {
            return;
        }
        if (data.id <= 0) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String pushedIds = preferences.getString(KEY_PUSHED_IDS, "");
        pushedIds = pushedIds + "[" + data.id + "]";
        preferences.edit().putString(KEY_PUSHED_IDS, pushedIds).apply();
        Debug.a(LOG_TAG, "recordThisPush [" + data.id + "]");
    }

    /**
     * When the dialog is created it is shown and reset then clears the listener and push state, so
     * a run still in progress no longer calls back the old listener.
     */
    public static void showPushDialog(Context context, PushData data, PushDialog.DialogCallback callback) {
        PushDialog dialog = PushDialog.create(context, data, callback);
        if (dialog != null) {
            dialog.show();
            // For an entry with no positive id, its version is recorded as the maximum, and the
            // update check then requires a newer version before offering it again.
            if (data.id <= 0) {
                try {
                    int verCode = Integer.parseInt(data.version);
                    UpdateController.setMaxVersionCode(context, verCode);
                } catch (NumberFormatException e) {
                    Debug.b(e);
                }
            }
            reset();
        } else {
            Debug.b("on showPushDialog dialog is empty~!");
        }

    }

    public static void setListener(PushListener listener) {
        PushManager.listener = listener;
    }

    /**
     * Called during every parsed request, possibly with null when "sharedata" is missing; the
     * object goes to the listener unchanged.
     */
    public static void handleShareData(JSONObject shareData) {
        Debug.a(LOG_TAG, "shareData=" + shareData);
        if (listener != null) {
            listener.onShareData(shareData);
        }
    }

    /**
     * Sends the same request as requestPushData but applies only the "switch" and "audit"
     * sections; push, update, popup and share data in the body are left unused here.
     */
    public static void fetchRemoteConfig(boolean sendRequest) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = buildRequestParams();
                com.obtelio.grace.http.HttpResponse response = HttpRequestUtil.getInstance().executeRequest(dataUrl(), params, null, null);
                // With no response nothing is changed; an empty body is also skipped and a body
                // that is not JSON is logged.
                if (response == null) {
                    return;
                }
                String body = response.f();
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONObject switchJson = json.optJSONObject("switch");
                        handleSwitch(switchJson);
                        JSONObject auditJson = json.optJSONObject("audit");
                        handleAudit(auditJson);
                    } catch (JSONException e) {
                        Debug.b(e);
                    }
                }
            }
        });
    }

    /**
     * The default gap is 60 minutes; passing sendRequest true uses the configured interval
     * instead. Minutes are truncated: last check 13:00:00, now 13:59:50 gives 59, which is below
     * 60, so the result is false.
     */
    public static boolean needPush(Context context, boolean sendRequest) {
        long currentTime = (new Date()).getTime();

        int time_distance = 60;//min
        if (sendRequest) {
            time_distance = AppConfig.getPushIntervalMinutes();
        }

        long time = getLastPushTime(context);
        // Even with no saved time the minute count is about 29 million, well within int range.
        int mins = (int) ((currentTime - time) / 1000 / 60);
        Debug.a(LOG_TAG, "needPush:mins=" + mins + " time_distance=" + time_distance);
        return mins >= time_distance;
    }

    public static PushData getCurrentUpdate() {
        return currentUpdate;
    }

    /**
     * Same as setLastPushTime with the current clock; the write is applied asynchronously.
     */
    public static void saveLastPushTime(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putLong(KEY_LAST_PUSH_TIME, (new Date()).getTime()).apply();
    }

    /**
     * Matches the full bracketed token, so stored "[12][30]" counts id 12 as pushed but not id 1,
     * because "[1]" does not occur.
     */
    private static boolean hasPushed(Context context, PushData data) {
        if (context == null || data == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String pushedIds = preferences.getString(KEY_PUSHED_IDS, null);
        Debug.a(LOG_TAG, "has pushed data:" + pushedIds);
        if (TextUtils.isEmpty(pushedIds)) {
            return false;
        }
        if (pushedIds.contains("[" + data.id + "]")) {
            return true;
        } else {
            return false;
        }
    }

    public static void clearCurrentUpdate() {
        currentUpdate = null;
    }

    /**
     * updateDataJson and popupArray are not cleared here, and the saved pushed ids and push time
     * stay in preferences.
     */
    public static void reset() {
        currentPush = null;
        listener = null;
        pushDataArray = null;
        pushDataList = null;
        clearCurrentUpdate();
    }

    /**
     * A missing or empty object leaves audit settings unchanged. optInt returns 0 when "open" is
     * absent, so audit turns off; the starting 1 survives only if an exception is raised before
     * the assignment.
     */
    private static void handleAudit(JSONObject auditJson) {
        boolean audit = false;

        if (auditJson == null || auditJson.length() <= 0) {
            return;
        }
        int open = 1;
        String version = "";

        try {
            open = auditJson.optInt("open");
            if (open == 0) {
                // The version is read only when audit is off; otherwise an empty version is
                // stored.
                version = auditJson.optString("version");
            }
        } catch (Exception e) {
            Debug.d(LOG_TAG, e);
        } finally {
            audit = 1 == open;
            ModularConfig.setAuditOpen(audit);
            ModularConfig.setAuditVersion(version);
        }
    }

    /**
     * Returns the first entry, in server order, that passes every filter in turn: not null, not
     * already pushed, app version, channel, OS version and device model. Area was already checked
     * while parsing, and null means nothing qualifies.
     */
    private static PushData selectPushData(Context context) {
        ArrayList<PushData> list = loadPushList();
        if (list == null || list.size() <= 0) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            PushData data = list.get(i);
            if (data == null) {
                continue;
            }

            boolean pushed = hasPushed(context, data);
            if (pushed) {
                continue;
            }

            boolean ver = PushUtils.isVersionCodeMatch(context, data.verType, data.version);

            if (!ver) {
                Debug.a(LOG_TAG, "app version illegal! data.vertype=" + data.verType + " version=" + data.version);
                continue;
            }

            boolean channel = ChannelChecker.isChannelMatch(data.channelOpen, data.channelForbidden);

            if (!channel) {
                continue;
            }

            boolean ov = PushUtils.isAndroidVersionMatch(data.osType, data.osVersion);
            if (!ov) {
                Debug.a(LOG_TAG, "system version illegal! osType=" + data.osType + " osversion=" + data.osVersion);
                continue;
            }

            boolean illegalDevice = PushUtils.isDeviceModelMatch(data.deviceType, data.deviceList);
            // Despite its name, a true value means the device matched, so entries are skipped when
            // it is false.
            if (!illegalDevice) {
                Debug.a(LOG_TAG, "device illegal! deviceType=" + data.deviceType + " " + data.formatDeviceList());
                continue;
            }

            return data;
        }
        return null;
    }

    /**
     * Type and software id are fixed values; in test mode a millisecond timestamp "t" makes each
     * query string differ.
     */
    public static HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>(6);
        params.put("type", "2");
        params.put("softid", "2");
        params.put("lang", LanguageUtil.getLanguage());
        boolean testMode = AppConfig.isTestMode();
        params.put("istest", testMode ? "1" : "0");
        if (testMode) {
            params.put("t", "" + new Date().getTime());
        }
        return params;
    }

    /**
     * optInt returns 0 for a missing or non-numeric key, so any flag not equal to 1 is written as
     * off; each starting value matters only if an exception is raised. Each setting is written in
     * its finally block, so one failure does not stop the rest.
     */
    private static void handleSwitch(JSONObject json) {
        if (json == null || json.length() <= 0) {
            return;
        }
        //check comment open
        boolean commentOpen = true;
        try {
            commentOpen = json.optInt("comment") == 1;
        } catch (Exception e) {
            Debug.d(LOG_TAG, e);
        } finally {
            ModularConfig.setCommentSwitch(commentOpen);
        }

        boolean compareOpen = true;
        try {
            compareOpen = (json.optInt("compare") == 1);
        } catch (Exception e) {
            Debug.d(LOG_TAG, e);
        } finally {
            MakeupPreferences.setSwitchCompare(compareOpen);
        }

        boolean guideOpen = true;
        try {
            guideOpen = json.optInt("yindao_tips") == 1;
        } catch (Exception e) {
            Debug.d(LOG_TAG, e);
        } finally {
            MakeupPreferences.setSwitchGuide(guideOpen);
        }

        boolean camClean = true;
        try {
            camClean = json.optInt("camera") == 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ModularConfig.setCameraSwitch(camClean);
        }

        boolean fbAd = true;
        try {
            fbAd = json.optInt("ad_sdk") == 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MakeupPreferences.setFacebookSdkAd(fbAd);
        }

        int ueipValue = 1;
        try {
            ueipValue = json.optInt("ueip");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            boolean ueip_switch = ueipValue == 1;
            ModularConfig.setUeipSwitch(ueip_switch);
            Debug.a("hsl", "数据上传开关 ==" + ueipValue);
        }

        int meiyanValue = 1;
        try {
            meiyanValue = json.optInt("go_meiyan");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            boolean go_meiyan = meiyanValue == 1;
            MakeupPreferences.setGomeiyanSwitch(go_meiyan);
            Debug.a("hsl", "t跳转美颜相机开关 ==" + meiyanValue);
        }

        int dspValue = 1;
        try {
            dspValue = json.optInt("dsp");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            boolean dsp = dspValue == 1;
            MakeupPreferences.setDspSwitch(dsp);
            Debug.a("hsl", "Dsp广告开关 ==" + dspValue);
        }


        int tipsHwValue = 0;
        try {
            tipsHwValue = json.optInt("tips_hw");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            boolean tips_hw = tipsHwValue == 1;
            MakeupPreferences.setTipsHwSwitch(tips_hw);
            Debug.a("hsl", "美妆秘籍开关 海外 * ==" + tipsHwValue);
        }

        int meipuValue = 0;
        try {
            meipuValue = json.optInt("show_meipu");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            boolean show_meipu = meipuValue == 1;
            ModuleLoader.setShowEcommerce(show_meipu);
            Debug.a("hsl", "美图美妆电商开关 * ==" + meipuValue);
        }


        // A missing "halloween_ui" object leaves the Halloween preference unchanged.
        JSONObject objectUi = json.optJSONObject("halloween_ui");
        handleHalloweenUi(objectUi);
    }


    /**
     * For each popup that parses and has not been shown, entries without a package go to the
     * general list. Entries with a package compete for the single popup slot: higher weight wins,
     * and on equal weight the higher id wins. Example: slot weight 5 id 3, then candidate weight 5
     * id 7 replaces it, while weight 4 would not. The slot lives in OperateDataManager, so it is
     * compared across runs.
     */
    private static void handlePopup(Context context) {
        if (popupArray == null) {
            Debug.a("Debug_Popup", "popup data is empty:mPopupJSONArr == null");
            return;
        }
        int pushNum = popupArray.length();
        if (pushNum <= 0) {
            Debug.a("Debug_Popup", "popup data is empty:pushNum <= 0");
            return;
        } else {
            Debug.a("Debug_Popup", "popup data pushNum :" + pushNum);
        }

        for (int i = 0; i < pushNum; i++) {
            OperateData popup = parsePopupItem(context, popupArray.optJSONObject(i));
            if (popup != null) {
                boolean shown = PopupRecord.isPopupShown(context, popup);
                if (!shown) {
                    // add to operate manager
                    if (TextUtils.isEmpty(popup.packageName)) {
                        OperateDataManager.getInstance().addData(popup);
                    } else {
                        // popup
                        OperateData old = OperateDataManager.getInstance().getPopupData();
                        if (old == null) {
                            OperateDataManager.getInstance().setPopupData(popup);
                        } else if (old.weight < popup.weight) {
                            OperateDataManager.getInstance().setPopupData(popup);
                        } else if (old.weight == popup.weight) {
                            if (old.id < popup.id) {
                                OperateDataManager.getInstance().setPopupData(popup);
                            }
                        }
                    }
                }
            }
        }
    }

    // Turns the Halloween home UI on only when the app version matches and "open" is 1.
    private static void handleHalloweenUi(JSONObject objectUi) {
        // An empty or missing object leaves the saved preference unchanged.
        if (objectUi == null || objectUi.length() <= 0) {
            return;
        }

        boolean halloween = false;
        try {
            // Missing keys fall back to -1 and "0" before the version check.
            int appVerType = objectUi.optInt("vertype", -1);
            String appVersion = objectUi.optString("version", "0");
            boolean isSupportVersion = PushUtils.isVersionCodeMatch(BaseApplication.a(), appVerType, appVersion);
            int isOpen = 0;
            if (isSupportVersion) {
                isOpen = objectUi.optInt("open");
            }
            // If an exception occurs, halloween keeps false and the finally block stores that.
            halloween = isOpen == 1;
        } catch (Exception e) {
            Debug.d(LOG_TAG, e);
        } finally {
            HomePrefs.setHalloween(halloween);
            HalloweenState.getInstance();
        }

    }

    /**
     * Only the first element of "segment_switch" is read, and its value is used only when the app
     * version is inside the range; otherwise value stays 1 and segmentation stays on. Any
     * exception, such as an empty array or an element that is not an object, also turns it on. The
     * range check receives the maximum first, then the minimum.
     */
    private static void handleSegmentSwitch(JSONObject json) {
        if (json == null || json.length() <= 0) {
            return;
        }
        //default
        boolean segmentOpen = true;
        int value = 1;
        try {
            JSONArray switchJsonArray = json.optJSONArray("segment_switch");
            Debug.c("hsl", "segment_switch == segment_switch=" + switchJsonArray.toString());
            if (switchJsonArray != null) {
                JSONObject jsonObject = (JSONObject) switchJsonArray.get(0);
                String minversion = jsonObject.optString("minversion");
                String maxversion = jsonObject.optString("maxversion");
                Debug.c("hsl", "minversion =" + minversion + "=maxversion=" + maxversion);
                boolean versionMatch = VersionChecker.isVersionInRange(maxversion, minversion);
                if (versionMatch) {
                    value = jsonObject.optInt("value");
                }
            }
            Debug.c("hsl", "segment_switch == value=" + value);
            segmentOpen = 1 == value;
        } catch (Exception e) {
            Debug.d(LOG_TAG, e);
            Debug.c("hsl", "segment_switch == value=" + 1);
            segmentOpen = true;
        } finally {
            MakeupPreferences.setSegment(segmentOpen);
        }
    }

    // Parses one push entry; returns null when the area does not match.
    private static PushData parsePushData(JSONObject json) {
        if (json == null) {
            return null;
        }
        PushData data = new PushData();
        // A missing id becomes 0, which recordPushed will not store.
        data.id = json.optInt("id", 0);
        data.title = json.optString("title");
        data.subtitle = json.optString("subtitle");
        data.version = json.optString("version");
        data.osVersion = json.optString("osversion");
        data.content = json.optString("content");
        data.url = json.optString("url");
        data.verType = json.optInt("vertype", -1);
        data.osType = json.optInt("ostype", -1);
        data.deviceType = json.optInt("devicetype", -1);

        data.channelOpen = json.optString("channelopen");
        data.channelForbidden = json.optString("channelforbidden");

        data.openType = json.optInt("open_type", -1);

        data.deviceList = PushUtils.parseStringList(json.optJSONArray("device"));

        data.btnTextList = PushUtils.parseStringList(json.optJSONArray("button"));

        data.areaForbidden = json.optString("areaforbidden");
        data.areaOpen = json.optString("areaopen");
        // Checked after every field is filled, so an area mismatch drops the whole entry.
        boolean areaMatch = AreaUtil.isAreaMatch(data.areaForbidden, data.areaOpen);
        if (!areaMatch) {
            return null;
        }
        return data;
    }

    /**
     * Returns null on a channel, app-version or area mismatch, or when the package name is
     * non-empty, differs from this app's own package and the a_2.b call on it returns true. Weight
     * is read last and is -1 when absent, which ranks below any given weight in handlePopup.
     */
    private static OperateData parsePopupItem(Context context, JSONObject popup) {
        if (popup == null) {
            return null;
        }
        OperateData operateData = new OperateData();
        operateData.id = popup.optInt("id");
        operateData.packageName = popup.optString("pack_com");
        operateData.openClass = popup.optString("open_class");
        operateData.openUrl = popup.optString("open_url");
        // The screens read the page, the screen tag, the name and the priority under these names.
        operateData.url = operateData.openUrl;
        operateData.tag = operateData.openClass;
        operateData.name = popup.optString("name");
        operateData.priority = popup.optInt("priority");
        operateData.version = popup.optString("version");
        operateData.verType = popup.optInt("vertype", -1);

        operateData.channelType = popup.optInt("channeltype");
        operateData.channelOpen = popup.optString("channelopen");
        operateData.channelForbidden = popup.optString("channelforbidden");
        boolean channelMatch = ChannelChecker.isChannelMatch(operateData.channelOpen, operateData.channelForbidden);
        if (!channelMatch) {
            return null;
        }

        boolean versionCodeMatch = PushUtils.isVersionCodeMatch(context, operateData.verType, operateData.version);
        if (!versionCodeMatch) {
            return null;
        }

        operateData.areaType = popup.optInt("area_type", -1);
        operateData.area = popup.optString("area");
        boolean areaMatch = AreaUtil.isAreaMatch(operateData.areaType, operateData.area);
        if (!areaMatch) {
            return null;
        }

        if (!TextUtils.isEmpty(operateData.packageName)
                && !operateData.packageName.equals("com.camera.youcam.makeup.plus.beauty.photo.editor")
                && com.meitu.library.util.a.a_2.b(operateData.packageName)) {
            return null;
        }

        operateData.weight = popup.optInt("weight", -1);

        return operateData;
    }


    /**
     * Returns the earlier list when the request yields no array or an empty one; otherwise it
     * builds a new list holding only the entries that parsed and matched their area. Example:
     * three entries with one area mismatch give a list of two.
     */
    private static ArrayList<PushData> loadPushList() {

        pushDataArray = requestPushData();
        if (pushDataArray == null) {
            Debug.b("push data is empty:mDataJSONArr == null");
            return pushDataList;
        }

        int pushNum = pushDataArray.length();
        if (pushNum <= 0) {
            Debug.b("push data is empty:pushNum <= 0");
            return pushDataList;
        }

        pushDataList = new ArrayList<>(pushNum);

        for (int i = 0; i < pushNum; i++) {
            PushData push = parsePushData(pushDataArray.optJSONObject(i));
            if (push != null) {
                pushDataList.add(push);
            }
        }
        return pushDataList;
    }

    /**
     * Returns null when there is no response. For an empty body, or one that is not JSON, it
     * returns pushDataArray still holding the previous array, because loadPushList assigns the
     * result only after this returns.
     */
    private static JSONArray requestPushData() {
        HashMap<String, String> params = buildRequestParams();
        com.obtelio.grace.http.HttpResponse response = HttpRequestUtil.getInstance().executeRequest(dataUrl(), params, null, null);
        if (response == null) {
            return null;
        }
        String body = response.f();
        if (listener != null) {
            // The raw body, possibly empty, reaches the listener before any parsing.
            listener.onRawData(body);
        }
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject json = new JSONObject(body);
                // A missing "pushdata" key sets the array to null, and loadPushList then falls
                // back to the earlier list.
                pushDataArray = json.optJSONArray("pushdata");
                updateDataJson = json.optJSONObject("updatedata");
                JSONObject shareDataJson = json.optJSONObject("sharedata");
                handleShareData(shareDataJson);

                JSONObject switchJson = json.optJSONObject("switch");
                handleSwitch(switchJson);

                JSONObject auditJson = json.optJSONObject("audit");
                handleAudit(auditJson);

                JSONObject segmentSwitch = json.optJSONObject("configure");
                handleSegmentSwitch(segmentSwitch);
                // Read last, after the switches have been applied; a missing key sets it to null
                // and handlePopup then does nothing.
                popupArray = json.optJSONArray("popup");
            } catch (JSONException e) {
                Debug.b(e);
            }

        }
        return pushDataArray;
    }

    /**
     * onStart runs on the caller's thread. onRawData and onShareData fire during the request,
     * before onPush, onUpdateFound, onUpdate, onDismiss and onEnd, all of which come from the
     * background task.
     */
    public interface PushListener {
        void onStart();

        void onPush(PushData pushData);

        void onUpdate(PushData pushData);

        void onUpdateFound(PushData pushData);

        void onShareData(JSONObject shareData);

        void onRawData(String response);

        void onDismiss();

        void onEnd();
    }
}
