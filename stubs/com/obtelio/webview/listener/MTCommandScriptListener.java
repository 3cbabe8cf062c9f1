// Stand-in for the web-view library's MTCommandScriptListener: the app's side of the mtcommand:// commands that a page sends.
package com.obtelio.webview.listener;

import android.content.Context;

import com.obtelio.webview.mtscript.NetworkConfig;
import com.obtelio.webview.mtscript.OpenWebViewConfig;

import java.util.HashMap;

public interface MTCommandScriptListener {

    String onDoHttpGetSyncRequest(Context context, String serverApi, HashMap<String, String> headers, NetworkConfig networkConfig);

    String onDoHttpPostSyncRequest(Context context, String serverApi, HashMap<String, String> params, HashMap<String, String> headers, NetworkConfig networkConfig);

    void onDownloadFile(Context context, String url, String destFilename, DownloadCallback callback);

    void onWebViewSharePhoto(Context context, String filePath, String title, int sharePlatform, ShareCallback callback);

    void onWebViewShare(Context context, String imageLink, String title, String desc, String link, ShareCallback callback);

    void onWebViewLoadingStateChanged(Context context, boolean loading);

    void onWebViewBouncesEnableChanged(Context context, boolean enable);

    void onOpenWebViewActivity(Context context, boolean fullScreen, String title, String url, OpenWebViewConfig config);

    void onWebViewLogEvent(Context context, String eventName, HashMap<String, String> values);

    boolean onOpenCamera(Context context, String json);

    boolean onOpenAlbum(Context context, String serverApi);

    interface DownloadCallback {
        void onSuccess();

        void onError();
    }

    interface ShareCallback {
        void onShareSuccess(String platform);
    }
}
