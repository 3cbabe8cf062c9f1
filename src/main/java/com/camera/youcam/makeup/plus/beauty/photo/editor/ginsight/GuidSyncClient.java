/*
 * Posts the Base64 payload from GInsightManager through BaseApi.downloadFile to one endpoint. The
 * endpoint is a fixed test address when AppConfig reports a test environment. Otherwise it is the
 * editorcore.api.baseUrl system property or a default base, with guid_sync appended.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.ginsight;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.TextCallback;

public class GuidSyncClient extends BaseApi {
    private String getSyncUrl() {
        return AppConfig.isTestEnvironment()
                ? "http://test.mdc.stats.example/guid_sync"
                : System.getProperty("editorcore.api.baseUrl", "https://mdc.stats.example/") + "guid_sync";
    }

    public void syncGuid(String base64Info, TextCallback cb) {
        downloadFile(getSyncUrl(), base64Info, cb);
    }
}
