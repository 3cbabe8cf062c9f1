/*
 * Builds the HTTP headers sent with the fragment's first page load: a fixed ver of 1, an
 * unconditional resolution, and device, app, region, network and user fields. Each of the other
 * fields is added only when non-empty, and every call returns a new map.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import android.os.Build;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceInfoUtils;
import com.meitu.library.application.BaseApplication;

import java.util.HashMap;

public class WebViewHeaders{
    /**
     * from comes from CommonWebViewExtra.mFrom and is left out when null or empty; up to fifteen
     * keys can be added.
     */
    public static HashMap<String, String> buildHeaders(String from){
        HashMap<String, String> headers = new HashMap<>(15);
        headers.put("ver", "1");
        String osVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(osVersion)) {
            headers.put("os-version", osVersion);
        }

        String appVersion = String.valueOf(com.meitu.library.util.a.a_2.c());
        if (!TextUtils.isEmpty(appVersion)) {
            headers.put("app-version", appVersion);
        }

        String imei = com.meitu.library.util.c.a_2.f();
        if (!TextUtils.isEmpty(imei)) {
            headers.put("imei", imei);
        }

        if (!TextUtils.isEmpty(from)) {
            headers.put("from", from);
        }

        String mode = com.meitu.library.util.c.a_2.c();
        if(!TextUtils.isEmpty(mode)){
            headers.put("model", mode);
        }

        String channel = AppConfig.getChannel();
        if(!TextUtils.isEmpty(channel)){
            headers.put("channel", channel);
        }

        String countrycode = AppConfigChecker.getCurrentConfig().getCountry_code();
        if(!TextUtils.isEmpty(countrycode)){
            headers.put("country", countrycode);
        }

        // Always added, as the two values joined by *.
        headers.put("resolution", com.meitu.library.util.c.a_2.i() + "*" + com.meitu.library.util.c.a_2.j());
        //需要添加的参数
        String iccid = DeviceInfoUtils.getIccid(BaseApplication.a(), "");
        if(!TextUtils.isEmpty(iccid)){
            headers.put("iccid", iccid);
        }

        String androidId = DeviceInfoUtils.getAndroidId(BaseApplication.a());
        if(!TextUtils.isEmpty(androidId)){
            headers.put("android-id", androidId);
        }

        String carrier = DeviceInfoUtils.getCarrier(BaseApplication.a());
        if(!TextUtils.isEmpty(carrier)){
            headers.put("carrier", carrier);
        }

        String networkType = DeviceInfoUtils.getNetworkType(BaseApplication.a());
        if(!TextUtils.isEmpty(networkType)){
            headers.put("network", networkType);
        }

        String macAddress = DeviceInfoUtils.getMacAddress(BaseApplication.a());
        if(!TextUtils.isEmpty(macAddress)){
            headers.put("mac-addr", macAddress);
        }

        // uid is sent only while the session has a non-empty uid.
        String uid = UserSession.getUid();
        if(!TextUtils.isEmpty(uid)){
            headers.put("uid", uid);
        }
        return headers;
    }
}
