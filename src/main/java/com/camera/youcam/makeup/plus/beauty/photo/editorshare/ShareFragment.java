/*
 * Hosts sharing for an editor screen. share looks up the platform's ShareProcessor, ties its start
 * and end callbacks to a non-cancelable loading dialog and an optional ShareProgressListener
 * activity, and posts the hand-off to the main thread. Three text helpers sit on top of share:
 * they append a per-platform ending, give LINK (and, in the two longer helpers, QQ) its own path,
 * and fetch an http or https image into a file under a root directory, or reuse a file already
 * there, before calling share. onCreate reads the module argument and registers an EventBus
 * subscriber; onDestroy unregisters it, releases SharePlatformManager and closes the dialog.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.ActionDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.HttpRequestUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ImageNameUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.event.ShareEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.MeipaiImageShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareFragment extends BaseFragment {

    /**
     * Evaluates to "Debug_ShareFragment"; it is built from the class's simple name, so a rename
     * changes the tag with it.
     */
    private static final String TAG = "Debug_" + ShareFragment.class.getSimpleName();
    /**
     * Created on the first showLoading and reused for the rest of the fragment's life; onDestroy
     * dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set from the arguments in onCreate and may stay null; read it through getModule, which
     * supplies UNDEFINE in that case.
     */
    private SharePlatformStatistics.Module module;
    private ShareSuccessSubscriber subscriber = new ShareSuccessSubscriber();
    /**
     * One field shared by all three text-share methods; the download callbacks check and share
     * their own request's file instead.
     */
    String imagePath = null;


    /**
     * An activity hosting the fragment can implement this to mirror the loading dialog.
     * showLoading and hideLoading test the activity with instanceof on every call, so no
     * registration step is needed.
     */
    public interface ShareProgressListener {
        void showProgress();

        void hideProgress();
    }


    /**
     * Stores the module in the arguments under the key "module", the same key readModuleArgument
     * reads. Because the framework keeps arguments when it re-creates a fragment, the module comes
     * back after re-creation.
     */
    public static ShareFragment newInstance(SharePlatformStatistics.Module module) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", module);
        shareFragment.setArguments(bundle);
        return shareFragment;
    }


    /**
     * Called from onCreate. When there are no arguments, module keeps its current value, which is
     * null for a fresh instance.
     */
    private void readModuleArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            module = (SharePlatformStatistics.Module) arguments.getSerializable("module");
        }
    }


    private SharePlatformStatistics.Module getModule() {
        // A fragment made with new ShareFragment() instead of newInstance therefore reports
        // UNDEFINE.
        return module == null ? SharePlatformStatistics.Module.UNDEFINE : module;
    }

    /**
     * Does nothing when there is no activity or it is finishing, so no dialog is shown over a
     * closing screen. Repeated calls show the dialog only once, but they call showProgress every
     * time.
     */
    protected void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // setCancelable(false) means the user cannot dismiss the dialog; it closes only
            // through hideLoading or onDestroy.
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity()).setCancelable(false).create();
        }
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Runs even when show above threw, so the activity's own progress can be visible while the
        // dialog is not.
        if (getActivity() instanceof ShareProgressListener) {
            ((ShareProgressListener) getActivity()).showProgress();
        }
    }

    /**
     * Works in the opposite order to showLoading: the listener is told first, then the dialog is
     * dismissed. Because it does nothing at all when the activity is null or finishing, onDestroy
     * dismisses the dialog again itself.
     */
    protected void hideLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof ShareProgressListener) {
            ((ShareProgressListener) getActivity()).hideProgress();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * The whole body is posted with runOnUiThread, so it can be called from any thread, including
     * the completion callbacks below; if the caller is already on the main thread it runs at once.
     * getActivity() must be non-null when this is called.
     */
    public void share(@NonNull final SharePlatform sharePlatform, @NonNull final ShareParams shareParams) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ShareProcessor shareProcessor = sharePlatform.getShareProcessor();
                // A platform without a processor is only logged; the user gets no feedback and no
                // loading dialog appears.
                if (shareProcessor == null) {
                    Debug.c(TAG, "share: shareProcessor is null;sharePlatform=" + sharePlatform);
                    return;
                }
                // Loading follows the processor: it is shown on onShareStart and hidden on
                // onShareEnd whether or not the share succeeded.
                shareProcessor.setShareCallback(new ShareProcessor.ShareProcessorCallback() {
                    @Override
                    public void onShareStart() {
                        showLoading();
                    }

                    @Override
                    public void onShareEnd(boolean success) {
                        hideLoading();
                    }
                });
                // Set on every call, with UNDEFINE when no module was supplied.
                shareProcessor.setModule(getModule());
                // MeipaiImageShare processors run inside ActionDialog.execute's onAction; every
                // other processor is called directly inside this main-thread Runnable.
                if(shareProcessor instanceof MeipaiImageShare) {
                    new ActionDialog(getActivity()) {
                        @Override
                        public void onAction() {
                            shareProcessor.share(getActivity(),shareParams);
                        }
                    }.execute();

                } else {
                    shareProcessor.share(getActivity(),shareParams);
                }
            }
        });

    }

    public void shareText(final SharePlatform platform, String content, final String imageUrl) {
        // Appends a platform ending resource: for FACEBOOK, "Hi" becomes "Hi" followed by
        // miji_share_end_fb. QQ_FRIEND and QQ_ZONE share one ending, and every other platform
        // keeps the text unchanged.
        if (platform == SharePlatform.SINA) {
            content+=getString(R.string.miji_share_end_sina);
        }else if (platform == SharePlatform.FACEBOOK) {
            content+=getString(R.string.miji_share_end_fb);
        }else if (platform == SharePlatform.QQ_FRIEND || platform == SharePlatform.QQ_ZONE) {
            content+=getString(R.string.miji_share_end_qq);
        }
        final String contentFinal = content;
        // LINK returns here, after the ending step, so shareText never shares anything for LINK.
        if(platform == SharePlatform.LINK){
            return;
        }
        // The remaining work runs in the dialog's onAction. An exception thrown there is caught at
        // the bottom, printed, and otherwise dropped.
        new ActionDialog(getActivity()) {
            @Override
            public void onAction() {
                try {
                    if (!TextUtils.isEmpty(imageUrl) && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
                        // Remote image: reuse the cached copy or download it before sharing
                        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty("qzone")) {
                            // The target file is root plus getFileName(imageUrl) plus ".jpg": if
                            // getFileName returns "abc", the file is root/abc.jpg. The same name,
                            // and so the same file, is used by the other two helpers.
                            final File root = com.meitu.library.util.d.d.a(BaseApplication.a());
                            String name = ImageNameUtil.getFileName(imageUrl);
                            name += ".jpg";
                            final File file = new File(root, name);
                            // If the file is already there, it is shared at once, with no request
                            // and no loading dialog.
                            if (file.exists()) {
                                imagePath = file.getAbsolutePath();
                                share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage(contentFinal, imagePath));
                            } else {
                                // The dialog is shown before the request is enqueued so it covers
                                // the wait; the two completion overrides below hide it.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        showLoading();
                                    }
                                });
                                imagePath = file.getAbsolutePath();
                                com.meitu.library.util.d.b_2.b(imagePath);
                                Debug.c("hsl_", "imagePath===" + imagePath);
                                // A false result from e.a_2.a only posts the error_network toast;
                                // the request below is still enqueued either way.
                                if (!com.meitu.library.util.e.a_2.a(getActivity())) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show(R.string.error_network);
                                        }
                                    });

                                }
                                // The callback is constructed with the target path. The two empty
                                // overrides leave those notifications unhandled.
                                HttpRequestUtil.getInstance().enqueueCallRequest(imageUrl, new com.obtelio.grace.http.a.a_2(imagePath) {
                                    @Override
                                    public void a(long total, long current) {

                                    }

                                    // Hides the loading dialog and shows the network error
                                    // toast; nothing is shared.
                                    @Override
                                    public void a(com.obtelio.grace.http.HttpRequest response, int resultCode, Exception error) {
                                        // Returns when the fragment is no longer attached, because
                                        // there is no activity left to post the hide and the toast
                                        // to.
                                        final FragmentActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                ToastUtils.show(R.string.error_network);
                                            }
                                        });
                                    }

                                    @Override
                                    public void b(long total, long current, long speed) {

                                    }

                                    // Hides the loading dialog first, then shares only if a file
                                    // exists at this call's cache path; otherwise it shows the
                                    // network error toast. It reads the local file, not the
                                    // field, so a later share call does not change the path.
                                    @Override
                                    public void c(long total, long current, long speed) {
                                        final FragmentActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                            }
                                        });
                                        boolean fileExist = com.meitu.library.util.d.b_2.j(file.getAbsolutePath());
                                        if (!fileExist) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.show(R.string.error_network);
                                                }
                                            });
                                            return;
                                        }
                                        // Called directly because share posts its own work to the
                                        // main thread.
                                        share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage(contentFinal, file.getAbsolutePath()));
                                    }
                                });
                            }
                        }
                    }else if (!TextUtils.isEmpty(imageUrl)) {
                        // The local-path share is posted only while the fragment is still
                        // attached.
                        if(getActivity()!=null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage(contentFinal, imageUrl));
                                }
                            });
                        }
                    }
                }catch (Exception ex){
                    // Logs a fixed marker and then the stack trace; the user is shown nothing.
                    Debug.b(">>>error");
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Shares a title, a body and an optional image. With an empty content it hands title and
     * imageUrl to shareText before any ending is added, so the ending is applied once, there.
     * Otherwise the ending goes on the title. LINK shares the trimmed content as its link, QQ
     * passes the raw imageUrl on without downloading, and the other platforms follow the same
     * image rules as shareText.
     */
    public void shareTextWithTitle(final SharePlatform platform, String title, final String content, final String imageUrl) {
        if(TextUtils.isEmpty(content)){
            shareText(platform,title,imageUrl);
            return;
        }
        if (platform == SharePlatform.SINA) {
            title+=getString(R.string.miji_share_end_sina);
        }else if (platform == SharePlatform.FACEBOOK) {
            title+=getString(R.string.miji_share_end_fb);
        }else if (platform == SharePlatform.QQ_FRIEND || platform == SharePlatform.QQ_ZONE) {
            title+=getString(R.string.miji_share_end_qq);
        }
        final String titleFinal = title;
        // For LINK only the trimmed content reaches the share; the title and its ending are not
        // passed on.
        if(platform == SharePlatform.LINK){
            if(!TextUtils.isEmpty(content)){
                share(platform, ShareParams.ShareParamsBuilder.ofContentLink("", content.trim()));
            }
            return;
        }
        // QQ_FRIEND and QQ_ZONE get the title, the content and the unchanged URL, with no download
        // and no ActionDialog.
        if(platform == SharePlatform.QQ_FRIEND || platform == SharePlatform.QQ_ZONE){
            share(platform, ShareParams.ShareParamsBuilder.ofContentLinkUrl(titleFinal,content,imageUrl));
            return;
        }
        new ActionDialog(getActivity()) {
            @Override
            public void onAction() {
                try {
                    // A null or empty imageUrl shares nothing on this path, as in shareText.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        if ((imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
                            if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty("qzone")) {
                                // The file naming is the same as in shareText, so a file fetched
                                // by either method is reused by the other for the same name.
                                final File root = com.meitu.library.util.d.d.a(BaseApplication.a());
                                String name = ImageNameUtil.getFileName(imageUrl);
                                name += ".jpg";
                                final File file = new File(root, name);
                                if (file.exists()) {
                                    imagePath = file.getAbsolutePath();
                                    // An existing file is shared straight away with
                                    // ofContentLinkImage, keeping both the title and the content.
                                    share(platform, ShareParams.ShareParamsBuilder.ofContentLinkImage(titleFinal, content, imagePath));
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showLoading();
                                        }
                                    });
                                    imagePath = file.getAbsolutePath();
                                    com.meitu.library.util.d.b_2.b(imagePath);
                                    Debug.c("hsl_", "imagePath===" + imagePath);
                                    // As in shareText, a false result only posts the toast and
                                    // does not stop the request.
                                    if (!com.meitu.library.util.e.a_2.a(getActivity())) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(R.string.error_network);
                                            }
                                        });

                                    }
                                    HttpRequestUtil.getInstance().enqueueCallRequest(imageUrl, new com.obtelio.grace.http.a.a_2(imagePath) {
                                        @Override
                                        public void a(long total, long current) {

                                        }

                                        @Override
                                        public void a(com.obtelio.grace.http.HttpRequest response, int resultCode, Exception error) {
                                            // A detached fragment returns here, without hiding the
                                            // dialog or showing a toast.
                                            final FragmentActivity activity = getActivity();
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoading();
                                                    ToastUtils.show(R.string.error_network);
                                                }
                                            });
                                        }

                                        @Override
                                        public void b(long total, long current, long speed) {

                                        }

                                        @Override
                                        public void c(long total, long current, long speed) {
                                            final FragmentActivity activity = getActivity();
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoading();
                                                }
                                            });
                                            boolean fileExist = com.meitu.library.util.d.b_2.j(file.getAbsolutePath());
                                            if (!fileExist) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.show(R.string.error_network);
                                                    }
                                                });
                                                return;
                                            }
                                            share(platform, ShareParams.ShareParamsBuilder.ofContentLinkImage(titleFinal, content, file.getAbsolutePath()));
                                        }
                                    });
                                }
                            }
                        }else {
                            // A non-http image is shared with ofContentAndImage, using the title
                            // plus its ending as the text; content is not passed on this branch.
                            share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage(titleFinal, imageUrl));
                        }
                    }
                }catch (Exception ex){
                    // Failures are only printed, the same as in shareText.
                    Debug.b(">>>error");
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * With an empty title the arguments shift down one place: content becomes the title and desc
     * becomes the content of shareTextWithTitle, which falls back to shareText in turn when desc
     * is empty. For example, ("", "Hi", "", img) ends as shareText(platform, "Hi", img). Otherwise
     * the ending goes on content.
     */
    public void shareTextWithTitleAndDesc(final SharePlatform platform,final String title, String content,final String desc, final String imageUrl) {
        if(TextUtils.isEmpty(title)){
            shareTextWithTitle(platform,  content,desc,imageUrl);
            return;
        }
        if (platform == SharePlatform.SINA) {
            content+=getString(R.string.miji_share_end_sina);
        }else if (platform == SharePlatform.FACEBOOK) {
            content+=getString(R.string.miji_share_end_fb);
        }else if (platform == SharePlatform.QQ_FRIEND || platform == SharePlatform.QQ_ZONE) {
            content+=getString(R.string.miji_share_end_qq);
        }
        final String contentFinal = content;
        // LINK shares only desc, trimmed, and shares nothing when desc is empty.
        if(platform == SharePlatform.LINK){
            if(!TextUtils.isEmpty(desc)) {
                share(platform, ShareParams.ShareParamsBuilder.ofContentLink("", desc.trim()));
            }
            return;
        }
        // QQ_FRIEND and QQ_ZONE get all four values, with the image URL left untouched.
        if(platform == SharePlatform.QQ_FRIEND || platform == SharePlatform.QQ_ZONE){
            share(platform, ShareParams.ShareParamsBuilder.ofTitleContentLinkUrl(title,contentFinal,desc,imageUrl));
            return;
        }
        new ActionDialog(getActivity()) {
            @Override
            public void onAction() {
                try {
                    if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                        share(platform, ShareParams.ShareParamsBuilder.ofTitleContentImage(title, contentFinal, imageUrl));
                    }else {
                        if(!TextUtils.isEmpty(imageUrl)) {
                            final File root = com.meitu.library.util.d.d.a(BaseApplication.a());
                            String name = ImageNameUtil.getFileName(imageUrl);
                            name += ".jpg";
                            final File file = new File(root, name);
                            if (file.exists()) {
                                imagePath = file.getAbsolutePath();
                                // Unlike the other two helpers, the cached-file share here is
                                // posted with runOnUiThread, and the Runnable reads the imagePath
                                // field at the moment it runs.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        share(platform, ShareParams.ShareParamsBuilder.ofTitleContentLinkImage(title, contentFinal, desc,imagePath));
                                    }
                                });

                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoading();
                                    }
                                });
                                imagePath = file.getAbsolutePath();
                                com.meitu.library.util.d.b_2.b(imagePath);
                                Debug.c("hsl_", "imagePath===" + imagePath);
                                // A false result only posts the toast; the request is enqueued
                                // regardless.
                                if (!com.meitu.library.util.e.a_2.a(getActivity())) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show(R.string.error_network);
                                        }
                                    });

                                }
                                // The callback behaves like the ones in the other two helpers,
                                // except that a successful share uses ofTitleContentLinkImage with
                                // the title, content and desc.
                                HttpRequestUtil.getInstance().enqueueCallRequest(imageUrl, new com.obtelio.grace.http.a.a_2(imagePath) {
                                    @Override
                                    public void a(long total, long current) {

                                    }

                                    @Override
                                    public void a(com.obtelio.grace.http.HttpRequest response, int resultCode, Exception error) {
                                        final FragmentActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                ToastUtils.show(R.string.error_network);
                                            }
                                        });
                                    }

                                    @Override
                                    public void b(long total, long current, long speed) {

                                    }

                                    @Override
                                    public void c(long total, long current, long speed) {
                                        final FragmentActivity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                            }
                                        });
                                        boolean fileExist = com.meitu.library.util.d.b_2.j(file.getAbsolutePath());
                                        if (!fileExist) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.show(R.string.error_network);
                                                }
                                            });
                                            return;
                                        }
                                        share(platform, ShareParams.ShareParamsBuilder.ofTitleContentLinkImage(title, contentFinal, desc, file.getAbsolutePath()));
                                    }
                                });
                            }
                        }
                    }
                }catch (Exception ex){
                    Debug.b(">>>error");
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Activity results are ignored, and super is not called.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    /**
     * Reports every intent as unhandled.
     */
    public boolean handleIntent(Intent intent) {
        return false;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the module before registering. Registration is paired with the unregister in
        // onDestroy; EventBus throws if the same subscriber is registered twice.
        readModuleArgument();
        EventBus.getDefault().register(subscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release is called on the shared SharePlatformManager instance each time this fragment is
        // destroyed.
        SharePlatformManager.getInstance().release();
        EventBus.getDefault().unregister(subscriber);
        hideLoading();
        // hideLoading returns early when the activity is null or finishing, which is common during
        // destroy, so the dialog is dismissed directly here as well.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Events are delivered on the main thread because of ThreadMode.MAIN. Only RESULT_SUCCESS is
     * logged; any other result code, and a null event, is ignored, and nothing reaches the UI.
     */
    private class ShareSuccessSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ShareEvent shareEvent) {
            if (shareEvent == null) {
                return;
            }
            if (shareEvent.getResultCode() == ShareEvent.RESULT_SUCCESS) {
                Debug.c(TAG, "美拍分享成功");
            }
        }
    }

}
