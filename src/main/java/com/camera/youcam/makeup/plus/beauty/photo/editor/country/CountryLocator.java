/*
 * Confirms the country by two separate routes. lookupCountry sends the selected or located country
 * code to an iplookup endpoint. On a usable answer it stores the returned country and a success
 * flag in AppConfigChecker, so later calls return at once. locate starts a CountryLocalizer that
 * tries the SIM, GPS, IP and time zone sources within 5000 ms and reports to the caller's
 * callback; the last started localizer is kept in a static field so stop can end it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.country;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CountryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.HttpRequestUtil;
import com.obtelio.countrylocation.CountryLocalizer;
import com.obtelio.countrylocation.LocalizerConfig;
import com.obtelio.countrylocation.LocateCallback;
import com.obtelio.countrylocation.Localizer;
import com.obtelio.grace.http.HttpClient;
import com.obtelio.grace.http.HttpRequest;
import com.obtelio.grace.http.callback.StringCallback;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.net.NetworkUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONObject;

public class CountryLocator {

    private static final String TAG = "Debug_" + CountryLocator.class.getSimpleName();
    /**
     * Holds only the most recently started localizer; stop() sets it back to null.
     */
    private static CountryLocalizer runningLocalizer;

    /**
     * Sets the URL, then lets HttpRequestUtil add the given map as URL parameters.
     */
    private static HttpRequest buildRequest(String url, HashMap<String, String> params) {
        HttpRequest request = new HttpRequest();
        request.url(url);
        HttpRequestUtil.getInstance().addUrlParams(request, params);
        return request;
    }

    public static void lookupCountry() {

        // No request is sent without a network. The success flag stays as it was, so a later call
        // can try again.
        if (!NetworkUtils.isNetworkAvailable(CameraApplication.getInstance())) {
            return;
        }

        // Once a lookup has stored a country, further calls skip the request until CountryChanger
        // clears the flag.
        if (AppConfigChecker.isChangeCountryReIpLookSuccess()) {
            Debug.log("Debug_", "isChangeCountryReIPLookSuccess = true ==getUserCountry==" + AppConfigChecker.getUserCountry());
            return;
        }
        String countyCode = AppConfigChecker.getSelectedCountryCode();
        HashMap<String, String> parmas = new HashMap<>(8);
        // An empty selected code falls back to the country code in the stored location bean, and
        // the result is sent even if it is empty too.
        if (TextUtils.isEmpty(countyCode)) {
            countyCode = AppConfigChecker.getLocationBean().getCountry_code();
        }
        parmas.put("country_code", countyCode);
        Debug.log("Debug_", "countyCode==" + countyCode);
        // The base URL comes from the editorcore.api.baseUrl system property, with the built-in
        // address as the default, and "iplookup" is appended to it.
        final HttpRequest param = CountryLocator.buildRequest(System.getProperty("editorcore.api.baseUrl", "https://api.location.example/") + "iplookup", parmas);

        try {
            HttpClient.getInstance().enqueue(param, new StringCallback() {

                @Override
                public void onResponse(int statusCode, Map<String, List<String>> headers, String responseString) {
                    Debug.log("Debug_", "location result text==" + responseString);
                    if (statusCode == 200) {
                        try {
                            if (!TextUtils.isEmpty(responseString)) {
                                // The body is parsed as JSON first, so text that is not JSON
                                // throws here and is only printed. Gson then maps the JSON into a
                                // CountryBean.
                                JSONObject jsonObject = new JSONObject(responseString);
                                Gson gson = new Gson();
                                CountryBean countryBean = gson.fromJson(jsonObject.toString(), CountryBean.class);
                                Debug.log(TAG, "getUserArea,onSuccessed() called with: " + "type = " + "getUserAreaChangeCountry" + ", countryBean = [" + countryBean + "]");
                                String country_code = countryBean.getCountry();
                                // Only a non-empty country marks success. A missing country, a
                                // status other than 200 or a parse failure leaves the flag false,
                                // so the next call repeats the lookup.
                                if (!TextUtils.isEmpty(country_code)) {
                                    AppConfigChecker.setUserCountry(country_code);
                                    AppConfigChecker.setChangeCountryReIpLookSuccess(true);
                                    Debug.log("Debug_", "setUserCountry==" + country_code);
                                }
                            } else {
                                Debug.log("Debug_", "location result is null!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest param, Exception exception) {
                    // Network failures are only printed; no retry is scheduled here.
                    exception.printStackTrace();
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * startLocate 执行国家定位流程
     *
     * @param callback 回调
     */
    public static void locate(final LocateCallback callback) {
        // The sources are passed in this order: SIM, GPS, IP, then time zone, with a 5000 ms
        // timeout.
        startLocate(callback, 5000, Localizer.Type.SIM, Localizer.Type.GPS, Localizer.Type.IP, Localizer.Type.TIMEZONE);
    }

    private static void startLocate(final LocateCallback callback, int timeOut, final Localizer.Type... types) {
        Debug.log(TAG, "startLocate() called with: timeOut = [" + timeOut + "], types = [" + Arrays.toString(types) + "]");
        // With no types nothing starts, and runningLocalizer keeps its earlier value.
        if (types != null && types.length > 0) {
            CountryLocalizer localizer = new CountryLocalizer(CameraApplication.getInstance(), new LocalizerConfig(PushPreferences.getOldToken(CameraApplication.getInstance()), 2, timeOut), types);
            localizer.setCallback(callback);
            // Stored before start() so stop() can reach the localizer while it is still running.
            runningLocalizer = localizer;
            localizer.start();
        }
    }

    /** Stops the last started localisation; its callback gets no further answer. */
    public static void stop() {
        if (runningLocalizer != null) {
            runningLocalizer.stop();
            runningLocalizer = null;
        }
    }

    /**
     * Gives other classes in this package access to the log tag.
     */
    static String getTag() {
        return TAG;
    }
}
