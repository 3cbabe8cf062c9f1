package com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.utils.UnProguard;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeupCopyScript extends MakeupScriptBase {

    /**
     * Empty content or a collected activity returns false without touching the clipboard or
     * showing the toast.
     */
    private boolean copyToClipboard(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClip = ClipData.newPlainText(null, content);
        clipboardManager.setPrimaryClip(mClip);
        ToastUtils.show(R.string.copy_link_success);
        return true;
    }

    /**
     * Not throttled, so each repeated copy request runs.
     */
    @Override
    public boolean needsThrottle() {
        return false;
    }

    @Override
    public boolean handle() {
        // Returns false only when the activity or URI is gone, and true otherwise, even if nothing
        // was copied.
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
                        // optString yields an empty string for a missing key, which
                        // copyToClipboard rejects.
                        String content = jsonObject.optString("content");
                        copyToClipboard(content);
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
            // '#' would end the query at the fragment, so it is masked before parsing
            String url = uri.toString();
            url = url.replaceAll("#", "@_@");
            Uri purifyUri = Uri.parse(url);
            String content = purifyUri.getQueryParameter("content");
            content = content == null ? null : content.replace("@_@", "#");
            copyToClipboard(content);
        }
        return true;
    }

    public static class MakeupModel implements UnProguard {
    }
}
