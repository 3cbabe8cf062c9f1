/*
 * Talks to the suggest endpoints. fetchSuggestions lists feedback chats with a GET, and
 * submitSuggestion posts a FeedbackInfo. Each builds a fresh UrlParams and passes it to
 * requestPlain with the HTTP method as a string. The base URL comes from the
 * editorcore.api.baseUrl system property, with a fallback default. When AppConfig.isTestEnv() is
 * true, the URL is replaced outright by a test host, whatever that property holds.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.api;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Chat;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.RequestParametersUtil;

/**
 * 意见反馈请求
 */
public class SuggestRequest extends BaseApi {

    /**
     * 拉取反馈会话列表
     */
    public void fetchSuggestions(float lastChatId, BaseApiCallback<Chat> apiCallback) {
        // The property lookup runs on every call, so changing it takes effect on the next request.
        String url = System.getProperty("editorcore.api.baseUrl", "https://api.beautyapp.example/") + "suggest/data";
        UrlParams params = new UrlParams();
        params.put("uid", UserSession.getUid());
        params.put("", "1");
        params.put("token", PushPreferences.getDeviceToken(CameraApplication.getAppContext()));
        // softid is hard-coded here, while submitSuggestion reads it from FeedbackInfo.
        params.put("softid", 2);
        // pernum is fixed at 20 for every call.
        params.put("pernum", 20);
        // A negative lastChatId omits lastid entirely. Otherwise the float is truncated toward
        // zero, so 123.9 is sent as 123.
        if (lastChatId >= 0)
            params.put("lastid", (long) lastChatId);
        if (AppConfig.isTestEnv()) {
            url = "https://apitest.beautyapp.example/suggest/data";
        }
        requestPlain(url, params, "GET", apiCallback);
    }

    /**
     * 提交反馈意见
     *
     * @param feedbackInfo 反馈信息
     * @param apiCallback  结果回调
     */
    public void submitSuggestion(FeedbackInfo feedbackInfo, BaseApiCallback<Chat> apiCallback) {
        String url = System.getProperty("editorcore.api.baseUrl", "https://api.beautyapp.example/") + "suggest/submit";
        UrlParams params = new UrlParams();

        // uid is sent only for a logged-in session, whereas fetchSuggestions always sends
        // UserSession.getUid().
        if (UserSession.isLogin())
            params.put("uid", UserSession.getUid());

        String token = PushPreferences.getDeviceToken(CameraApplication.getAppContext());
        // An empty or null device token is replaced by the current time in milliseconds, so a
        // token value is always present.
        token = TextUtils.isEmpty(token) ? String.valueOf(System.currentTimeMillis()) : token;
        CameraApplication.getAppContext();
        params.put("", 0);
        params.put("token", token);
        params.put("softid", feedbackInfo.getSoftId());
        params.put("", "1");
        params.put("version", feedbackInfo.getVersion());
        params.put("device", feedbackInfo.getDevice());
        params.put("equipment", feedbackInfo.getEquipment());
        params.put("osversion", feedbackInfo.getOsVersion());
        params.put("contact", feedbackInfo.getContact());
        params.put("channel", feedbackInfo.getChannel());
        params.put("content", feedbackInfo.getContent());
        params.put("log", feedbackInfo.getLog());
        params.put("image", feedbackInfo.getImage());
        params.put("uname", feedbackInfo.getUname());
        // label_id is included only for the value 29. The default 0 and all other values are left
        // out.
        if (feedbackInfo.getLabelId() == 29)
            params.put("label_id", feedbackInfo.getLabelId());
        // In the test environment the request is marked with istest=1 as well as pointed at the
        // test host.
        if (AppConfig.isTestEnv()) {
            params.put("istest", 1);
            url = "https://apitest.beautyapp.example/suggest/submit";


        }
        // Device details are added to the same params after all feedback fields, just before the
        // POST.
        RequestParametersUtil.putDeviceInfo(params);
        requestPlain(url, params, "POST", apiCallback);
    }
}
