/*
 * Shows a fixed-size translucent dialog whose web view loads a link, and the dialog opens once
 * loading starts. Downloads the page requests go to the download service with the downloadDir
 * field. Instances come only from create(), which can return null. A cancel from the back key or
 * the close control is reported to the listener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.ProgressBar;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadService;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CommonCloseLinerLayout;
import com.obtelio.webview.core.CommonWebChromeClient;
import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.core.CommonWebViewClient;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OperateAdDialog extends Dialog {
    private static final String TAG = "a";

    private OperateAdListener listener;

    private final CommonWebView webView;
    private ProgressBar progressBar;
    public String downloadDir = null;

    private OperateAdDialog(Context context, OperateAdListener listener) {
        super(context, R.style.MDDialog_Translucent);
        // Copied once here; startDownload reads this public field on each call, so a later
        // assignment changes where downloads go.
        downloadDir = StorageUtil.downloadDir;
        this.listener = listener;

        View rootView =  LayoutInflater.from(context).inflate(R.layout.dialog_operate_ad, null);

        // If any setup here throws, the error is printed and construction continues with the
        // window's default size and cancel settings.
        try {
            CommonCloseLinerLayout rootLayout = (CommonCloseLinerLayout) rootView.findViewById(R.id.common_dialog_close_ll);
            rootLayout.setOnCloseListener(new CommonCloseLinerLayout.OnCloseListener() {
                @Override
                public void onClose() {
                    cancel();
                }
            });

            Window window = getWindow();
            window.setWindowAnimations(R.style.MakeupDialogWindowAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = com.meitu.library.util.c.a_2.b(295.0F);
            lp.height = com.meitu.library.util.c.a_2.b(437.0F);
            window.setAttributes(lp);

            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressBar = rootView.findViewById(R.id.dialog_operate_progressbar);
        webView =  rootView.findViewById(R.id.dialog_operate_webview);

        CommonWebViewClient webViewClient = new CommonWebViewClient() {};
        CommonWebChromeClient webChromeClient = new CommonWebChromeClient() {};
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new WebDownloadListener());

        // Fires on cancel paths such as the back key or the close control, not on a direct
        // dismiss().
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        setContentView(rootView);
        // Overrides the true set above, so outside touches do not close the dialog, while the back
        // key still cancels it.
        setCanceledOnTouchOutside(false);
    }

    public static OperateAdDialog create(Context context, OperateAdListener listener) {
        // Returns null when this check fails, so callers must test the result.
        if (!com.meitu.library.util.e.a_2.a(context)) {
            return null;
        }
        return new OperateAdDialog(context, listener);
    }

    public interface OperateAdListener {

        void onCancel();

        void onLinkOpened(String url);
    }

    private class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Only the URL is used; the user agent, headers, type and length are ignored.
            startDownload(url);
        }
    }

    private void startDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            // An empty or null URL is skipped, and the application context keeps the download
            // independent of this dialog.
            DownloadService.startDownloadLatest(BaseApplication.a().getApplicationContext(), url, downloadDir);
        }
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Decodes once, so %2F becomes /; a malformed percent sequence throws
            // IllegalArgumentException, which this method does not catch.
            String decodedUrl = URLDecoder.decode(url, "UTF-8");
            Debug.c(TAG, "before decode:" + url + "     after decode:" + decodedUrl);
            webView.loadUrl(decodedUrl);
            // The dialog is shown only after a load is issued, so an empty URL leaves it hidden.
            show();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
