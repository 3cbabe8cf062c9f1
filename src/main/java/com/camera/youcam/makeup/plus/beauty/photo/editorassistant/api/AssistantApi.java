/*
 * Builds the two skin-analysis HTTP calls on the base URL from BaseApiRequest and sends them
 * through its post and get helpers, each giving an AssistantAnalysisResult to the caller's
 * callback. analyzeSkin sends the serialized state of the AssistantAnalysisManager singleton as
 * form data, so that manager must be filled before the call. getSkinReport sends only the token.
 * Both attach access_token only when AccountManager returns a non-empty one.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.api;

import android.os.Environment;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.AssistantAnalysisResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.callback.JsonResponseCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.obtelio.grace.http.HttpRequest;
import com.meitu.library.util.Debug.Debug;

public class AssistantApi extends BaseApiRequest {

    /**
     * 上传肌肤分析数据，获取分析结果
     * @param callback
     */
    public void analyzeSkin(JsonResponseCallback<AssistantAnalysisResult> callback) {
        HttpRequest apiRequest = new HttpRequest();
        apiRequest.url(getBaseUrl().append("mixed/skin_v2/skin").toString());

        //拼Data
        String data = AssistantAnalysisManager.getInstance().toJsonString();
        // In debug builds, a non-empty facial_data_json.txt at the root of external storage
        // replaces the serialized manager data. A null or empty read keeps the manager data.
        if(AppConfig.DEBUG) {
            //调试时优先使用本地文件中的数据
            String oldData = StorageUtil.readFile(Environment.getExternalStorageDirectory() + "/facial_data_json.txt");
            if(!TextUtils.isEmpty(oldData)) {
                Debug.log("AssistantAPI", "本地构造的数据： " + oldData);
                data = oldData;
            }
        }

        // The payload goes out as a single form field named data, not as a raw JSON request body.
        apiRequest.addForm("data", data);
        String token = AccountManager.getAccessToken();
        // TextUtils.isEmpty treats null and empty alike, so calls without a token leave the field
        // out.
        if (!TextUtils.isEmpty(token)) {
            apiRequest.addForm("access_token", token);
        }
        Debug.log("AssistantAPI", data);
        // BaseApiRequest sends the request, parses the response and delivers it to the callback.
        post(apiRequest, callback);
    }

    public void getSkinReport(JsonResponseCallback<AssistantAnalysisResult> callback) {
        HttpRequest apiRequest = new HttpRequest();
        apiRequest.url(getBaseUrl().append("mixed/skin_v2/get_report").toString());

        String token = AccountManager.getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            apiRequest.addForm("access_token", token);
        }
        get(apiRequest, callback);
    }

}
