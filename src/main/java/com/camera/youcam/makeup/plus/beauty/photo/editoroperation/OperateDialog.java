/*
 * Builds a fixed-size dialog that shows a web page for an operation popup. show picks the page
 * from OperateDataManager for the given page tag, records the chosen data as shown through
 * PopupRecord, and returns an unshown dialog, or null when there is nothing to display. The
 * constructor starts loading the page right away, downloads started by the page go to
 * AppModuleBridge, and the owner forwards pause and resume to the web view. dismiss tears the web
 * view down.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoroperation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.ProgressBar;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CommonCloseLinerLayout;
import com.obtelio.webview.core.CommonWebChromeClient;
import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.core.CommonWebViewClient;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;

public class OperateDialog extends Dialog {

    private static final String TAG = "Debug_" + OperateDialog.class.getSimpleName();

    private CommonWebView webView;
    private ProgressBar progressBar;
    /**
     * Folder on external storage that downloads started from the page are saved into.
     */
    private String downloadDir = null;
    //0:unknow,1:recommend,2:operating
    private int mode;

    /**
     * Id of the operating item being shown, or -1 when the page comes from the recommended popup
     * data.
     */
    private int dataId;
    private String fromTag;
    private OnOperateListener listener;
    private Bundle extras;

    /**
     * Private, so every instance comes from show, which has already chosen a non-empty url.
     */
    private OperateDialog(Context context, String url, int dataId, OnOperateListener listener, String fromTag) {
        super(context, R.style.MDDialog_Translucent);
        downloadDir = Environment.getExternalStorageDirectory() + "/download/";
        this.fromTag = fromTag;
        this.listener = listener;
        this.dataId = dataId;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_operate_ad, null);
        // A failure while wiring the close control or sizing the window is only printed, and the
        // web view below is still set up and loaded.
        try {
            CommonCloseLinerLayout mCloseLinerLayout = (CommonCloseLinerLayout) view.findViewById(R.id.common_dialog_close_ll);
            mCloseLinerLayout.setCanFlingDownClose(false);
            mCloseLinerLayout.setOnCloseListener(new CommonCloseLinerLayout.OnCloseListener() {
                @Override
                public void onClose() {
                    if (listener != null)
                        listener.onClose();
                    // cancel() also runs the OnCancelListener installed in show, so closing
                    // through this control can log the recommendation-cancel event.
                    cancel();
                }
            });
            Window dialogWindow = getWindow();
            dialogWindow.setWindowAnimations(R.style.MakeupDialogWindowAnim);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window size comes from the fixed values 295 and 437, each passed through a_2.b.
            lp.width = com.meitu.library.util.c.a_2.b(295.0F);
            lp.height = com.meitu.library.util.c.a_2.b(437.0F);
            dialogWindow.setAttributes(lp);
            // Allows the back key to cancel the dialog.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar = (ProgressBar) view.findViewById(R.id.dialog_operate_progressbar);
        webView = (CommonWebView) view.findViewById(R.id.dialog_operate_webview);
        CommonWebViewClient webViewClient = createWebViewClient(context);
        CommonWebChromeClient webChromeClient = new CommonWebChromeClient() {
        };
        DownloadBridge downloadBridge = new DownloadBridge();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(downloadBridge);
        // Loading starts here, before the caller shows the dialog.
        webView.loadUrl(url);
        setContentView(view);
        // This call runs after the earlier setCanceledOnTouchOutside(true), so a touch outside the
        // window does not cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The caller must still call show() on the returned dialog, and the mode is valid only after
     * this method returns.
     */
    public static OperateDialog show(Context context, String tag, OnOperateListener listener) {
        if (!com.meitu.library.util.e.a_2.a(context)) {
            return null;
        }

        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        // An empty html means there is nothing to show and makes the method return null further
        // down.
        String html = "";
        int dataId = -1;
        int mode = 2;
        OperateData popupData = OperateDataManager.getInstance().getPopupData();
        if (popupData == null && OperateDataManager.getInstance().getItems() == null) {
            Debug.c(TAG, "null data");
            return null;
        }

        Debug.c(TAG, "tag=" + tag + ",url=" + html);

        // Only the main camera page can fall back to the recommended popup data when no operating
        // item matches.
        if ("MakeupCameraMainActivity".equals(tag)) {
            OperateData operateData = OperateDataManager.getInstance().findMatchingData(context, tag);
            if (operateData != null) {
                Debug.c(TAG, "show mOperatingData");
                mode = 2;
                html = operateData.url;
                dataId = operateData.id;
                // The item is recorded as shown before the dialog is built, so the next search
                // skips it even if the caller never displays this dialog.
                PopupRecord.markPopupShown(context, operateData);
            } else if (popupData == null || PopupRecord.isPopupShown(context, popupData)) {
                mode = 0;
            } else {
                Debug.c(TAG, "show mRecommendedData");
                mode = 1;
                html = popupData.url;
                PopupRecord.markPopupShown(context, popupData);
            }
        } else {
            OperateData operateData = OperateDataManager.getInstance().findMatchingData(context, tag);
            if (operateData == null) {
                html = "";
                mode = 0;
                dataId = -1;
            } else {
                mode = 2;
                html = operateData.url;
                dataId = operateData.id;
                PopupRecord.markPopupShown(context, operateData);
            }
        }


        // Also catches chosen data whose url is empty.
        if (TextUtils.isEmpty(html)) {
            return null;
        }

        final OperateDialog dialog = new OperateDialog(context, html, dataId, listener, tag);
        // popupData is read again at cancel time, and the event is logged only when the dialog is
        // in recommendation mode (1).
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                OperateData data = OperateDataManager.getInstance().getPopupData();
                if (dialog.getMode() == 1 && data != null) {
                    HashMap<String, String> map = new HashMap<>(1);
                    map.put("首页弹窗推荐取消", data.name + "");
                    AnalyticsAgent.logEvent("fprecommend_no", map);
                }
            }
        });
        // The mode is set after construction, so it reads 0 until this line runs.
        dialog.setMode(mode);
        return dialog;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    private CommonWebViewClient createWebViewClient(final Context context) {
        return new CommonWebViewClient() {
        };
    }


    public static boolean isMaterialUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("makeup://usematerial");
    }

    public static boolean isMakeupUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("makeup://usemakeup");
    }

    private class DownloadBridge implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            downloadFile(url);
        }
    }

    /**
     * Uses the application context, so the download does not depend on this dialog's context
     * staying alive.
     */
    private void downloadFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            AppModuleBridge.download(BaseApplication.a().getApplicationContext(), url, downloadDir, true);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public interface OnOperateListener {
        void onClose();
        void onShare(String html);
    }

    /**
     * The owner forwards its pause and resume here so the page stops and restarts with the
     * activity.
     */
    public void onPause() {
        if (webView != null)
            webView.onPause();
    }

    public void onResume() {
        if (webView != null)
            webView.onResume();
    }

    /**
     * The web view is destroyed only after the window has been dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (webView != null)
            webView.destroy();
    }

}
