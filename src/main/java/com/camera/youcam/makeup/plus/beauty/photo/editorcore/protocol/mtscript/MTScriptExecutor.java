/*
 * Routes URLs coming from a WebView to handlers for the makeup scheme. handleUri asks
 * resolveScript for a MakeupScriptBase, which is built from the host through a fixed switch or the
 * static HostScriptResolver. The script runs unless the one-second throttle in isRecentlyCalled
 * blocks it. A URL with no script but a makeup prefix is either rebuilt from page parameters or
 * passed as is to the system's ACTION_VIEW handling. The resolver and the throttle map are static
 * and shared by every caller.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.utils.UnProguard;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MTScriptExecutor {

    /**
     * Consulted only for hosts other than copy and postData, and while it is null such hosts get
     * no script.
     */
    private static HostScriptResolver scriptResolver;

    /**
     * Stores the last call time per script class name, read and written only inside the
     * synchronized isRecentlyCalled.
     */
    private static Map<String, Long> lastCallTimes = new HashMap<String, Long>(8);

    public static void setScriptResolver(HostScriptResolver resolver) {
        scriptResolver = resolver;
    }

    /**
     * 解析执行mtscript
     *
     * @return 是否对mtscript执行了相关操作
     */
    public static boolean handleUri(Activity activity, CommonWebView webView, Uri uri) {
        MakeupScriptBase script = resolveScript(activity, webView, uri);
        if (script != null) {
            // Scripts that do not need throttling skip isRecentlyCalled entirely, so they record
            // no call time. A throttled call falls through and returns false.
            if (!script.needsThrottle() || !isRecentlyCalled(script.getClass().getName())) {
                return script.handle();
            }
        } else {
            String url = uri.toString();
            if (isMakeupScheme(url)) {
                //如果mtscript执行不了，则用系统浏览器打开
                try {
                    MakeupScript mtScript = new MakeupScript(activity, webView, uri);
                    if (mtScript.hasHandlerCode()) {
                        mtScript.requestParamsCallback(mtScript.new MTScriptParamsCallback(MakeupModel.class) {


                            protected void handleModel(MakeupModel makeModel) {

                            }

                            @Override
                            protected void notify(String json) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    Iterator<String> keyIterator = jsonObject.keys();
                                    UrlParams params = new UrlParams();
                                    while (keyIterator.hasNext()) {
                                        String key = keyIterator.next();
                                        params.put(key, jsonObject.getString(key));
                                    }

                                    StringBuilder builder = new StringBuilder();
                                    // Each string parameter from the page becomes a query
                                    // parameter on a makeup URL that keeps the original host, and
                                    // the system then opens that URL.
                                    builder.append("makeup://").append(uri.getHost()).append("?").append(params.toQueryString());
                                    Debug.a("Debug_", "协议带handle,转换后：" + builder.toString());
                                    openInBrowser(builder.toString(), mtScript.getActivity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            protected void onReceiveValue(UnProguard model) {
                                handleModel((MakeupModel) model);
                            }
                        });
                    } else {
                        Debug.a("Debug_", "协议没有带handle，直接处理");
                        openInBrowser(uri.toString(), activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reports the URL as handled even when opening it failed, since those exceptions
                // are swallowed.
                return true;
            }
        }
        return false;
    }

    public static boolean handleUrl(Activity activity, CommonWebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            return handleUri(activity, webView, Uri.parse(url));
        }
        return false;
    }

    /**
     * 判断mtscript是否要执行
     * 如同一个操作在1秒内执行过则返回true,不再执行
     */
    public synchronized static boolean isRecentlyCalled(String id) {
        boolean recently = false;
        Long lastCalled = lastCallTimes.get(id);
        if (lastCalled != null) {
            long intervalMs = System.currentTimeMillis() - lastCalled;
            // A negative interval, from the clock moving back, counts as not recent.
            recently = intervalMs >= 0 && intervalMs < 1 * 1000;
        }
        // The time is stored on every call, throttled or not. Calls at 0, 500 and 1600 ms give
        // false, true, false, while calls every 800 ms stay throttled after the first.
        lastCallTimes.put(id, System.currentTimeMillis());
        return recently;
    }

    public static MakeupScriptBase resolveScript(Activity activity, CommonWebView webView, Uri uri) {
        MakeupScriptBase mtScript = null;
        String scheme = uri == null ? null : uri.getScheme();
        // Only the exact makeup scheme is resolved, and a null URI or any other scheme gives null.
        if (scheme != null && "makeup".equals(scheme)) {
            mtScript = createScriptForHost(activity, webView, uri);
        }
        return mtScript;
    }

    private static void openInBrowser(String url, Activity context) {
        try {
            Uri uri = Uri.parse(url);
            // ACTION_VIEW leaves the choice of app to the system, and a failure such as no
            // matching activity is only printed.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMakeupScheme(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("makeup");
    }

    //------------------------------------区分 host-----------------------------------

    private static MakeupScriptBase createScriptForHost(Activity activity, CommonWebView webView, Uri uri) {
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Class<? extends MakeupScriptBase> mtScriptClass = null;
        if (!TextUtils.isEmpty(host)) {
            switch (host) {
                case "copy": {
                    mtScriptClass = MakeupCopyScript.class;
                    break;
                }
                case "postData":
                    mtScriptClass = MakeupPostDataScript.class;
                    break;
                default: {
                    if (scriptResolver != null) {
                        mtScriptClass = scriptResolver.resolveScriptClass(host);
                    }
                }
            }
        }
        if (mtScriptClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor. If creation fails, null
                // is returned and handleUri treats the URL as unresolved.
                MakeupScriptBase base = mtScriptClass.newInstance();
                base.setActivity(activity);
                base.setWebView(webView);
                base.setUri(uri);
                return base;
            } catch (Exception e) {
                Debug.b(e);
            }
        }
        return null;
    }

    /**
     * Supplies script classes for hosts that are not built in, and returning null leaves the host
     * unresolved.
     */
    public static interface HostScriptResolver {

        @Nullable
        public Class<? extends MakeupScriptBase> resolveScriptClass(@NonNull String host);
    }

    public static class MakeupModel implements UnProguard {
    }
}
