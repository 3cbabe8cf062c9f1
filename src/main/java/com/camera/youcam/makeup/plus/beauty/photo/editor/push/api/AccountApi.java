/*
 * Builds form parameters for two account calls and POSTs them through BaseApi.request, passing
 * along the caller's callback. Both calls add device info. Both use a fixed test host in test
 * mode, and otherwise a base URL taken from a system property, with a default.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.api;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CommonBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.RequestParametersUtil;

/**
 * 账户接口配置
 *
 */
public class AccountApi extends BaseApi {

    /**
     * Sends the session's user id as uid, softid 2, the given token and the current language.
     */
    public void bindAccount(String authtoken, BaseApiCallback<CommonBean> baseApiCallback) {
        UrlParams params = new UrlParams();
        String uid = UserSession.getUserId();
        params.put("uid", uid);
        params.put("softid", 2);
        params.put("token", authtoken);
        CameraApplication.getApplication();
        params.put("lang", LanguageUtil.getLanguage());
        RequestParametersUtil.putDeviceInfo(params);
        // The property value is joined directly to "index/bind", so it must end with a slash. When
        // the property is unset, the built-in default base is used.
        String url = AppConfig.isTestMode() ? "https://test-api.app.example/index/bind" : System.getProperty("editorcore.api.baseUrl", "https://api.app.example/") + "index/bind";
        request(url, params, "POST", baseApiCallback);
    }

    public void upgradeToken(String oldToken, String newToken, String refreshToken, BaseApiCallback baseApiCallback) {
        UrlParams param = new UrlParams();
        param.put("softid", 2);
        param.put("old_token", oldToken);
        param.put("token", newToken);
        param.put("version", com.meitu.library.util.a.a_2.c());
        // refreshToken is sent under the key uid, and only when it is non-empty; null or empty
        // leaves the key out.
        if (!TextUtils.isEmpty(refreshToken)) {
            param.put("uid", refreshToken);
        }
        CameraApplication.getApplication();
        // istest=1 is added only in test mode, which also selects the test host below.
        if (AppConfig.isTestMode()) {
            param.put("istest", 1);
        }
        RequestParametersUtil.putDeviceInfo(param);
        String url = AppConfig.isTestMode() ? "https://test-api.app.example/index/token_upgrade" : System.getProperty("editorcore.api.baseUrl", "https://api.app.example/") + "index/token_upgrade";
        request(url, param, "POST", baseApiCallback);
    }

}
