/*
 * Shares a local image to the com.projectgoth app. doShare turns the image file into a
 * FileProvider content URI, grants that package read access, and appends the URI to a fixed migme
 * post URI. It then takes the package's launch intent, turns it into an ACTION_SEND carrying that
 * URI and an app-link JSON extra, and starts it. If the package has no launch intent or any step
 * in the try block throws, openFallbackApp asks FileOpener to open the package instead.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileOpener;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.io.File;

/**
 * @desc migme分享
 */
public class MigmeShare extends ShareProcessor {
    private static final String TAG = "Debug_" + MigmeShare.class.getSimpleName();

    private void openFallbackApp(Activity activity) {
        FileOpener.openPackage(activity, "com.projectgoth");
    }

    @Override
    protected boolean isDirectSend() {
        return false;
    }

    @Override
    protected void doShare(Activity activity, @NonNull ShareParams params) {
        Debug.c(TAG, "sendResultBack() called with: shareParams.getLocalImagePath() = [" + params.getLocalImagePath() + "]");
        // The image path must be non-null: File's constructor throws on null, and this line is
        // outside the try block.
        File file = new File(params.getLocalImagePath());
        // Stays empty when the file does not exist, so the built URI then ends in "image=" with no
        // value.
        String surl = "";
        if (file.exists()) {
            Uri uri = FileProvider.getUriForFile(BaseApplication.a(),
                    "com.camera.youcam.makeup.plus.beauty.photo.editor.ownfileprovider", file);
            // The grant lets com.projectgoth read the content URI, which it could not open
            // otherwise.
            BaseApplication.a().grantUriPermission("com.projectgoth", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            surl = uri.toString();
        }

        String something = "migme://post/create?referrer=MakeupPlus&hashtag=MakeupPlus,migme&image=";
        Uri uri = Uri.parse(String.format("%s%s", something, surl));
        Debug.c(TAG, "sendResultBack() called with: uri = [" + uri.toString() + "]");

        try {
            Intent intent = activity.getPackageManager()
                    .getLaunchIntentForPackage("com.projectgoth");
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, which leads to the fallback.
            if (intent != null) {
                intent.setAction(Intent.ACTION_SEND);
                intent.setData(uri);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                String json =
                        "{\"al:android:url\":\"makeupplus://open\",\"al:android:app_name\":\"MakeupPlus\",\"al:android:package\":"
                                + "\"com.camera.youcam.makeup.plus.beauty.photo.editor\","
                                + "\"al:web:url\":\"http://mig.me/search/posts/?query=makeupplus\"}";
                intent.putExtra("appLink", json);
                intent.setType("text/plain");
                activity.startActivity(intent);
            } else {
                openFallbackApp(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the launch, including a failed startActivity, also ends in the
            // fallback.
            openFallbackApp(activity);
        }
    }
}
