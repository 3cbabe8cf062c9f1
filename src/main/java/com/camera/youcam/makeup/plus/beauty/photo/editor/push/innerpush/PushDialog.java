/*
 * Builds and shows a confirmation dialog for a PushData message, then runs its confirm action:
 * opening a link, starting a package download or starting an app update. create() keeps the
 * context, data and callback in static fields, then picks a one-button or two-button
 * CommonAlertDialog by the number of button labels. It wires listeners that log analytics events,
 * notify DialogCallback and close the dialog through dismiss(). show() displays the dialog and
 * records the push through PushManager. Because the state is static, only the most recently
 * created dialog's context and callback are live, and dismiss() clears them, so show() has to run
 * before any dismiss().
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview.CommonWebViewActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadService;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadSp;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.UpdateDownloader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileOpener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;

public class PushDialog {
    private static String logTag = "push";
    /**
     * Shared by every instance. create() overwrites these fields, and listeners read the callback
     * through the static field. dismiss() sets context and callback to null but leaves pushData in
     * place.
     */
    private static Context context;
    private static PushData pushData;
    private static DialogCallback callback;


    /**
     * Stays null when the label count is neither one nor two; show() and dismiss() then do
     * nothing.
     */
    private Dialog dialog = null;

    public static PushDialog create(Context context, final PushData pushData, final DialogCallback callback) {
        PushDialog.callback = callback;
        // A null message is the only input that returns null. Every other input returns an
        // instance, possibly one without a dialog.
        if (pushData == null) {
            Debug.b("when create PushDialog, pushData is empty!");
            return null;
        }
        PushDialog.context = context;
        PushDialog.pushData = pushData;
        final PushDialog pushDialog = new PushDialog();
        if (pushData.btnTextList != null && pushData.btnTextList.size() > 0) {
            if (pushData.btnTextList.size() == 1) {
                // In the single-button form the button reports onIgnore, not onConfirm, and no
                // cancel listener is attached.
                pushDialog.dialog = new CommonAlertDialog.Builder(context)
                        .setTitle(pushData.title)
                        .setMessage(pushData.content)
                        .setSubtitle(pushData.subtitle)
                        .setPositiveButton(pushData.btnTextList.get(0), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Debug.a(getLogTag(), "onclick single");
                                HashMap<String, String> eventMap = new HashMap<String, String>(1);
                                eventMap.put("\u673a\u5185push\u786e\u5b9a", pushData.id + "");
                                AnalyticsAgent.logEvent("inpushyes", eventMap);

                                if (null != PushDialog.callback) {
                                    PushDialog.callback.onIgnore();
                                }
                                dismiss(pushDialog);
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .create();
            } else if (pushData.btnTextList.size() == 2) {
                pushDialog.dialog = new CommonAlertDialog.Builder(context)
                        .setTitle(pushData.title)
                        .setMessage(pushData.content)
                        .setSubtitle(pushData.subtitle)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (pushData.openType == 4
                                        && DownloadSp.isBackgroundSwitchOn()
                                        && !ChannelChecker.isGoogleChannel()
                                        && com.meitu.library.util.e.a_2.d(context)
                                        && !DownloadService.isServiceRunning(context)
                                        && !UpdateDownloader.getInstance().isDownloading()) {
                                    try {
                                        // Only a newer build than the one DownloadSp recorded is
                                        // fetched. Version "120" downloads against a stored 118
                                        // and does nothing against a stored 120. A non-numeric
                                        // version throws and is only logged.
                                        int spVersion = DownloadSp.getBackgroundDownloadVersionCode();
                                        int versionCode = Integer.valueOf(pushData.version);
                                        if (versionCode > spVersion) {
                                            UpdateDownloader.getInstance().downloadUpdate(versionCode, pushData.url);
                                        }
                                    } catch (Exception e) {
                                        Debug.b(e);
                                    }
                                }
                            }
                        })
                        .setPositiveButton(pushData.btnTextList.get(1), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Debug.a(getLogTag(), "onclick ok");
                                HashMap<String, String> eventMap = new HashMap<String, String>(1);
                                eventMap.put("\u673a\u5185push\u786e\u5b9a", pushData.id + "");
                                AnalyticsAgent.logEvent("inpushyes", eventMap);
                                // The callback runs before any action, so onConfirm fires even
                                // when the url is empty or the action later returns early.
                                if (null != PushDialog.callback) {
                                    PushDialog.callback.onConfirm();
                                }

                                // With an empty url no action runs and the dialog is just
                                // dismissed.
                                if (!TextUtils.isEmpty(pushData.url)) {
                                    if (pushData.openType == 3) {
                                        int connectType = com.meitu.library.util.e.a_2.b(context);
                                        // For any connect type other than 1 and -5, a network url
                                        // is not opened. The connect type is passed to a_2.a with
                                        // the context cast to Activity, and the listener returns
                                        // without dismiss(), so the dialog stays up. A
                                        // non-Activity context throws there and the error is only
                                        // logged.
                                        if (connectType != 1
                                                && connectType != -5
                                                && URLUtil.isNetworkUrl(pushData.url)) {
                                            try {
                                                com.meitu.library.util.e.a_2.a((Activity) context, connectType);
                                            } catch (Exception e) {
                                                Debug.b(e);
                                            }
                                            return;
                                        }
                                        try {
                                            // Targets the shared download directory with a
                                            // trailing slash, and calls b_2.a on that path before
                                            // the download starts. Any failure shows the
                                            // push_data_error toast.
                                            String savePath = StorageUtil.downloadDir + "/";
                                            com.meitu.library.util.d.b_2.a(savePath);
                                            Debug.a(getLogTag(), " url=" + pushData.url + " savePath=" + savePath);

                                            DownloadService.startDownloadLatest(context, pushData.url, savePath);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtils.showToast(R.string.push_data_error);
                                        }
                                    } else if (pushData.openType == 4) {
                                        int connectType = com.meitu.library.util.e.a_2.b(context);
                                        if (connectType != 1
                                                && connectType != -5
                                                && URLUtil.isNetworkUrl(pushData.url)) {
                                            try {
                                                com.meitu.library.util.e.a_2.a((Activity) context, connectType);
                                            } catch (Exception e) {
                                                Debug.b(e);
                                            }
                                            return;
                                        }
                                        // When isGoogleChannel is true, the update opens the
                                        // google_update_url resource through FileOpener instead of
                                        // downloading.
                                        if (ChannelChecker.isGoogleChannel()) {
                                            FileOpener.openFile(context, context.getString(R.string.google_update_url), com.meitu.library.util.a.a_2.b());
                                        } else {
                                            try {
                                                String savePath = StorageUtil.downloadDir + "/";
                                                com.meitu.library.util.d.b_2.a(savePath);
                                                Debug.a(getLogTag(), " url=" + pushData.url + " savePath=" + savePath);
                                                // 如果后台任务正在下载，先取消后台下载
                                                if (UpdateDownloader.getInstance().isDownloading()) {
                                                    UpdateDownloader.getInstance().cancelDownload();
                                                }

                                                // The version has to parse as an int. A non-numeric
                                                // version throws before startDownload, so nothing is
                                                // downloaded and the error is only printed.
                                                int versionCode = Integer.valueOf(pushData.version);
                                                DownloadService.startDownload(context, pushData.url, versionCode, savePath);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (pushData.openType == 1) {
                                        int connectType = com.meitu.library.util.e.a_2.b(context);
                                        if (connectType != 1
                                                && connectType != -5
                                                && URLUtil.isNetworkUrl(pushData.url)) {
                                            try {
                                                com.meitu.library.util.e.a_2.a((Activity) context, connectType);
                                            } catch (Exception e) {
                                                Debug.b(e);
                                            }
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(pushData.url)) {
                                            Intent intent = null;
                                            // Makeup-scheme urls go to an ACTION_VIEW intent; any
                                            // other url opens inside CommonWebViewActivity.
                                            if (PushProtocol.isMakeupScheme(pushData.url)) {
                                                Uri uri = Uri.parse(pushData.url);
                                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                            } else {
                                                intent = CommonWebViewActivity.createIntentWithUrl(context, pushData.url);
                                            }
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        // Fallback for all other open types: the url goes straight
                                        // to ACTION_VIEW. A parse failure or a missing handler
                                        // shows the push_data_error toast.
                                        try {
                                            Uri uri = Uri.parse(pushData.url);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            context.startActivity(intent);
                                        } catch (Exception e) {
                                            ToastUtils.showToast(R.string.push_data_error);
                                        } finally {
                                            dismiss(pushDialog);
                                        }
                                    }

                                }
                                // Reached by every branch that does not return early, including
                                // the fallback that has already dismissed in its finally block.
                                dismiss(pushDialog);
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .create();
                // Only the two-button form reacts to cancellation, for example the back key, since
                // outside touches are disabled. It logs the inpushno event, reports onCancel and
                // dismisses.
                pushDialog.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Debug.a(getLogTag(), "onclick cancel");
                        HashMap<String, String> eventMap = new HashMap<String, String>(1);
                        eventMap.put("\u673a\u5185push\u53d6\u6d88", pushData.id + "");
                        AnalyticsAgent.logEvent("inpushno", eventMap);

                        if (null != PushDialog.callback) {
                            PushDialog.callback.onCancel();
                        }
                        dismiss(pushDialog);
                    }
                });
            }
        } else {
            Debug.a(logTag, "no btnText info~!");
        }
        // Without a dialog nothing will ever call dismiss(), so the static references are dropped
        // here.
        if (pushDialog.dialog == null) {
            PushDialog.context = null;
            PushDialog.callback = null;
        }
        return pushDialog;
    }

    /**
     * Does nothing for an instance without a dialog. Otherwise it closes the dialog and clears the
     * static context and callback. It may run twice for one dialog, which just dismisses it again.
     */
    public static void dismiss(PushDialog pushDialog) {
        if (pushDialog.dialog != null) {
            pushDialog.dialog.dismiss();
            context = null;
            callback = null;
        }
    }


    static String getLogTag() {
        return logTag;
    }

    /**
     * The push is recorded even if dialog.show() throws, since that exception is only logged. It
     * uses the static context, which is already null if dismiss() ran first.
     */
    public void show() {
        if (dialog != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                Debug.b(e);
            }
            PushManager.recordPushed(context, pushData);
        }
    }


    /**
     * onConfirm comes from the two-button confirm, onCancel from cancelling the two-button dialog,
     * and onIgnore from the single button.
     */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();

        void onIgnore();
    }
}
