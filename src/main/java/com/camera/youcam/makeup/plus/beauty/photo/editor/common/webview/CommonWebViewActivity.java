/*
 * Hosts a web page in a WebViewFragment under a top bar, and turns share requests from the page
 * into a share dialog that a ShareFragment without a container carries out. onCreate sets up the
 * fragment, then the bar, then the share fragment, and registers an inner bus subscriber that
 * onDestroy unregisters. The web callback toggles the bar's share button and opens the dialog. The
 * subscriber stores a page callback name from one event, opens the user center, and later passes
 * account events back into the page through that name.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.UserCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.EmptyWebViewCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.WebViewFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.obtelio.webview.listener.MTCommandScriptListener;
import com.meitu.library.account.d.u;
import com.meitu.library.account.util.AccountSdkLog;
import com.meitu.library.application.BaseApplication;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonWebViewActivity extends MTBaseActivity{

    private static final String logTag = "Debug_" + CommonWebViewActivity.class.getSimpleName();

    private WebViewFragment webViewFragment;

    /**
     * Created with the activity so that onCreate registers and onDestroy unregisters the same
     * instance.
     */
    private JsEventBridge eventBridge = new JsEventBridge();

    /**
     * Reread from the launch intent on every create, restores included, so the title and page
     * settings survive recreation.
     */
    private CommonWebViewExtra extra;

    private MDTopBarView topBar;

    private ShareDialog shareDialog;

    private ShareFragment shareFragment;

    /**
     * Replaced by each onShare call and read only inside the dialog's click listener, so a click
     * shares the latest page data even though the dialog was built for an earlier request.
     */
    private ShareParams shareData;

    /**
     * Never changed in this class, so it stays UNDEFINE; its name is also the tag under which the
     * share fragment is looked up or added.
     */
    private SharePlatformStatistics.Module shareModule = SharePlatformStatistics.Module.UNDEFINE;

    @NonNull
    public static Intent createIntentWithExtra(Context context, CommonWebViewExtra extra) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CommonWebViewExtra.class.getSimpleName(), extra);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Only the URL is set; every other extra field keeps its default.
     */
    public static Intent createIntentWithUrl(Context context, String url) {
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = url;
        return createIntentWithExtra(context, extra);
    }

    /**
     * Both branches reread the extra. Only a fresh start creates and adds the fragment. A restore
     * reattaches the listener to the fragment the manager recreated, because the listener object
     * is not saved with it.
     */
    private void initWebViewFragment(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        //恢复时，savedInstanceState 不会是空的，重新创建，fm 中会保存上次的 fragment，所以，采用 findFragmentByTag 方法查找
        if (savedInstanceState == null) {
            extra = getIntent().getParcelableExtra(CommonWebViewExtra.class.getSimpleName());
            webViewFragment = WebViewFragment.newInstance(extra);
            webViewFragment.setListener(webViewListener);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.meitu_content_fl, webViewFragment, WebViewFragment.TAG);
            // commitAllowingStateLoss lets the add run even after state has been saved, instead of
            // throwing.
            ft.commitAllowingStateLoss();
        } else {
            extra = getIntent().getParcelableExtra(CommonWebViewExtra.class.getSimpleName());
            webViewFragment = (WebViewFragment) fm.findFragmentByTag(WebViewFragment.TAG);
            // The check covers a restore in which nothing was found under the tag.
            if (webViewFragment != null) {
                webViewFragment.setListener(webViewListener);
            }
        }
    }

    /**
     * Must run after initWebViewFragment, because the title comes from extra and the left button
     * calls into webViewFragment.
     */
    private void initTopBar() {
        topBar = (MDTopBarView) findViewById(R.id.common_webview_topbar);
        useImmersiveMode(topBar);
        // Starts hidden; onSchemeFlag from the page later decides whether it appears.
        topBar.hideRightButton();
        if (extra != null && !TextUtils.isEmpty(extra.mTitle)) {
            topBar.setTitle(extra.mTitle);
        }
        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack returns false when the page has no history left, and only then does the
                // activity close.
                if (!webViewFragment.goBack()) {
                    finish();
                }
            }
        });
        topBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this call on the application returns false, a toast with the error_network
                // text is shown and nothing is shared. Otherwise the page's answer comes back
                // through onShare.
                if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                    ToastUtils.show(BaseApplication.a().getResources().getString(R.string.error_network));
                    return;
                }
                webViewFragment.shareCurrentPage();
            }
        });
    }

    /**
     * Looks up by the module name first, so a restored activity reuses the recreated fragment
     * rather than adding a second copy. It is added without a container, so it has no view.
     */
    public void initShareFragment() {
        FragmentManager fm = getSupportFragmentManager();
        shareFragment = (ShareFragment) fm.findFragmentByTag(shareModule.name());
        if (shareFragment == null) {
            shareFragment = ShareFragment.newInstance(shareModule);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(shareFragment, shareModule.name());
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the bar's left button: page history is walked back first, and only an empty
        // history falls through to the default finish.
        boolean back = webViewFragment.goBack();
        if (back) {
            return; //已经完成 fragment 的 goBack 了
        }
        super.onBackPressed();
    }

    /**
     * Attached to the fragment in both branches of initWebViewFragment; only share and scheme-flag
     * callbacks are overridden.
     */
    private EmptyWebViewCallback webViewListener = new EmptyWebViewCallback() {
        @Override
        public void onShare(String title, String description, String shareUrl, String imgUrl, final MTCommandScriptListener.ShareCallback callback) {
            super.onShare(title, description, shareUrl, imgUrl, callback);
            shareData = ShareParams.ShareParamsBuilder.ofTitleContentLinkUrl(title, description, shareUrl, imgUrl);

            // The first flag is true only when shareUrl is non-empty. The list is fetched again on
            // every request.
            List<SharePlatform> shareList = SharePlatformManager.getInstance().getSharePlatforms(!TextUtils.isEmpty(shareUrl), true);
            if (shareDialog == null) {
                // isDestroyed exists only from API 17, so older systems skip the check. A
                // destroyed activity never gets a new dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                // Built once and reused; later requests only replace its platform list.
                shareDialog = new ShareDialog.Builder(CommonWebViewActivity.this).setPlatforms(shareList)
                        .setOnPlatformClickListener(new ShareDialog.Builder.OnPlatformClickListener() {
                            @Override
                            public void onPlatformClick(SharePlatform shareType) {
                                // A click for which isFastClick(500L) is true is dropped before
                                // any callback, statistics or share.
                                if (isFastClick(500L)) {
                                    return;
                                }
                                if (callback != null) {
                                    // The page hears of success as soon as a platform is chosen,
                                    // before the share itself runs.
                                    callback.onShareSuccess(shareType.getPlatformName());
                                }
                                SharePlatformStatistics.logShareClick(shareModule, shareType);
                                // A click still counts for statistics while the fragment is not
                                // added, but nothing is shared.
                                if (shareFragment != null && shareFragment.isAdded()) {
                                    shareFragment.shareTextWithTitleAndDesc(shareType,
                                            shareData.getShareTitle(),
                                            shareData.getShareContent(),
                                            shareData.getLinkUrl(),
                                            shareData.getImageUrl());
                                }
                            }
                        }).create();
            } else {
                shareDialog.setPlatforms(shareList);
            }
            // An exception from show is only printed, so a failed dialog does not end the
            // activity.
            try {
                shareDialog.show();
            } catch (Exception e)  {
                e.printStackTrace();
            }
        }

        @Override
        public void onSchemeFlag(boolean yes) {
            if (yes) {
                topBar.showRightButton();
            } else {
                topBar.hideRightButton();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must exist before the fragment is added to its container and before the bar
        // is looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meitu_webview_activity);
        initWebViewFragment(savedInstanceState);
        initTopBar();
        initShareFragment();
        EventBus.getDefault().register(eventBridge);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open dialog is dismissed so it does not outlive its window, and unregistering stops
        // the bus from holding the bridge and, through it, this activity.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        EventBus.getDefault().unregister(eventBridge);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the share fragment receives new intents; the page is not told.
        if (shareFragment != null) {
            shareFragment.handleIntent(intent);
        }
    }

    /**
     * Both handlers run on the main thread. One stores a page callback name and opens the user
     * center. Account events are then sent into the page by calling that name through a
     * javascript: URL.
     */
    private class JsEventBridge {
        private String callbackName;
        private String buildJsCall(String callbackName, int type, String data) {
            // For name onLogin, type 1 and data {"a":1} the result is
            // javascript:WebviewJsBridge.dispatchEvent('onLogin',{type:1,data:{"a":1}}); data is
            // inserted unchanged, so it must already be a script value.
            return  "javascript:WebviewJsBridge.dispatchEvent(" + toJsStringLiteral(callbackName) + ",{type:" + type + ",data:" + data + "});";
        }

        private String toJsStringLiteral(String value) {
            StringBuilder sb = new StringBuilder("'");
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '.') {
                    sb.append(c);
                } else {
                    // Locale.US keeps the hex digits ASCII whatever the device locale.
                    sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                }
            }
            return sb.append('\'').toString();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountEvent event) {
            // Nothing is sent until the other handler has stored a callback name.
            if (!TextUtils.isEmpty(callbackName) && webViewFragment != null) {
                webViewFragment.loadUrl(buildJsCall(callbackName, event.getType(), event.getData()));
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(u event) {
            if (event == null) {
                return;
            }
            callbackName = event.a();
            AccountSdkLog.b("js callback:" + callbackName);
            UserCenterExtra extra = new UserCenterExtra();
            extra.mFrom = UserCenterExtra.WEB;
            UserSession.startUserCenter(CommonWebViewActivity.this,extra);
        }
    }

}
