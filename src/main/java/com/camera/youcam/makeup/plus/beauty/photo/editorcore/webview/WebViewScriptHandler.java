/*
 * Answers commands that a web page's script sends to the app: synchronous GET and POST requests,
 * file downloads, analytics events, and opening the album or camera. Both HTTP commands go through
 * doHttpRequest, which adds the caller's headers and form fields and, when the NetworkConfig sets
 * the proxy flag, adds an access token and the fields from addCommonParams and goes through
 * ProxyUtils. It returns the body text or null. Album and camera commands need an Activity
 * context; they start screens with request codes 1281, 1282 or 1283 and then run the fade-in
 * transition. The share, loading, bounce and open-web-view callbacks do nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.HttpRequestUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceInfoUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ProxyUtils;
import com.obtelio.webview.listener.MTCommandScriptListener;
import com.obtelio.webview.mtscript.NetworkConfig;
import com.obtelio.webview.mtscript.OpenWebViewConfig;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;
import com.meitu.library.analytics.Teemo;
import com.meitu.library.application.BaseApplication;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Mtcommand script processor
 */

public class WebViewScriptHandler implements MTCommandScriptListener {
    /**
     * Appends each entry whose key and value are both non-empty as URL-encoded key=value. The
     * separator is '?' while the growing URL has none yet, and '&' after that. For example, "/p"
     * with {a=1, b=""} gives "/p?a=1", and "/p?x=2" with {a=1} gives "/p?x=2&a=1". A null map
     * returns source unchanged. Pairs follow HashMap iteration order, so their order is not fixed.
     */
    private static String appendQueryParams(String source, HashMap<String, String> queryMap) {
        if (queryMap == null) {
            return source;
        }

        final StringBuilder urlSpec = new StringBuilder(source);
        for (Map.Entry<String, String> entry : queryMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            urlSpec.append(urlSpec.indexOf("?") < 0 ? "?" : "&");
            urlSpec.append(URLEncoder.encode(entry.getKey()));
            urlSpec.append("=");
            urlSpec.append(URLEncoder.encode(entry.getValue()));
        }
        return urlSpec.toString();
    }

    /**
     * Runs one blocking request and returns its body, or null when the body is empty or execution
     * throws. bGet matters only on the proxy path; for both kinds the same builder calls add
     * headerMap as headers and paramMap through addForm.
     */
    private static String doHttpRequest(String url, HashMap<String, String> paramMap, HashMap<String, String> headerMap, NetworkConfig networkConfig, boolean bGet) {
        // The proxy path stays off unless a NetworkConfig is given and its proxy flag is set.
        // networkConfig is dereferenced further down only inside that branch, so a null config
        // never reaches those reads.
        boolean bRequestProxy = false;
        if (networkConfig != null) {
            bRequestProxy = networkConfig.isMeituProxy;
            com.obtelio.grace.http.b_2 config = new com.obtelio.grace.http.b_2();
            config.a(networkConfig.timeout);
            com.obtelio.grace.http.a_2.a().a(config);
        }
        com.obtelio.grace.http.HttpRequest req = new com.obtelio.grace.http.HttpRequest();
        // Null form values are replaced by empty strings in the caller's own map, so addForm never
        // receives null.
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> item : paramMap.entrySet()) {
                if (item.getValue() == null) {
                    item.setValue("");
                }
            }
        }
        String token = null;
        // Every header is added as given; a caller-supplied Access-Token is also remembered so the
        // proxy branch does not fetch the session token.
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> item : headerMap.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                if ("Access-Token".equals(key)) {
                    token = value;
                }
                req.addHeader(key, value);
            }
        }
        if (bRequestProxy) {
            // The session token is used only when the headers carried no non-empty token, and it
            // is added as a header only if it is itself non-empty.
            if (TextUtils.isEmpty(token)) {
                token = UserSession.getAccessToken();
                if (!TextUtils.isEmpty(token)) {
                    req.addHeader("Access-Token", token);
                }
            }
            // Common fields are written into networkConfig.requestParams itself when it exists,
            // otherwise into a new map.
            HashMap<String, String> queryParams = networkConfig.requestParams != null ? networkConfig.requestParams : new HashMap<String, String>(16);
            addCommonParams(queryParams);
            if (bGet) {
                // For GET the URL is rebuilt from networkConfig.requestURL plus the query fields
                // and then wrapped by ProxyUtils, replacing the serverApi URL that was passed in.
                String queryUrl = appendQueryParams(networkConfig.requestURL, queryParams);
                url = ProxyUtils.buildProxyUrl(queryUrl, token, networkConfig.requestParams);
            } else {
                // For POST, url is left as passed in; the request below still runs after this
                // call, with the same token and form map.
                ProxyUtils.sendProxyRequest(url, token, paramMap);
            }
        }
        req.url(url);
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> item : paramMap.entrySet()) {
                req.addForm(item.getKey(), item.getValue());
            }
        }
        String json = "";
        // If execute or getString throws, json keeps its initial empty value, so the method
        // returns null just as it does for an empty body.
        try {
            json = com.obtelio.grace.http.HttpClient.getInstance().execute(req).getString();
        } catch (Exception e) {
            // a failed request yields a null result
        }
        return TextUtils.isEmpty(json) ? null : json;
    }

    /**
     * Always writes client_id, sdk_version, os_type and device_name. It writes version, gid,
     * iccid, imei, mac, client_language, client_os, client_model, client_network and
     * client_channel_id only when their source returns non-empty text. Any existing entries under
     * these keys are overwritten.
     */
    private static void addCommonParams(HashMap<String, String> queries) {
        if (queries == null) {
            queries = new HashMap<>(16);
        }
        queries.put("client_id", "YOUR_CLIENT_ID");
        String version = String.valueOf(com.meitu.library.util.a.a_2.c());
        if (!TextUtils.isEmpty(version)) {
            queries.put("version", version);
        }
        queries.put("sdk_version", "2.1.6.0");
        String gid = Teemo.getGid();
        if (!TextUtils.isEmpty(gid)) {
            queries.put("gid", gid);
        }
        String ccid = DeviceInfoUtils.getIccid(BaseApplication.a(), "");
        if (!TextUtils.isEmpty(ccid)) {
            queries.put("iccid", ccid);
        }
        String imei = com.meitu.library.util.c.a_2.f();
        if (!TextUtils.isEmpty(imei)) {
            queries.put("imei", imei);
        }
        String mac = DeviceInfoUtils.getMacAddress(BaseApplication.a());
        if (!TextUtils.isEmpty(mac)) {
            queries.put("mac", mac);
        }
        String clientLocale = LanguageUtil.getLanguage();
        if (!TextUtils.isEmpty(clientLocale)) {
            queries.put("client_language", clientLocale);
        }
        String clientOS = com.meitu.library.util.c.a_2.d();
        if (!TextUtils.isEmpty(clientOS)) {
            queries.put("client_os", clientOS);
        }
        queries.put("os_type", "android");
        String clientModel = com.meitu.library.util.c.a_2.c();
        if (!TextUtils.isEmpty(clientModel)) {
            queries.put("client_model", clientModel);
        }
        String clientNetwork = com.meitu.library.util.e.a_2.c(BaseApplication.a());
        if (!TextUtils.isEmpty(clientNetwork)) {
            queries.put("client_network", clientNetwork);
        }
        String channelId = AppConfig.getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            queries.put("client_channel_id", channelId);
        }

        // 加上设备信息
        queries.put("device_name", com.meitu.library.util.c.a_2.b() + "_" + Build.MODEL);
    }

    @Override
    public String onDoHttpGetSyncRequest(Context context, String serverApi, HashMap<String, String> hashMap, NetworkConfig networkConfig) {
        return doHttpRequest(serverApi, null, hashMap, networkConfig, true);
    }

    @Override
    public String onDoHttpPostSyncRequest(Context context, String serverApi, HashMap<String, String> paramMap, HashMap<String, String> headerMap, NetworkConfig networkConfig) {
        return doHttpRequest(serverApi, paramMap, headerMap, networkConfig, false);
    }

    @Override
    public void onDownloadFile(Context context, String urlString, String destFilename, final DownloadCallback callback) {
        HttpRequestUtil.getInstance().enqueueCallRequest(urlString, new com.obtelio.grace.http.a.a_2(destFilename) {
            @Override
            public void a(long progress, long total) {
            }

            @Override
            public void a(com.obtelio.grace.http.HttpRequest request, int requestId, Exception error) {
                callback.onError();
            }

            @Override
            public void b(long progress, long total, long costMs) {
            }

            @Override
            public void c(long progress, long total, long costMs) {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void onWebViewSharePhoto(Context context, String filePath, String title, int sharePlatform, ShareCallback callback) {
    }

    @Override
    public void onWebViewShare(Context context, String title, String link, String imageLink, String desc, ShareCallback callback) {
    }

    @Override
    public void onWebViewLoadingStateChanged(Context context, boolean loadedStatus) {

    }

    @Override
    public void onWebViewBouncesEnableChanged(Context context, boolean enable) {
    }


    @Override
    public void onOpenWebViewActivity(Context context, boolean fullScreen, String title, String url, OpenWebViewConfig config) {

    }

    @Override
    public void onWebViewLogEvent(Context context, String eventName, HashMap<String, String> values) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (values != null && values.size() > 0) {
            AnalyticsAgent.logEvent(eventName, EventType.ACTION, values);
        } else {
            AnalyticsAgent.logEvent(eventName, EventType.ACTION, new HashMap<String, String>());
        }
    }

    @Override
    public boolean onOpenCamera(Context context, String json) {
        H5Param param = null;
        if (!TextUtils.isEmpty(json)) {
            param = JsonUtils.fromJson(json, H5Param.class);
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        if (param != null && !TextUtils.isEmpty(param.getBagId())) {
            openCameraWithParam((Activity) context, param);
        } else {
            openCamera((Activity) context, 3000);
        }
        return true;
    }

    @Override
    public boolean onOpenAlbum(Context context, String serverApi) {
        if (context instanceof Activity) {
            openAlbum((Activity) context);
            return true;
        }
        return false;
    }


    /**
     * Uses a fixed mFrom value, request code 1281 and FLAG_ACTIVITY_MULTIPLE_TASK, then runs the
     * fade-in transition.
     */
    private void openAlbum(final Activity activity) {
        AlbumExtra mAlbumExtra = new AlbumExtra();
        mAlbumExtra.mFrom = 5;

        AlbumModuleBridge.startForResultWithFlags(activity, mAlbumExtra, 1281, Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        ActivityTransitions.fadeIn(activity);
    }

    /**
     * maxSize is stored as mSelectMaxPictureSize; this private method's only caller passes 3000.
     * It uses request code 1282.
     */
    private void openCamera(final Activity activity, int maxSize) {
        CameraExtra mCameraExtra = new CameraExtra();
        mCameraExtra.mWhat = 8;
        mCameraExtra.mSelectMaxPictureSize = maxSize;
        AppModuleBridge.startNormalCamera(activity, mCameraExtra, false, 1282);
        ActivityTransitions.fadeIn(activity);
    }

    /**
     * Passes the parsed H5Param to CameraLauncher with request code 1283, then fades in.
     */
    private void openCameraWithParam(final Activity activity, H5Param param) {
        CameraLauncher.starOperatingCamera(activity, param, 1283);
        ActivityTransitions.fadeIn(activity);
    }
}
