package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.b;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileOpener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.SeniorMakeupPrefs;
import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.util.List;

public class ShareAppLauncher {
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a reference to a partly constructed object.
     */
    private static volatile ShareAppLauncher instance;
    private String packageName = "";
    private String shareAction = "";
    private String downloadUrl = "";
    private String imagePath = "";
    /**
     * Built on the first share call with that call's activity captured in its click listener, and
     * reused until dismissDialog clears it.
     */
    private ShareDialog shareDialog;

    /**
     * The lock is taken only while instance is null; the second null check inside it stops two
     * threads that raced past the first check from each creating an instance.
     */
    public static ShareAppLauncher getInstance() {
        if (instance == null) {
            synchronized (ShareAppLauncher.class) {
                if (instance == null) {
                    instance = new ShareAppLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否安装了指定的应用
     */
    private boolean canHandleIntent(Activity activity, String packageName, String shareAction) {
        PackageManager pm = activity.getPackageManager();
        Intent share = new Intent();
        share.setPackage(packageName);
        share.setAction(shareAction);
        share.setType("image/*");
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
        // startActivity adds to implicit intents, so a match here means the launch can resolve.
        List<ResolveInfo> info = pm.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        return info.size() > 0;
    }

    /**
     * 启动指定的应用
     */
    private void postLaunch(final Activity activity, final String path) {
        // Posting to the UI thread means the launch runs on the main thread whichever thread share
        // or the dialog callback was called from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                launchImageEditor(activity, path);
            }
        });
    }

    private void launchImageEditor(Activity activity, String path) {
        if (canHandleIntent(activity, packageName, shareAction)) {
            try {
                Intent share = new Intent();
                share.setPackage(packageName);

                File file = new File(path);
                // If the file is missing, nothing is started and the user gets no feedback.
                if (file.exists()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(activity, "com.camera.youcam.makeup.plus.beauty.photo.editor.ownfileprovider", file);
                        // The read grant lets the receiving app open the content URI without
                        // holding storage permission of its own.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    share.setComponent(new ComponentName("", "com.obtelio.mtxx.img.IMGMainActivity"));
                    share.setDataAndType(uri, "image/*");
                    share.setAction(shareAction);
                    activity.startActivity(share);
                }
            } catch (Exception e) {
                // Any failure, such as getUriForFile rejecting a path the provider does not cover
                // or no activity handling the intent, is logged and swallowed.
                Debug.b(e);
            }
        } else {
            com.meitu.library.util.a.a_2.a(activity, packageName);
        }
    }

    /**
     * 分享对话框点击事件
     */

    public void share(final Activity activity, final String path) {
        // Only the first call builds the dialog, so later calls with a different activity still
        // run the listener that captured the first activity.
        if (shareDialog == null) {
            shareDialog = new ShareDialog.ShareDialogBuilder(activity).setCanceledOnTouchOutside(false).setButton(R.string.start_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same check on packageName as the one share uses below to choose between
                    // showing the dialog and launching.
                    if (!com.meitu.library.util.a.a_2.b(packageName)) {
                        if (activity == null) {
                            dialog.dismiss();
                            return;
                        }
                        if (ChannelChecker.isMarketChannel()) {
                            FileOpener.open(activity, imagePath, packageName);
                        } else {
                            try {
                                String savePath = StorageUtil.downloadDir + "/";
                                com.meitu.library.util.d.b_2.b(savePath);
                                Debug.a("Go_BeautyCam", "美妆相机/B+下载 downUrl=" + downloadUrl + " savePath=" + savePath);
                                AppModuleBridge.download(activity, downloadUrl, savePath, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Only this branch dismisses here; in the launch branch ShareDialog's own
                        // button handler dismisses after calling this listener.
                        dialog.dismiss();
                    } else {
                        postLaunch(activity, path);
                    }
                }
            }).build();
        }

        // When the check fails the dialog is shown on every share; when it passes, the dialog is
        // shown once and later shares launch directly.
        if (!com.meitu.library.util.a.a_2.b(packageName)) {
            shareDialog.show();
        } else {
            if (!SeniorMakeupPrefs.isShowGoMtxxDialog()) {
                // The flag is written before showing, so even if the dialog is closed without a
                // tap it will not appear again.
                SeniorMakeupPrefs.setShowGoMtxxDialog(true);
                shareDialog.show();
            } else {
                postLaunch(activity, path);
            }
        }
    }

    /**
     * Clearing the reference makes the next share rebuild the dialog against its own activity
     * instead of holding on to the old one.
     */
    public void dismissDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

}
