package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.meitu.library.application.BaseApplication;

import java.io.File;

/**
 * Shares one ShareParams to one platform: checks that the platform can take it, then hands it on.
 * The callback hears the start and the end of each share.
 */
public abstract class ShareProcessor {

    private static final String FILE_PROVIDER = "com.camera.youcam.makeup.plus.beauty.photo.editor.ownfileprovider";

    private ShareProcessorCallback callback;
    protected SharePlatformStatistics.Module module = SharePlatformStatistics.Module.UNDEFINE;

    /**
     * Two forms of the same callback are in use; each form's methods fall through to the other's,
     * so a caller overrides whichever pair it knows.
     */
    public interface ShareProcessorCallback {
        default void onStart() {
        }

        default void onFinish(boolean success) {
        }

        default void onShareStart() {
            onStart();
        }

        default void onShareEnd(boolean success) {
            onFinish(success);
        }
    }

    /**
     * Status of an action the social SDK runs for a platform (login or share).
     */
    protected abstract static class ShareActionListener extends com.obtelio.libmtsns.framwork.i.e {
        protected abstract void onShareStatus(com.obtelio.libmtsns.framwork.i.d platform, int action,
                com.obtelio.libmtsns.framwork.b.b_2 result, Object[] extras);

        @Override
        public void a(com.obtelio.libmtsns.framwork.i.d platform, int action,
                com.obtelio.libmtsns.framwork.b.b_2 result, Object... args) {
            onShareStatus(platform, action, result, args);
        }
    }

    /**
     * True when the platform sends the content itself, without a picture file prepared here.
     */
    protected abstract boolean isDirectSend();

    protected abstract void doShare(Activity activity, @NonNull ShareParams params);

    /**
     * The base check: the activity is still there, and unless the platform sends directly, the
     * params carry a picture file that exists or a link.
     */
    protected boolean isAvailable(Activity activity, @NonNull ShareParams params) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (isDirectSend()) {
            return true;
        }
        String path = params.getLocalImagePath();
        if (TextUtils.isEmpty(path)) {
            path = params.getLocalVideoPath();
        }
        return (!TextUtils.isEmpty(path) && new File(path).exists()) || !TextUtils.isEmpty(params.getLinkUrl());
    }

    public void share(Activity activity, @NonNull ShareParams params) {
        if (callback != null) {
            callback.onShareStart();
        }
        boolean shared = false;
        if (isAvailable(activity, params)) {
            doShare(activity, params);
            shared = true;
        }
        if (callback != null) {
            callback.onShareEnd(shared);
        }
    }

    public void setShareCallback(ShareProcessorCallback callback) {
        this.callback = callback;
    }

    public void setCallback(ShareProcessorCallback callback) {
        setShareCallback(callback);
    }

    public void setModule(SharePlatformStatistics.Module module) {
        this.module = module;
    }

    protected void showNotInstalled() {
        ToastUtils.show(R.string.share_not_installed);
    }

    /**
     * Hands the params to the app of packageName if it is installed; otherwise tells the user.
     */
    protected void shareViaPackage(Activity activity, @NonNull ShareParams params, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            showNotInstalled();
            return;
        }
        shareToPackage(activity, params, packageName);
    }

    /**
     * Sends the picture (or, without one, the text and link) to packageName as ACTION_SEND.
     */
    protected void shareToPackage(Activity activity, @NonNull ShareParams params, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        String text = shareText(params);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (!TextUtils.isEmpty(params.getShareTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getShareTitle());
        }
        Uri uri = TextUtils.isEmpty(params.getLocalImagePath()) ? null : toUri(params.getLocalImagePath());
        if (uri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showNotInstalled();
        }
    }

    /**
     * Hands the picture and the text to a platform of the social SDK; tells the user when that
     * platform's app is not installed.
     */
    protected void shareViaSdk(Activity activity, @NonNull ShareParams params, com.obtelio.libmtsns.framwork.i.d platform) {
        if (!platform.share(activity, params.getLocalImagePath(), shareText(params))) {
            showNotInstalled();
        }
    }

    /**
     * The share's text, followed by its link.
     */
    private static String shareText(@NonNull ShareParams params) {
        String text = params.getShareContent();
        if (!TextUtils.isEmpty(params.getLinkUrl())) {
            text = TextUtils.isEmpty(text) ? params.getLinkUrl() : text + " " + params.getLinkUrl();
        }
        return text;
    }

    /**
     * A content URI from the app's file provider for localPath, or a file URI where the provider
     * does not cover the path.
     */
    public static Uri toUri(String localPath) {
        File file = new File(localPath);
        try {
            return FileProvider.getUriForFile(BaseApplication.a(), FILE_PROVIDER, file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
