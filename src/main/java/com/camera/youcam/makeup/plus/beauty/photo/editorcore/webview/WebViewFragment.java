/*
 * Hosts a web page described by a CommonWebViewExtra. onViewCreated reads the extra, builds the
 * loading dialog and web view, attaches the listeners, then loads the URL with headers from
 * WebViewHeaders. ScriptInterruptListener routes the page's script URLs: mtec URIs,
 * MTScriptExecutor commands and share-switch flags. WeakWebViewListener receives command callbacks
 * that show or hide the dialog and start shares. Camera or picker results come back through
 * onActivityResult and start a CameraJsFactory task that sends the image to the page. Scrolling,
 * shares, scheme flags and full-screen changes go to the optional WebViewListener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript.MTScriptExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ObservableWebView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.obtelio.webview.core.CommonWebChromeClient;
import com.obtelio.webview.core.CommonWebView;
import com.obtelio.webview.listener.MTCommandScriptListener;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.lang.ref.WeakReference;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "Debug_" + WebViewFragment.class.getSimpleName();
    private CommonWebViewExtra webViewExtra;
    private ObservableWebView webView;

    private WebViewListener listener;
    private Dialog loadingDialog;
    private View netErrorLayout;
    /**
     * Set in onDestroy so that later command URLs are consumed without being run.
     */
    private boolean isScriptBlocked;

    /**
     * The extra is stored under the class's simple name, the same key initExtra reads.
     */
    public static WebViewFragment newInstance(CommonWebViewExtra extra) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CommonWebViewExtra.class.getSimpleName(), extra);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meitu_webview_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initExtra must run first because initViews reads webViewExtra.mUrl.
        initExtra();
        initViews(view);
    }

    private void initViews(View view) {
        // Can be dismissed with back, but not by touching outside it.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build();
        webView = (ObservableWebView) view.findViewById(R.id.webview_fragment_wb);
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScrolled(int dx, int dy) {
                if (listener != null) {
                    listener.onScrolled(dx, dy);
                }
            }
        });
        netErrorLayout = view.findViewById(R.id.common_webview_net_error_layout);
        netErrorLayout.setOnClickListener(this);
        setupEmpty();
        // Listeners and the chrome client are attached before loadUrl, so the first page load
        // already passes through them.
        webView.setCommonWebViewListener(new ScriptInterruptListener());
        webView.setMTCommandScriptListener(new WeakWebViewListener(this));
        webView.setWebChromeClient(new FullScreenChromeClient());
        // An empty URL leaves the view blank until loadUrl is called.
        if (!TextUtils.isEmpty(webViewExtra.mUrl)) {
            webView.loadUrl(webViewExtra.mUrl, WebViewHeaders.buildHeaders(webViewExtra.mFrom));
        }
    }

    private void initExtra() {
        if (getArguments() != null) {
            webViewExtra = getArguments().getParcelable(CommonWebViewExtra.class.getSimpleName());
        }
        // Ensures webViewExtra is never null, even with no arguments or a missing key.
        if (webViewExtra == null) {
            webViewExtra = new CommonWebViewExtra();
        }
    }

    private void setupEmpty() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Scripts are blocked before the web view is destroyed, so a late callback returns true
        // without running a command.
        isScriptBlocked = true;
        if (webView != null) {
            webView.destroy();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void shareCurrentPage() {
        // Does nothing if the view has not been created yet.
        loadUrl("javascript:WebviewJsBridge.callSharePageInfo()");
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing before onViewCreated, while webView is still null.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Forwards only when a WebViewListener is set; otherwise the share callback is not called
     * here.
     */
    public void share(String shareTitle, String sharePhotoTitle, String shareUrl, String shareImageUrl, MTCommandScriptListener.ShareCallback listener) {
        if (this.listener != null) {
            this.listener.onShare(shareTitle, sharePhotoTitle, shareUrl, shareImageUrl, listener);
        }
    }

    /**
     * Returns true when it stepped back in the page history, and false when the caller should
     * handle back itself.
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // The web view sees every result first. Codes 1281 to 1283 with RESULT_OK and a
            // non-empty FILE_PATH then start a task for that image. Only 1283 sets materialId; for
            // the other codes it stays null and reaches the page as 'null'.
            webView.onActivityResult(requestCode, resultCode, data);
            if ((requestCode == 1281 || requestCode == 1282 || requestCode == 1283) &&
                    resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("FILE_PATH"))) {
                CameraJsFactory.CameraDataScriptTask task = new CameraJsFactory.CameraDataScriptTask();
                task.webView = webView;
                task.imagePath = data.getStringExtra("FILE_PATH");
                if (requestCode == 1283) {
                    String materialId = data.getStringExtra("materialId");
                    task.materialId = materialId;
                }
                task.execute();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // If the check on the application context fails, shows the error_network toast; otherwise
        // reloads the page.
        if (v.getId() == R.id.common_webview_net_error_layout) {
            //点击错误页面的处理
            if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                ToastUtils.showToast(R.string.error_network);
            } else {
                webView.reload();
            }
        }
    }

    /**
     * Host callbacks; every call site skips them while no listener is set.
     */
    public interface WebViewListener {
        void onUrlChanged(String url);

        void onScrolled(int dx, int dy);

        void onShare(String shareTitle, String sharePhotoTitle, String shareUrl, String shareImageUrl, MTCommandScriptListener.ShareCallback listener);

        void onSchemeFlag(boolean sharePhotoFlag);

        void onFullScreenChanged(boolean isFullScreen);
    }

    /**
     * Holds the fragment weakly so this listener does not keep it alive; each callback does
     * nothing once the fragment is gone.
     */
    private static class WeakWebViewListener extends WebViewScriptHandler {
        private WeakReference<WebViewFragment> activityRef;

        public WeakWebViewListener(WebViewFragment fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void onWebViewLoadingStateChanged(Context context, boolean showOrDismiss) {
            Debug.c(TAG, "onWebViewLoadingStateChanged---isShow:" + showOrDismiss);
            // The dialog is only shown or dismissed when its state differs, so repeated calls
            // change nothing.
            if (activityRef != null && activityRef.get() != null) {
                WebViewFragment fragment = activityRef.get();
                if (fragment.loadingDialog != null) {
                    if (showOrDismiss) {
                        if (!fragment.loadingDialog.isShowing()) {
                            fragment.loadingDialog.show();
                        }
                    } else if (fragment.loadingDialog.isShowing()) {
                        fragment.loadingDialog.dismiss();
                    }
                }
            }
        }

        @Override
        public void onWebViewShare(Context context, String shareUrl, String shareTitle, String sharePhotoTitle, String shareImageUrl, MTCommandScriptListener.ShareCallback listener) {
            Debug.c(TAG, "onWebViewShare--shareTitle:" + shareTitle + "--shareImageUrl:" + shareUrl);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().share(shareTitle, sharePhotoTitle, shareImageUrl, shareUrl, listener);
            }
        }

        @Override
        public void onWebViewSharePhoto(Context context, String path, String shareUrl, int shareCode, MTCommandScriptListener.ShareCallback listener) {
            Debug.c(TAG, "onWebViewSharePhoto---shareTitle:" + path);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().share(path, path, "", shareUrl, listener);
            }
        }
    }

    /**
     * Returning true tells the web view that the URL was consumed.
     */
    private class ScriptInterruptListener extends DefaultWebViewListener {
        @Override
        public boolean onInterruptExecuteScript(CommonWebView webView, Uri uri) {
            // While the activity is gone or finishing, every URL is consumed.
            if (getActivity() == null || getActivity().isFinishing()) {
                return true;
            }

            String url = uri.toString();
            Debug.c(TAG, "onInterruptExecuteScript-->>url: " + url);

            // An mtec URI is passed to the scheme handler and consumed.
            if (uri != null && "mtec".equals(uri.getScheme())) {
                com.obtelio.schemetransfer.b_2.a().a(getActivity(), uri);
                return true;
            }

            // only non-network, non-javascript urls are handled as script commands
            if (URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url)) {
                return false;
            }

            // This check comes after the network and javascript test, so those URLs still return
            // false after onDestroy.
            if (isScriptBlocked) {
                return true;
            }
            // The executor gets the first chance at a command. If it does not handle the URL, a
            // share-switch URI only reports its flag, and the URL still returns false.
            if (MTScriptExecutor.handleUrl(getActivity(), webView, url)) {
                return true;
            }
            if (WebViewUriHelper.isShareSwitchUri(uri)) {
                boolean sharePhotoFlag = WebViewUriHelper.isSwitchOn(uri);
                if (listener != null) {
                    listener.onSchemeFlag(sharePhotoFlag);
                }
            }
            return false;
        }
    }

    /**
     * Remembers the full-screen custom view so that onHideCustomView can remove it and show the
     * web view again.
     */
    class FullScreenChromeClient extends CommonWebChromeClient {

        private View customView;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            customView = view;
        }

        @Override
        public void onHideCustomView() {
            // Acts only after a view was shown. It hides the view, reports full screen off,
            // detaches it from the web view's parent, forgets it, and then makes the web view
            // visible.
            if (customView != null) {
                customView.setVisibility(View.GONE);
                onWebViewRequestFullScreen(false);
                ((ViewGroup) webView.getParent()).removeView(customView);
                customView = null;
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onWebViewRequestFullScreen(boolean isFullScreen) {
            super.onWebViewRequestFullScreen(isFullScreen);
            // Every full-screen change is forwarded, including the false sent by onHideCustomView.
            if (listener != null) {
                listener.onFullScreenChanged(isFullScreen);
            }
        }
    }
}
