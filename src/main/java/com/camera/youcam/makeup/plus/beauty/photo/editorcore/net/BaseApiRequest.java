/*
 * Decorates each outgoing HttpRequest with shared fields, headers and a tag, then sends it on the
 * shared HttpClient. Subclasses call post, postWithForm or get, and each of these runs
 * prepareRequest first. prepareRequest adds the common form fields (version, language, country,
 * test flags), then the token, version and gid headers, then gathers the values now on the
 * request. Language and country live in static fields shared by every instance and are refreshed
 * on each request, while softId and appVersion are fixed when the class loads. getBaseUrl picks
 * the host, and loading the class also registers a listener that logs request times.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.ApiEnvironment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.obtelio.countrylocation.LocationBean;
import com.obtelio.grace.http.HttpClient;
import com.obtelio.grace.http.HttpRequest;
import com.obtelio.grace.http.callback.HttpCallback;
import com.obtelio.grace.http.callback.RequestStatisticsListener;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.optimus.log.OptimusLog;
import com.meitu.library.util.app.PackageInstallChecker;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseApiRequest {

    protected static final String TAG = "g";

    /**
     * softId and appVersion keep their class-load values, while language and countryCode are
     * overwritten by addCommonParams on every request.
     */
    private static int softId = 2;
    private static String appVersion = String.valueOf(PackageInstallChecker.getVersionCode());

    private static String language = LanguageUtil.getLanguage();
    private static String countryCode = AppConfigChecker.getLocation().getCountry_code();


    static {
        // Runs once when the class loads. Of the listener's three hooks only onRequestTime does
        // anything, passing the domain and elapsed time to HttpLog.
        HttpClient.getInstance().setRequestListener(new RequestStatisticsListener() {
            @Override
            public void onAddressResolved(String domain, InetAddress address, int elapsedTime) {

            }

            @Override
            public void onRequestError(String domain, Exception exception) {

            }

            @Override
            public void onRequestTime(String domain, float usedTime) {
                HttpLog.logUseTime(domain, usedTime);
            }
        });
    }

    /**
     * Attached as the tag of every request that postWithForm and get send.
     */
    private Activity activity;

    /**
     * Returns the URL path without its leading slash, and also without its first segment when the
     * path starts with "/v". For "/v1/user/info", indexOf("/", 2) is 3, giving "user/info";
     * "/user/info" also gives "user/info". A bare "/v1" has no later slash, so substring(0)
     * returns it unchanged.
     */
    private String trimApiVersion(String url) {
        String path = Uri.parse(url).getPath();
        if (path.startsWith("/v"))
            return path.substring(path.indexOf("/", 2) + 1);
        if (path.startsWith("/"))
            return path.substring(1);
        return path;
    }

    /**
     * The editorcore.api.baseUrl system property, when set, wins over both flags; otherwise the
     * test flag and the pre-environment flag pick one of four hosts. A fresh builder is returned
     * on each call, so callers can append a path without affecting one another.
     */
    public static StringBuilder getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        // A local replacement server, when one is named, stands in for all four hosts.
        String localServer = System.getProperty("editorcore.api.baseUrl");
        if (localServer != null) {
            builder.append(localServer);
        } else if (AppConfig.isTest()) {
            if (ApiEnvironment.isPreEnvironment()) {
                builder.append("https://betaapi.service.example/");
            } else {
                builder.append("https://apitest.service.example/");
            }
        } else {
            if (ApiEnvironment.isPreEnvironment()) {
                builder.append("https://preapi.service.example/");
            } else {
                builder.append("https://api.service.example/");
            }
        }
        return builder;
    }

    /**
     * Adds the same fields either to the query string (isUrlParam true) or to the form body;
     * prepareRequest always passes false. Language and country are re-read into the static fields
     * first, so a locale or location change shows up on the next request.
     */
    private void addCommonParams(boolean isUrlParam, @NonNull HttpRequest builder) {
        LocationBean locationBean = AppConfigChecker.getLocation();
        language = LanguageUtil.getLanguage();
        countryCode = locationBean.getCountry_code();
        OptimusLog.log(TAG, "Language is " + language);
        if (isUrlParam) {
            builder.addUrlParam("version", appVersion);
            // lang and l carry the same language value, just as c and country_code below carry the
            // same country code.
            builder.addUrlParam("lang", language);
            builder.addUrlParam("softid", softId);
            builder.addUrlParam("l", language);
            // istest is 1 in test builds and 0 otherwise, and only test builds add t, the current
            // time in milliseconds.
            builder.addUrlParam("istest", AppConfig.isTest() ? 1 : 0);
            if (AppConfig.isTest()) {
                builder.addUrlParam("t", new Date().getTime());
            }
            builder.addUrlParam("c", countryCode);
            builder.addUrlParam("country_code", countryCode);
            // area is 1 when AppSwitch is enabled and 2 otherwise.
            builder.addUrlParam("area", AppSwitch.isEnabled() ? 1 : 2);
            builder.addUrlParam("continents", AppConfigChecker.getContinents());
        } else {
            builder.addForm("version", appVersion);
            builder.addForm("lang", language);
            builder.addForm("softid", softId);
            builder.addForm("l", language);
            builder.addForm("istest", AppConfig.isTest() ? 1 : 0);
            if (AppConfig.isTest()) {
                builder.addForm("t", new Date().getTime());
            }
            builder.addForm("c", countryCode);
            builder.addForm("country_code", countryCode);
            builder.addForm("area", AppSwitch.isEnabled() ? 1 : 2);
            builder.addForm("continents", AppConfigChecker.getContinents());

        }
    }

    /**
     * Each header is added only when its value is non-empty, so a request made with no token
     * carries no Access-Token. The version is read again here into a local that hides the static
     * field of the same name.
     */
    private void addCommonHeaders(@NonNull HttpRequest builder) {
        String token = UserSession.getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Access-Token", token);
        }
        String appVersion = String.valueOf(PackageInstallChecker.getVersionCode());
        if (!TextUtils.isEmpty(appVersion)) {
            builder.addHeader("app-version", appVersion);
        }

        String gid = AnalyticsAgent.getGid();
        if (!TextUtils.isEmpty(gid)) {
            builder.addHeader("gid", gid);
        }
    }

    /**
     * Gathers into a local list the value of each URL parameter, then the Access-Token header if
     * present, then each form value. Within each map the order follows ConcurrentHashMap
     * iteration, not the order the values were added.
     */
    private void collectSignValues(boolean isUrlParam, @NonNull HttpRequest builder) {
        String requestUrl = builder.getUrl();
        trimApiVersion(requestUrl);
        ArrayList<Object> pathes = new ArrayList<Object>();
        ConcurrentHashMap urlParams = builder.paramUrl();
        if (urlParams != null && !urlParams.isEmpty()) {
            Iterator<Map.Entry> entryIterator = urlParams.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = entryIterator.next();
                pathes.add(entry.getValue());
            }
        }
        ConcurrentHashMap headers = builder.paramHeader();
        if (headers != null && headers.get("Access-Token") != null) {
            pathes.add((String) headers.get("Access-Token"));
        }
        ConcurrentHashMap formParams = builder.paramForm();
        if (formParams != null && !formParams.isEmpty()) {
            Iterator<Map.Entry> entryIterator = formParams.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = entryIterator.next();
                pathes.add(entry.getValue());
            }
        }
    }

    /**
     * The order matters, because collectSignValues reads the parameters and headers that the first
     * two steps add. Being public, it can also decorate a request that is sent by other means.
     */
    public void prepareRequest(@NonNull HttpRequest builder) {
        addCommonParams(false, builder);
        addCommonHeaders(builder);
        collectSignValues(false, builder);
    }

    protected void post(@NonNull HttpRequest builder, HttpCallback callback) {
        postWithForm(builder, callback, null);
    }

    /**
     * The caller's fields go into the form before the common fields are added. With null params,
     * the request carries only the common fields.
     */
    protected void postWithForm(@NonNull HttpRequest builder, HttpCallback callback, HashMap<String, String> params) {
        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                builder.addForm(entry.getKey(), entry.getValue());
            }
        }
        prepareRequest(builder);
        builder.addTag(activity);
        HttpClient.getInstance().post(builder, callback);
    }

    /**
     * Decorates the request the same way as postWithForm, then sends it through the shared client
     * as a GET.
     */
    protected void get(@NonNull HttpRequest builder, HttpCallback callback) {
        prepareRequest(builder);
        builder.addTag(activity);
        HttpClient.getInstance().get(builder, callback);
    }

}
