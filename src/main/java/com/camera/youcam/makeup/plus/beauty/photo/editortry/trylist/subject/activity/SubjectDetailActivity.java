/*
 * Shows one subject as a web page inside a WebViewFragment, with a top bar for going back and
 * sharing. The page URL comes from TryMakeupApi.extractPath applied to the "subjectid" intent
 * extra. When the share button is tapped, webFragment.shareCurrentPage is called, and the page's
 * share data reaches onShare on webCommandListener. onShare builds ShareParams and shows a
 * ShareDialog of platforms, and a chosen platform is passed to the headless ShareFragment added in
 * initShareDialog. onCreate must call initWebView before initTopBar, because the top bar reads
 * webViewExtra and its handlers use webFragment. Activity results and new intents are forwarded to
 * both fragments.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript.MakeupPostDataScript;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.EmptyWebViewCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.WebViewFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.api.TryMakeupApi;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.obtelio.webview.listener.MTCommandScriptListener;
import com.meitu.library.application.BaseApplication;

import java.util.List;

public class SubjectDetailActivity extends MTBaseActivity {

    private WebViewFragment webFragment;
    private com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView topBar;
    private CommonWebViewExtra webViewExtra;
    private String subjectId;

    private ShareDialog sharePanel;
    private ShareFragment shareDialog;
    private ShareParams shareInfo;
    /**
     * Used as the statistics module for every platform click and as the tag that finds the
     * ShareFragment again after recreation.
     */
    private com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics.Module module = com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics.Module.TRY_TOPIC;

    /**
     * Builds the same intent as start without launching it; both use the "subjectid" key that
     * initWebView reads.
     */
    public static Intent createIntent(Context context, String subjectId) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("subjectid", subjectId);
        return intent;
    }

    public static void start(Activity activity, String subjectId) {
        Intent intent = new Intent(activity, SubjectDetailActivity.class);
        intent.putExtra("subjectid", subjectId);
        activity.startActivity(intent);
    }

    private void initWebView(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // A null bundle means a fresh launch, so the web fragment is created and added here. On
        // restore, the fragment manager has already re-added it.
        if (savedInstanceState == null) {
            webViewExtra = new CommonWebViewExtra();
            webViewExtra.mFrom = "try_subject";
            webViewExtra.mTitle = getString(R.string.makeup_miji_detail);
            subjectId = getIntent().getStringExtra("subjectid");
            webViewExtra.mUrl = TryMakeupApi.extractPath(subjectId);
            webFragment = WebViewFragment.newInstance(webViewExtra);
            webFragment.setListener(webCommandListener);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.try_makeup_subject_webview_container, webFragment, WebViewFragment.TAG);
            // Allows the commit even if state has already been saved, accepting that the
            // transaction may be lost rather than throwing.
            ft.commitAllowingStateLoss();
        } else {
            // The intent is kept across recreation, so the id is read from it again rather than
            // from saved state.
            subjectId = getIntent().getStringExtra("subjectid");
            webFragment = (WebViewFragment) fm.findFragmentByTag(WebViewFragment.TAG);
            if (webFragment != null && webFragment.getArguments() != null) {
                // The listener is a field of this activity instance, so a restored fragment must
                // be pointed at the new instance's listener.
                webFragment.setListener(webCommandListener);
                // Reads the extra back from the fragment's arguments under the simple class name
                // of CommonWebViewExtra; if the fragment or its arguments are missing,
                // webViewExtra stays null and no title is set.
                webViewExtra = webFragment.getArguments()
                        .getParcelable(CommonWebViewExtra.class.getSimpleName());
            }
        }
    }

    private void initTopBar() {
        topBar = (com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView) findViewById(R.id.common_webview_topbar);
        useImmersiveMode(topBar);
        topBar.setRightImage(R.drawable.try_makeup_share_btn_sel, true);

        if (webViewExtra != null) {
            if (!TextUtils.isEmpty(webViewExtra.mTitle)) {
                topBar.setTitle(webViewExtra.mTitle);
            }
        }
        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果可以回退，那么回退
                if (!webFragment.goBack()) {
                    SubjectDetailActivity.this.finish();
                }
            }
        });
        topBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this call returns false, the error_network string is shown as a toast and
                // shareCurrentPage is not called.
                if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                    ToastUtils.show(BaseApplication.a().getResources().getString(R.string.error_network));
                    return;
                }
                // Asks the page for its share data; the dialog itself is opened later, from
                // onShare.
                webFragment.shareCurrentPage();
            }
        });
    }

    private TryMakeupScriptHandler postDataListener =
            new TryMakeupScriptHandler();
    private EmptyWebViewCallback webCommandListener = new EmptyWebViewCallback() {

        @Override
        public void onShare(String title, String desc, final String url, String pic, final com.obtelio.webview.listener.MTCommandScriptListener.ShareCallback callback) {
            super.onShare(title, desc, url, pic, callback);

            // Counted every time the page requests a share, before any platform is chosen.
            TryMakeupStatistics.shareStats.onShareClick(subjectId);

            shareInfo = ShareParams.ShareParamsBuilder.ofTitleContentLinkUrl(
                    title, desc, url, pic
            );

            // The first flag is true only when the page supplied a non-empty link URL.
            List<com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform> platforms =
                    com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager.getInstance().filterPlatforms(!TextUtils.isEmpty(url), true);

            if (sharePanel == null) {
                // isDestroyed exists only from API 17, so older devices skip this check; on newer
                // ones, no dialog is built for a destroyed activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                // Built once and reused. Its click listener reads the shareInfo field at click
                // time, so a later onShare call changes what gets shared, and later calls only
                // replace the platform list.
                sharePanel = new ShareDialog.Builder(SubjectDetailActivity.this)
                        .setPlatforms(platforms)
                        .setOnPlatformClickListener(new ShareDialog.Builder.OnPlatformClickListener() {
                            @Override
                            public void onPlatformClick(com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform platform) {
                                // A click for which isFastClick(500) returns true is ignored
                                // completely: nothing is recorded or shared.
                                if (isFastClick(500)) {
                                    return;
                                }
                                if (callback != null) {
                                    // Success is reported to the page as soon as a platform is
                                    // clicked, not after the share completes.
                                    callback.onShareSuccess(platform.getPlatformName());
                                }
                                com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics.record(module, platform);

                                // If the ShareFragment is not attached, the click is still
                                // recorded and reported, but nothing is shared.
                                if (shareDialog != null && shareDialog.isAdded()) {
                                    shareDialog.shareTextWithTitleAndDesc(platform,
                                            shareInfo.getShareTitle(), shareInfo.getShareContent(),
                                            shareInfo.getLinkUrl(), shareInfo.getImageUrl());
                                }
                            }
                        }).create();
            } else {
                sharePanel.setPlatforms(platforms);
            }
            try {
                // Any exception from showing the dialog is printed and swallowed, so a failed show
                // does not end the activity.
                sharePanel.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void initShareDialog() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the ShareFragment under this
        // tag, so finding it stops a second one from being added.
        shareDialog = (ShareFragment) fm.findFragmentByTag(module.name());
        if (shareDialog != null) {
            return;
        }
        shareDialog = ShareFragment.newInstance(module);

        FragmentTransaction ft = fm.beginTransaction();
        // Add ShareFragment
        ft.add(shareDialog, module.name());
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to both fragments, since either one may have started the activity
        // that returned; each is null-checked because setup may not have created it.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web page history first, and closes the activity only when there
        // is no page to go back to.
        if (webFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_makeup_subject_activity);

        initWebView(savedInstanceState);
        initTopBar();
        initShareDialog();
        // Registered for the activity's lifetime; removed again in onDestroy.
        MakeupPostDataScript.addListener(postDataListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a panel that is still showing keeps its window from outliving the activity.
        if (sharePanel != null && sharePanel.isShowing()) {
            sharePanel.dismiss();
        }
        MakeupPostDataScript.removeListener(postDataListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareDialog != null) {
            // Lets the ShareFragment handle intents delivered back to this activity while it stays
            // open.
            shareDialog.handleIntent(intent);
        }
    }
}
