package com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.utils.UnProguard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeupPostDataScript extends MakeupScriptBase {

    /**
     * Shared by every instance and kept in registration order, and an equal listener is added only
     * once.
     */
    private static List<PostDataListener> listeners = new ArrayList<PostDataListener>();

    public static void addListener(PostDataListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns true when a listener claims the data, though handle ignores this result.
     */
    final boolean dispatch(String from, String data) {
        if (listeners.isEmpty()) {
            return false;
        }
        for (PostDataListener listener : listeners) {
            // Context is set before each call so the listener sees this script's activity, WebView
            // and URI.
            listener.setContext(getActivity(), getWebView(), getUri());
            if (listener.onPostData(from, data)) {
                return true;
            }
        }
        return false;
    }

    public static void removeListener(PostDataListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Not throttled, so every post is delivered.
     */
    @Override
    public boolean needsThrottle() {
        return false;
    }

    @Override
    public boolean handle() {
        // Returns false when the activity or URI is gone or the URL lacks from. Otherwise it
        // returns true, whether or not a listener took the data.
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        Uri uri = getUri();
        if (uri == null) {
            return false;
        }
        CommonWebView webView = getWebView();
        MakeupScript mtScript = new MakeupScript(activity, webView, uri);
        if (mtScript.hasHandlerCode()) {
            mtScript.requestParamsCallback(mtScript.new MTScriptParamsCallback(MakeupModel.class) {


                public void handleModel(MakeupModel makeModel) {

                }

                @Override
                protected void notify(String json) {
                    try {

                        JSONObject jsonObject = new JSONObject(json);
                        // Missing keys become empty strings here, so unlike the URL path an empty
                        // from is still dispatched.
                        String from = jsonObject.optString("from");
                        String data = jsonObject.optString("data");
                        dispatch(from, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReceiveValue(UnProguard model) {
                    handleModel((MakeupModel) model);
                }
            });
        } else {
            // '#' is masked for parsing and restored in the data afterwards
            String url = uri.toString();
            url = url.replaceAll("#", "@_@");
            Uri purifyUri = Uri.parse(url);
            String from = purifyUri.getQueryParameter("from");
            if (TextUtils.isEmpty(from)) {
                return false;
            }
            String data = purifyUri.getQueryParameter("data");
            if (!TextUtils.isEmpty(data)) {
                // For data=x#y the mask gives x@_@y, which is restored to x#y before dispatch.
                data = data.replaceAll("@_@", "#");
            }
            dispatch(from, data);
        }
        return true;
    }

    public static class MakeupModel implements UnProguard {
    }
}
