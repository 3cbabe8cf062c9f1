// Stand-in for the web-view library's CommonWebView: Android's WebView that hands script urls to the app's listener and runs the mtcommand:// commands through MTCommandScriptListener; a page's login command goes out as the account SDK's login-request event.
package com.obtelio.webview.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.meitu.library.account.d.u;
import com.obtelio.webview.listener.CommonWebViewListener;
import com.obtelio.webview.listener.MTCommandScriptListener;
import com.obtelio.webview.mtscript.MTCommandOpenCameraScript;
import com.obtelio.webview.mtscript.MTScript;
import com.obtelio.webview.mtscript.NetworkConfig;
import com.obtelio.webview.utils.UnProguard;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CommonWebView extends WebView {

    static final int FILE_CHOOSER_REQUEST = 0x7a01;

    private CommonWebViewListener commonWebViewListener;
    private MTCommandScriptListener scriptListener;
    private final Set<String> trustedHosts = new HashSet<>();
    private String pageUrl;
    private final Map<String, Long> lastCommandTimes = new HashMap<>();
    ValueCallback<Uri[]> fileChooserCallback;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new CommonWebViewClient());
        setWebChromeClient(new CommonWebChromeClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (commonWebViewListener != null && commonWebViewListener.onInterruptDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength)) {
                    return;
                }
                openOutside(Uri.parse(url));
            }
        });
    }

    public void setCommonWebViewListener(CommonWebViewListener listener) {
        this.commonWebViewListener = listener;
    }

    public void setMTCommandScriptListener(MTCommandScriptListener listener) {
        this.scriptListener = listener;
    }

    public MTCommandScriptListener getMTCommandScriptListener() {
        return scriptListener;
    }

    /** Pages that the app opened itself are trusted with commands; pages reached by links are not. */
    @Override
    public void loadUrl(String url) {
        rememberHost(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        rememberHost(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    private void rememberHost(String url) {
        if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url)) {
            trustedHosts.add(String.valueOf(Uri.parse(url).getHost()));
            pageUrl = url;
        }
    }

    /** The page shown; a javascript: url runs in it and does not change it. */
    void onPageStarted(String url) {
        pageUrl = url;
    }

    public boolean isTrustedPage() {
        return pageUrl != null && trustedHosts.contains(String.valueOf(Uri.parse(pageUrl).getHost()));
    }

    /** Delivers the result of the page's file chooser. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && fileChooserCallback != null) {
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            fileChooserCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            fileChooserCallback = null;
        }
    }

    Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The order the app relies on: its own listener first, then the library's commands, then the web. */
    boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        if (commonWebViewListener != null && commonWebViewListener.onInterruptExecuteScript(this, uri)) {
            return true;
        }
        if ("mtcommand".equals(uri.getScheme())) {
            runCommand(uri);
            return true;
        }
        if (URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url)) {
            return false;
        }
        if (commonWebViewListener != null && commonWebViewListener.onExecuteUnKnownScheme(this, uri)) {
            return true;
        }
        return openOutside(uri);
    }

    private boolean openOutside(Uri uri) {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void runCommand(Uri uri) {
        String host = uri.getHost();
        if (scriptListener == null || TextUtils.isEmpty(host)) {
            return;
        }
        MTScript script = "openCamera".equals(host)
                ? new MTCommandOpenCameraScript(getActivity(), this, uri)
                : new CommandScript(getActivity(), this, uri);
        if (!script.isWhiteListHost()) {
            return;
        }
        if (script.isNeedProcessInterval()) {
            Long last = lastCommandTimes.get(host);
            long now = System.currentTimeMillis();
            lastCommandTimes.put(host, now);
            if (last != null && now - last >= 0 && now - last < 1000) {
                return;
            }
        }
        script.execute();
    }

    /** The commands answered through MTCommandScriptListener. */
    private static class CommandScript extends MTScript {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        CommandScript(Activity activity, CommonWebView webView, Uri uri) {
            super(activity, webView, uri);
        }

        static class Model implements UnProguard {
        }

        @Override
        public boolean isNeedProcessInterval() {
            return !"loading".equals(getUri().getHost());
        }

        @Override
        public boolean execute() {
            if (hasHandlerCode()) {
                requestParams(new MTScriptParamsCallback<Model>(Model.class) {
                    @Override
                    protected void notify(String json) {
                        try {
                            run(new JSONObject(TextUtils.isEmpty(json) || "null".equals(json) ? "{}" : json));
                        } catch (Exception e) {
                            doJsPostMessage(null);
                        }
                    }

                    @Override
                    protected void onReceiveValue(Model model) {
                    }
                });
            } else {
                JSONObject params = new JSONObject();
                try {
                    for (String name : getUri().getQueryParameterNames()) {
                        params.put(name, getUri().getQueryParameter(name));
                    }
                } catch (Exception ignored) {
                    // names from a parsed url are never null
                }
                run(params);
            }
            return true;
        }

        private void run(JSONObject params) {
            final MTCommandScriptListener listener = getWebView().getMTCommandScriptListener();
            final Context context = getActivity() != null ? getActivity() : getWebView().getContext();
            switch (getUri().getHost()) {
                case "openAlbum":
                    listener.onOpenAlbum(context, params.optString("serverApi"));
                    break;
                case "loading":
                    listener.onWebViewLoadingStateChanged(context, params.optBoolean("show", "1".equals(params.optString("show"))));
                    break;
                case "logEvent":
                    listener.onWebViewLogEvent(context, params.optString("event"), toMap(params.optJSONObject("values")));
                    break;
                case "share":
                    listener.onWebViewShare(context, params.optString("image"), params.optString("title"),
                            params.optString("description"), params.optString("link"), shareCallback());
                    break;
                case "sharePhoto":
                    listener.onWebViewSharePhoto(context, params.optString("path"), params.optString("title"),
                            params.optInt("platform"), shareCallback());
                    break;
                case "login":
                    // a sign-in request: whoever takes it answers the page through the page's callback
                    EventBus.getDefault().post(new u(params.optString("callback")));
                    break;
                case "httpGet":
                case "httpPost":
                    request(listener, context, params);
                    break;
                case "downloadFile":
                    listener.onDownloadFile(context, params.optString("url"), params.optString("path"), new MTCommandScriptListener.DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            postOnMain("{success: true}");
                        }

                        @Override
                        public void onError() {
                            postOnMain("{success: false}");
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        private MTCommandScriptListener.ShareCallback shareCallback() {
            return new MTCommandScriptListener.ShareCallback() {
                @Override
                public void onShareSuccess(String platform) {
                    postOnMain("{platform: " + JSONObject.quote(platform) + "}");
                }
            };
        }

        /** Runs the app's blocking request off the main thread and posts its answer text to the page. */
        private void request(final MTCommandScriptListener listener, final Context context, JSONObject params) {
            final boolean get = "httpGet".equals(getUri().getHost());
            final NetworkConfig config = new NetworkConfig();
            config.requestURL = params.optString("url");
            config.requestParams = toMap(params.optJSONObject("params"));
            config.timeout = params.optInt("timeout");
            config.isMeituProxy = params.optBoolean("proxy");
            final HashMap<String, String> headers = toMap(params.optJSONObject("headers"));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String answer = get
                            ? listener.onDoHttpGetSyncRequest(context, config.requestURL, headers, config)
                            : listener.onDoHttpPostSyncRequest(context, config.requestURL, config.requestParams, headers, config);
                    postOnMain(answer == null ? null : JSONObject.quote(answer));
                }
            }, "mtcommand-" + getUri().getHost()).start();
        }

        private void postOnMain(final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doJsPostMessage(data);
                }
            });
        }

        private static HashMap<String, String> toMap(JSONObject object) {
            HashMap<String, String> map = new HashMap<>();
            if (object != null) {
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, object.optString(key));
                }
            }
            return map;
        }
    }
}
