/*
 * Adds signed fields to a UrlParams request. buildSecretKey reads the token already in params and
 * builds a key from six fixed positions of the token's MD5 string plus the current hour in GMT+08.
 * It then writes the encrypted token as secret and the epoch-second timestamp. putDeviceInfo calls
 * it first and uses the returned key to encrypt a JSON of device identifiers into info. Without a
 * token, neither method adds anything.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.secret.MtSecret;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 网络请求的工具类
 */

public class RequestParametersUtil {

    /**
     * 加密设备信息并添加参数info
     */
    public static void putDeviceInfo(UrlParams params) {
        // Returns early when there is no token, so info is only ever sent together with secret and
        // timestamp.
        String secret = buildSecretKey(params);//必须要在公用方法完成后才能调用得到密码
        if (secret == null) {
            return;
        }
        String device_info = "";
        try {
            final JSONObject deviceInfoObj = new JSONObject();
            String imei = com.meitu.library.util.c.a_2.f();
            if (imei == null) {
                imei = "";
            }
            deviceInfoObj.put("imei", imei);
            String mac = com.obtelio.countrylocation.a.b_2.a();
            String iccid = com.obtelio.countrylocation.a.b_2.d(BaseApplication.a());
            if (iccid == null) {
                iccid = "";
            }
            deviceInfoObj.put("iccid", iccid);
            if (mac == null) {
                mac = "";
            }
            deviceInfoObj.put("mac", mac);
            device_info = deviceInfoObj.toString();
        } catch (Exception e) {
            // If building the JSON throws, device_info keeps its initial value and is still
            // encrypted and sent.
            e.printStackTrace();
        }
        // A null encryption result is replaced, so info is always added once a key exists.
        String deviceinfo = MtSecret.DesEnCrypt(device_info, secret);
        if (deviceinfo == null) {
            deviceinfo = "";
        }
        params.put("info", deviceinfo);
    }

    /**
     * 产生密钥
     *
     * @param params 通过此参数获取token
     * @return 生成密钥
     */
    public static String buildSecretKey(UrlParams params) {
        final String token = params.getValue("token");
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        // The digest must be at least 23 characters long, because the highest index read below is
        // 22.
        final String md5 = Md5Util.getMd5(token);

        final StringBuffer buffer = new StringBuffer();
        buffer.append(md5.charAt(2))
                .append(md5.charAt(4))
                .append(md5.charAt(7))
                .append(md5.charAt(9))
                .append(md5.charAt(12))
                .append(md5.charAt(22));
        // One clock reading feeds both the seconds timestamp and the hour, so the two can't fall
        // on different sides of an hour boundary.
        long nowTime = System.currentTimeMillis();
        final long timestamp = nowTime / 1000;

        Debug.a("RequestParametersUtil", "timestamp值：" + timestamp);

        // The hour is two digits in fixed GMT+08, so the key is the six characters plus, for
        // example, 09, eight characters in all; it changes every hour whatever the device's time
        // zone setting.
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        final String hourStr = formatter.format(new Date(nowTime));

        final String key = buffer.toString() + hourStr;

        final String des = MtSecret.DesEnCrypt(token, key);

        params.put("secret", des);
        params.put("timestamp", timestamp);

        return key;
    }
}
