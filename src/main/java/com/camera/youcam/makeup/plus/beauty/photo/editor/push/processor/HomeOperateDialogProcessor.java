/*
 * Needs a url parameter. With one, it starts the home screen carrying the url in a HomeExtra,
 * directly rather than through startWithHome, because the home screen is itself the target.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra;

/**
 * makeup://homeoperatedialog opens the home screen with the operation page of the uri's "url" in
 * its dialog.
 */
public class HomeOperateDialogProcessor extends BaseUriHandler {

    @Override
    public boolean handle(Uri uri, Activity activity) {
        String url = uri.getQueryParameter("url");
        // An absent or empty url makes handle return false, and nothing opens.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HomeExtra homeExtra = new HomeExtra();
        homeExtra.mOuterPushOperateDialogUrl = url;
        MMainActivity.start(activity, homeExtra, false);
        return true;
    }
}
