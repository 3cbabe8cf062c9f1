/*
 * Opens a product link from an activity. An empty URL is ignored. A URL that passes the checks
 * below is sent as a VIEW intent straight to the named detail activity. Any other URL opens in the
 * app's common web view, whose intent comes from AppModuleBridge. The title argument is used by
 * neither branch.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.repository;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.a.a_2;

public class WebLinkOpener {
    public static void open(Activity activity, String title, String mUrl) {
        if (TextUtils.isEmpty(mUrl)) {
            Debug.b("");
            return;
        }

        // open the shop's own detail page when its app is installed, otherwise use the in-app web view
        boolean doOpenTaoBao = (mUrl.contains("tmall.com") || mUrl.contains("")) && a_2.b("");

        if (doOpenTaoBao) {
            // If starting that activity throws, for example when no app provides the named
            // activity, the exception is only printed. The web view fallback is not tried.
            try {
                Intent intent = new Intent();
                intent.setAction("Android.intent.action.VIEW");
                Uri content_url = Uri.parse(mUrl);
                intent.setData(content_url);
                intent.setClassName("", "com.taobao.tao.detail.activity.DetailActivity");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Only the URL is set on the extra; the title is not passed on.
        CommonWebViewExtra commonWebViewExtra = new CommonWebViewExtra();
        commonWebViewExtra.mUrl = mUrl;
        Intent intent = AppModuleBridge.getCommonWebIntent((Context) activity, commonWebViewExtra);
        activity.startActivity(intent);
    }
}
