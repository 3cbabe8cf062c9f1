/*
 * Sends one set of device readings to the analysis service and hands the parsed report to a
 * caller-supplied callback. upload picks the pre-release or release endpoint from AppConfig, adds
 * the access token and form fields, and posts through the shared HttpClient. The response callback
 * then chooses between onSuccess and onFailure.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.net;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentReportVO2;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentUploadParam;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.ServerHost;
import com.obtelio.grace.http.HttpClient;
import com.obtelio.grace.http.HttpRequest;
import com.obtelio.grace.http.callback.TextResponseCallback;
import com.meitu.library.util.Debug.Debug;

import java.util.List;
import java.util.Map;

/**
 * 上传肌肤检测仪数据，获取测试分析报告
 */
public class SkinDetectClient {

    /**
     * Set once in the constructor and read only from the response callbacks, which still skip the
     * call when it is null.
     */
    private DetectCallback listener;

    public SkinDetectClient(@NonNull DetectCallback listener) {
        this.listener = listener;
    }

    public interface DetectCallback {
        void onSuccess(InstrumentReportVO2 reportVO);
        void onFailure();
    }

    public void upload(InstrumentUploadParam param) {
        String url;
        if (AppConfig.isPreRelease()) {
            url = "https://preapi.skinlab.example/mixed/skin/v1/skin_detect";
        } else {
            url = "https://api.skinlab.example/mixed/skin/v1/skin_detect";
        }

        HttpRequest request = new HttpRequest();
        // The chosen URL goes through ServerHost.resolve before use, so the host actually
        // contacted is whatever that method returns.
        request.url(ServerHost.resolve(url));
        request.addHeader("access-token", UserSession.getAccessToken());
        request.addForm("", "male");
        request.addForm("age", 18);
        // The whole parameter object is serialized to one JSON string and sent as a single form
        // value rather than one field per reading.
        request.addForm("data", JsonUtils.toJson(param));
        HttpClient.getInstance().post(request, new TextResponseCallback() {
            @Override
            public void onResponse(int i, Map<String, List<String>> map, String s) {
                Debug.a("", s);
                // The HTTP status in i is not consulted. Any body that JsonUtils turns into a
                // non-null report counts as success, and a null result counts as failure.
                InstrumentReportVO2 reportVO = JsonUtils.fromJson(s, InstrumentReportVO2.class);
                if (reportVO != null) {
                    if (listener != null)
                        listener.onSuccess(reportVO);
                } else {
                    if (listener != null)
                        listener.onFailure();
                }
            }

            @Override
            public void onException(HttpRequest httpRequest, Exception e) {
                // Transport errors also end in onFailure.
                if (listener != null)
                    listener.onFailure();
            }
        });
    }
}
