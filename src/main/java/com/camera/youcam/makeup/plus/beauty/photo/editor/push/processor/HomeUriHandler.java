/*
 * Handles home links in two modes. With a url parameter, it opens that url as a web page, through
 * a library call or as a file. Without one, it starts the home screen and can ask that screen to
 * show its extra dialog.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileOpener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.util.Debug.Debug;

public class HomeUriHandler extends BaseUriHandler {
    private static final String LOG_TAG = "Debug_" + HomeUriHandler.class.getSimpleName();

    @Override
    public boolean handle(Uri uri, Activity activity) {

        String url = uri.getQueryParameter("url");
        // Any non-empty url ends the call here with true, whichever way it is opened.
        if (!TextUtils.isEmpty(url)) {
            //网页
            if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (com.meitu.library.util.a.a_2.b(url)) {
                com.meitu.library.util.a.a_2.a(activity, url);
            } else {
                // If the file intent cannot be started, the failure is caught and a toast is shown
                // instead of a crash.
                try {
                    activity.startActivity(FileOpener.createIntent(url));
                } catch (Exception exception) {
                    ToastUtils.show(R.string.not_install_market);
                }
            }
            return true;
        }

        Debug.c(LOG_TAG, "===HomeProcessor==" + uri.toString());
        String openDialog = uri.getQueryParameter("open_dialog");

        HomeExtra homeExtra = new HomeExtra();
        // Only the exact text "1" turns the dialog on; "true", "0" or a missing parameter leaves
        // it off.
        homeExtra.mOpenExtraDialog = "1".equals(openDialog);
        MMainActivity.start(activity, homeExtra);

        return true;
    }
}
