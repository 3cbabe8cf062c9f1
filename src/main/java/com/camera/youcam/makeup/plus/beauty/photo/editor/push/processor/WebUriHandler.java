/*
 * Opens a link's url parameter either in an external viewer or in the in-app web view, then
 * finishes the source activity. A url that ChannelChecker accepts only finishes the activity. When
 * needStartHome reports true, home is placed under the web view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview.CommonWebViewActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.meitu.library.util.Debug.Debug;

import org.greenrobot.eventbus.EventBus;

public class WebUriHandler extends BaseUriHandler {
    private static final String LOG_TAG = "Debug_" + WebUriHandler.class.getSimpleName();

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public boolean handle(Uri uri, Activity activity) {
        // This check runs before anything else; a null activity returns false with no event
        // posted.
        if (activity == null) {
            return false;
        }

        boolean isLogin = needStartHome(activity);
        if (isLogin) {
            final ClassFilter classFilter = new ClassFilter();
            EventBus.getDefault().post(classFilter);
        }
        String url = uri.getQueryParameter("url");
        // The ClassFilter event above has already been posted even when this returns false.
        if (TextUtils.isEmpty(url)) {
            Debug.c(LOG_TAG, "open WebView field,url is empty");
            return false;
        }
        if (ChannelChecker.check(url)) {
            activity.finish();
            return true;
        }

        String outside = uri.getQueryParameter("outside");
        // Only the exact value "1" sends the url outside; a missing or other value uses the in-app
        // web view.
        if (outside != null && outside.equals("1")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent startToWebView = CommonWebViewActivity.createIntentWithUrl(activity, url);
            // An open web view in the task is brought forward and receives the new intent, instead
            // of a duplicate being stacked on top.
            startToWebView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intent homeMainActivity = MMainActivity.createIntent(activity, null);
            if (isLogin) {
                activity.startActivities(new Intent[]{homeMainActivity, startToWebView});
            } else {
                activity.startActivity(startToWebView);
            }
            // Both launch branches finish the source activity after starting the new screen.
            activity.finish();
        }

        return true;
    }

}
