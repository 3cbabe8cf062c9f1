/*
 * Runs shares to a chosen platform through one controller bound to the current activity. Each
 * getInstance call sets the activity and statistics module on the singleton. share passes
 * ShareParams to the platform's ShareProcessor on the UI thread and shows a loading dialog from
 * onStart to onFinish. shareTextAndImage and shareWithTitle first append a platform-specific
 * suffix to the text. Inside an ActionDialog they then either share a cached copy of the image or
 * download it first and then share. The activity is held weakly, and each step stops quietly once
 * it is gone.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.ActionDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.HttpRequestUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ImageNameUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.obtelio.grace.http.a.a_2;
import com.obtelio.grace.http.HttpRequest;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.d.b_2;
import com.meitu.library.util.d.d;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;

public class ShareController {

    private static final String logTag = "Debug_" + ShareController.class.getSimpleName();
    /**
     * One instance is shared by all callers and created with double-checked locking. Every
     * getInstance call overwrites its activity and module, so the most recent caller's values
     * apply.
     */
    private static ShareController instance;
    /**
     * Weak, so the singleton does not keep a closed activity alive. Methods re-read it and stop
     * when it has been cleared.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Built for one activity. setActivity drops it when a different activity is set, so the next
     * showProgress builds a new one for that activity.
     */
    private LoadingDialog progressDialog;

    /**
     * May be null, since setModule accepts null. getModule then reports UNDEFINE to the processor.
     */
    private SharePlatformStatistics.Module module;


    private ShareController() {
    }

    /**
     * Passing a different activity from the current one also dismisses and drops any existing
     * dialog, through setActivity.
     */
    public static ShareController getInstance(Activity activity, SharePlatformStatistics.Module module) {
        if (instance == null) {
            synchronized (ShareController.class) {
                if (instance == null) {
                    instance = new ShareController();
                }
            }
        }
        instance.setActivity(activity);
        instance.setModule(module);
        return instance;

    }


    static String getLogTag() {
        return logTag;
    }


    private SharePlatformStatistics.Module getModule() {
        return module == null ? SharePlatformStatistics.Module.UNDEFINE : module;
    }


    private ShareSuccessListener shareListener;


    public boolean handleIntent(Intent intent) {
        return false;
    }


    /**
     * 显示操作中进度条
     */
    private void showProgress() {
        // Does nothing once the activity is gone or finishing, so no dialog is attached to a
        // window that is going away.
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (progressDialog == null) {
            // Created once per activity and then reused by later calls. show() failures are swallowed.
            progressDialog = new LoadingDialog.LoadingDialogBuilder(activity).setCancelable(false).build();
        }

        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The activity listener is notified on every call, even when the dialog was already
        // showing.
        if (activity instanceof ShareProgressListener) {
            ShareProgressListener listener = (ShareProgressListener) activity;
            listener.onShowProgress();
        }
    }

    private void dismissProgress() {
        Activity activity = activityRef.get();

        // The listener is notified only while the activity is alive, but the dialog below is
        // dismissed either way.
        if (activity != null && !activity.isFinishing() && activity instanceof ShareProgressListener) {
            ShareProgressListener listener = (ShareProgressListener) activity;
            listener.onDismissProgress();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public void release() {

        SharePlatformManager.getInstance().release();
        EventBus.getDefault().unregister(this);
        // Runs last; the dialog is dismissed even when the activity is gone or finishing.
        dismissProgress();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void setActivity(Activity activity) {
        // Example: when called with activity B while the dialog was built for A, the dialog is
        // dismissed if showing and then set to null. Calling again with the same activity keeps
        // the dialog.
        if (activityRef != null && activityRef.get() != activity && progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressDialog = null;
        }
        activityRef = new WeakReference<Activity>(activity);
    }


    /**
     * Returns at once when the activity is gone. Otherwise all work runs on the UI thread, where a
     * missing processor is only logged and nothing is shared.
     */
    public void share(final SharePlatform platform, final ShareParams shareParams) {

        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareProcessor shareProcessor = platform.getShareProcessor();
                if (shareProcessor == null) {
                    Debug.c(getLogTag(), "share: shareProcessor is null;sharePlatform="+platform);
                    return;
                }
                // The callback is replaced on every call. A success result reaches shareListener
                // only when one has been set.
                shareProcessor.setCallback(new ShareProcessor.ShareProcessorCallback() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onFinish(boolean success) {
                        dismissProgress();
                        if(success && shareListener != null){
                            shareListener.onShareSuccess(platform);
                        }
                    }
                });
                shareProcessor.setModule(getModule());
                // Checked again because the activity may be cleared between posting the runnable
                // and running it.
                if(activityRef.get()!=null) {
                    shareProcessor.share(activityRef.get(), shareParams);
                }
            }
        });
    }

    public void shareTextAndImage(final SharePlatform platform, String shareContent, final String imageUrl) {

        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // Example: for SINA the miji_share_end_sina string is appended to shareContent. Platforms
        // not listed keep the text as given.
        if (platform == SharePlatform.SINA) {
            shareContent += activity.getString(R.string.miji_share_end_sina);
        } else if (platform == SharePlatform.FACEBOOK) {
            shareContent += activity.getString(R.string.miji_share_end_fb);
        } else if (platform == SharePlatform.QQ_FRIEND || platform == SharePlatform.QQ_ZONE) {
            shareContent += activity.getString(R.string.miji_share_end_qq);
        }

        final String finalShareContent = shareContent;

        // LINK is not shared by this method. shareWithTitle handles LINK when a link is given.
        if (platform == SharePlatform.LINK) {
            return;
        }


        // The work runs in the onAction of an ActionDialog started with execute(). Any exception
        // inside it is caught and printed below, so the caller sees no error.
        new ActionDialog(activity) {
            @Override
            public void onAction() {


                try {

                    // 本地图片直接分享
                    if (!TextUtils.isEmpty(imageUrl) && !(imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
                        share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage(finalShareContent, imageUrl));
                        return;
                    }


                    if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty("qzone")) {
                        return;
                    }

                    // The cache file name is ImageNameUtil.getFileName(imageUrl) plus ".jpg",
                    // inside the File returned by d.a. The same URL therefore maps to the same
                    // file, and later shares reuse an earlier download.
                    File file = d.a(BaseApplication.a());
                    boolean exist = false;
                    String name = ImageNameUtil.getFileName(imageUrl) + ".jpg";
                    file = new File(file, name);

                    if (file.exists()) {
                        exist = true;
                    }

                    if (exist) {

                        // imagePath is a controller field, not a local variable. The download
                        // callbacks below read a local copy taken when the request is made.
                        imagePath = file.getAbsolutePath();
                        share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage(finalShareContent, imagePath));

                    } else {
                        // 本地无缓存，先下载图片再分享
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress();
                            }
                        });

                        imagePath = file.getAbsolutePath();
                        final String requestImagePath = imagePath;

                        b_2.b(imagePath);
                        Debug.c("hsl_", "imagePath===" + imagePath);

                        // If this check fails, only the toast is shown. The download below is
                        // still enqueued.
                        if (!com.meitu.library.util.e.a_2.a(activity)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(R.string.error_network);
                                }
                            });
                        }

                        // The c override hides the progress and then shares or shows a toast. The
                        // a(HttpRequest, int, Exception) override hides the progress and shows a
                        // toast. The two progress overrides do nothing.
                        HttpRequestUtil.getInstance().enqueueCallRequest(imageUrl, new a_2(imagePath) {
                            @Override
                            public void c(long currentSize, long realSize, long duration) {
                                // Shadows the outer activity and re-reads the weak reference, so
                                // an activity cleared during the download is not touched.
                                final Activity activity = activityRef.get();
                                if (activity == null) {
                                    return;
                                }

                                // The two runnables run in the order they are posted, so the
                                // dialog is hidden before share can show it again through onStart.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgress();
                                    }
                                });

                                // The share goes ahead only if b_2.j(requestImagePath) returns true;
                                // otherwise the network error toast is shown.
                                activity.runOnUiThread(b_2.j(requestImagePath) ? new Runnable() {
                                    @Override
                                    public void run() {
                                        share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage(finalShareContent, requestImagePath));
                                    }
                                } : new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(R.string.error_network);
                                    }
                                });


                            }

                            @Override
                            public void a(HttpRequest response, int errorCode, Exception e) {
                                // This callback hides the progress and shows the network error toast.
                                final Activity activity = activityRef.get();
                                if (activity == null) {
                                    return;
                                }

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgress();
                                        ToastUtils.show(R.string.error_network);
                                    }
                                });

                            }

                            @Override
                            public void a(long currentSize, long totalSize) {

                            }

                            @Override
                            public void b(long currentSize, long realSize, long duration) {

                            }
                        });


                    }
                } catch (Exception e) {
                    Debug.b(">>>error");
                    e.printStackTrace();
                }
            }
        }.execute();

    }


    /**
     * Without a link it falls back to shareTextAndImage, which appends the suffix itself, so the
     * suffix is added once on either path. LINK shares the trimmed link with empty content. QQ
     * platforms pass imageUrl through as given, without any download. Other platforms reuse or
     * download the image as shareTextAndImage does, but a local path is not handled separately and
     * also goes through the cache lookup.
     */
    public void shareWithTitle(final SharePlatform platform, final String shareTitle, String shareContent, final String link, final String imageUrl) {

        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(link)) {
            shareTextAndImage(platform, shareContent, imageUrl);
            return;
        }

        if (platform == SharePlatform.SINA) {
            shareContent += activity.getString(R.string.miji_share_end_sina);
        } else if (platform == SharePlatform.FACEBOOK) {
            shareContent += activity.getString(R.string.miji_share_end_fb);
        } else if (platform == SharePlatform.QQ_FRIEND || platform == SharePlatform.QQ_ZONE) {
            shareContent += activity.getString(R.string.miji_share_end_qq);
        }

        final String shareTitle_ = shareTitle;
        final String finalShareContent = shareContent;
        final String link_ = link;

        if (platform == SharePlatform.LINK) {
            if (!TextUtils.isEmpty(link)) {

                share(platform, ShareParams.ShareParamsBuilder.ofContentLink("", link.trim()));
            }
            return;
        }

        // QQ_FRIEND and QQ_ZONE skip the ActionDialog and the cache entirely.
        if (platform == SharePlatform.QQ_FRIEND || platform == SharePlatform.QQ_ZONE) {
            share(platform, ShareParams.ShareParamsBuilder.ofTitleContentLinkUrl(shareTitle, finalShareContent, link, imageUrl));
            return;
        }



        new ActionDialog(activity) {
            @Override
            public void onAction() {


                try {

                    if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty("qzone")) {
                        return;
                    }

                    File file = d.a(BaseApplication.a());
                    boolean exist = false;
                    String name = ImageNameUtil.getFileName(imageUrl) + ".jpg";
                    file = new File(file, name);

                    if (file.exists()) {
                        exist = true;
                    }

                    if (exist) {

                        imagePath = file.getAbsolutePath();
                        // Unlike shareTextAndImage, the cached case posts share through
                        // runOnUiThread. The runnable reads the imagePath field when it runs
                        // rather than a copy taken here.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                share(platform, ShareParams.ShareParamsBuilder.ofTitleContentLinkImage(shareTitle_, finalShareContent, link_, imagePath));
                            }
                        });

                    } else {
                        // 本地无缓存，先下载图片再分享
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress();
                            }
                        });

                        imagePath = file.getAbsolutePath();
                        final String requestImagePath = imagePath;

                        b_2.b(imagePath);
                        Debug.c("hsl_", "imagePath===" + imagePath);

                        if (!com.meitu.library.util.e.a_2.a(activity)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(R.string.error_network);
                                }
                            });
                        }

                        // These callbacks use the activity captured above instead of re-reading
                        // activityRef.
                        HttpRequestUtil.getInstance().enqueueCallRequest(imageUrl, new a_2(imagePath) {
                            @Override
                            public void c(long currentSize, long realSize, long duration) {

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgress();
                                    }
                                });

                                activity.runOnUiThread(b_2.j(requestImagePath) ? new Runnable() {
                                    @Override
                                    public void run() {
                                        share(platform, ShareParams.ShareParamsBuilder.ofTitleContentLinkImage(shareTitle_, finalShareContent, link_, requestImagePath));
                                    }
                                } : new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(R.string.error_network);
                                    }
                                });


                            }

                            @Override
                            public void a(HttpRequest response, int errorCode, Exception e) {

                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgress();
                                        ToastUtils.show(R.string.error_network);
                                    }
                                });

                            }

                            @Override
                            public void a(long currentSize, long totalSize) {

                            }

                            @Override
                            public void b(long currentSize, long realSize, long duration) {

                            }
                        });


                    }
                } catch (Exception e) {
                    Debug.b(">>>error");
                    e.printStackTrace();
                }
            }
        }.execute();


    }


    /**
     * Written by both image-sharing methods just before a cached share or a download. It holds the
     * most recently computed cache path.
     */
    String imagePath = null;


    public void setModule(SharePlatformStatistics.Module module) {
        this.module = module;
    }


    /**
     * Receives the platform after a share whose processor reports success in onFinish.
     */
    public interface ShareSuccessListener {
        void onShareSuccess(SharePlatform sharePlatform);
    }

    /**
     * Not registered anywhere. showProgress and dismissProgress check the current activity with
     * instanceof and call these methods only if it implements the interface.
     */
    public interface ShareProgressListener {

        void onShowProgress();

        void onDismissProgress();
    }

}
