/*
 * Shows a product's detail page in a web view fragment, framed by a transparent top bar, with
 * sharing and try-on entry points. onCreate reads the TryMakeupDetailExtra from the intent, builds
 * the page URL from it, and adds the web view and a headless share fragment. It also registers a
 * script handler and an EventBus receiver, and onDestroy removes both. When the page posts product
 * details, the handler stores them in the background and posts a ProductHolder; the receiver then
 * puts the product name in the top bar and, outside tool mode, shows the share button. Scrolling
 * the page fades in the bar's title and line over one top-bar height.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryOnBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.trymakeup.TryMakeupDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript.MakeupPostDataScript;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.EmptyWebViewCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.WebViewFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.api.TryMakeupApi;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.ProductHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.obtelio.webview.listener.MTCommandScriptListener;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.a.b_2;
import com.meitu.library.util.e.a_2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TeemoPage("tryon_productpage")
public class TryMakeupProductDetailActivity extends MTBaseActivity {
    /**
     * Copied from the extra in initWebView; while true, onProductLoaded leaves the share button
     * hidden.
     */
    private boolean toolMode;
    private MDTopBarView topBar;
    private WebViewFragment webViewFragment;
    private CommonWebViewExtra webViewExtra;
    /**
     * Set by onProductLoaded, so it stays null until the page has posted its detail; it is passed
     * to the share statistics.
     */
    private String productId;
    /**
     * Pixel height of the top bar layout, used as the scroll distance over which the title and
     * line fade from 0 to 1.
     */
    private int topBarHeight;
    private ShareFragment shareFragment;
    /**
     * Rebuilt on every share request and read by the platform click listener at click time, so a
     * dialog that is created once still shares the latest page data.
     */
    private ShareParams shareData;
    /**
     * Created on the first share and reused afterwards; later requests only refresh its platform
     * list.
     */
    private ShareDialog shareDialog;
    /**
     * Its name is also the tag used to find an existing share fragment after the activity is
     * re-created.
     */
    private SharePlatformStatistics.Module statisticsModule = SharePlatformStatistics.Module.TRY_PRODUCT;
    /**
     * Added to MakeupPostDataScript in onCreate and removed in onDestroy.
     */
    private TryMakeupScriptHandler scriptHandler = new TryMakeupScriptHandler();
    private TryMakeupDetailExtra detailExtra;
    /**
     * Registered on the default EventBus in onCreate and unregistered in onDestroy.
     */
    private TryOnEventReceiver eventReceiver = new TryOnEventReceiver();

    /**
     * Gets ProductHolder events on the main thread, including those posted from the script
     * handler's background load, and forwards only non-null products to onProductLoaded, which
     * touches views.
     */
    private class TryOnEventReceiver {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ProductHolder holder) {
            if (holder == null) {
                return;
            }
            if (holder.getProduct() == null) {
                return;
            }
            onProductLoaded(holder.getProduct());
        }
    }

    public static void start(Activity activity, TryMakeupDetailExtra detailExtra) {
        activity.startActivity(createIntent(activity, detailExtra));
    }

    /**
     * Parcels the extra under its TAG key; onCreate reads it back with the same key.
     */
    public static Intent createIntent(Activity activity, TryMakeupDetailExtra detailExtra) {
        Intent intent = new Intent(activity, TryMakeupProductDetailActivity.class);
        intent.putExtra(TryMakeupDetailExtra.TAG, detailExtra);
        return intent;
    }

    /**
     * On first creation, builds the URL from the extra and adds a new WebViewFragment. After a
     * restore, it reuses the fragment that the manager re-created under WebViewFragment.TAG and
     * only sets the listener again.
     */
    private void initWebView(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            webViewExtra = new CommonWebViewExtra();
            webViewExtra.mFrom = "product_detail ";
            webViewExtra.mTitle = getString(R.string.makeup_miji_detail);
            // Without an extra there is no product to show, so the activity finishes and no
            // fragment is added.
            if (detailExtra == null) {
                finish();
                return;
            } else {
                toolMode = detailExtra.isToolMode;
                // The id is turned into a string by concatenation (a numeric id 123 becomes
                // "123"); the colour id, the hide-button flag and tool mode are passed through to
                // the URL builder.
                String url = TryMakeupApi.buildUrlWithParams("" + detailExtra.productId, detailExtra.colorId, detailExtra.hideButton, toolMode);
                webViewExtra.mUrl = url;
            }
            webViewFragment = WebViewFragment.newInstance(webViewExtra);
            webViewFragment.setListener(webViewListener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.try_makeup_product_detail_fragment, webViewFragment, WebViewFragment.TAG);
            // Commits even if state was already saved, accepting that this transaction may be lost
            // on restore.
            transaction.commitAllowingStateLoss();
        } else {
            webViewFragment = (WebViewFragment) fragmentManager.findFragmentByTag(WebViewFragment.TAG);
            webViewFragment.setListener(webViewListener);
        }
    }

    /**
     * Starts the bar transparent, with an empty hidden title and a hidden share button; onScrolled
     * later fades in the title and line, and onProductLoaded fills in the title and shows the
     * button.
     */
    private void initTopBar() {
        topBar = (MDTopBarView) findViewById(R.id.product_detail_topbar);
        useImmersiveMode(topBar);
        ScreenUtils.fitStatusBar(findViewById(R.id.try_makeup_product_detail_fragment));
        topBar.setTitle("");
        topBar.setTitleVisible(false);
        topBar.setLineFade(0.f);
        topBar.setTitleFade(0.f);
        topBar.setBackgroundColor(getResources().getColor(R.color.transet));
        topBar.setRightButtonVisibility(false);
        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow first walks the web view's own history; the activity finishes
                // only when goBack returns false.
                if (!webViewFragment.goBack()) {
                    finish();
                }
            }
        });
        topBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this call returns false, an error_network toast is shown and no share is
                // started.
                if (!a_2.a(BaseApplication.a())) {
                    ToastUtils.show(BaseApplication.a().getResources().getString(R.string.error_network));
                    return;
                } else {
                    webViewFragment.shareCurrentPage();
                }

            }
        });
    }

    /**
     * Order matters here: the extra must be read before initWebView uses it. EventBus registration
     * comes after initTopBar, so onProductLoaded always finds topBar set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_makeup_product_detail_activity);
        detailExtra = getIntent().getParcelableExtra(TryMakeupDetailExtra.TAG);
        initWebView(savedInstanceState);
        MakeupPostDataScript.addListener(scriptHandler);
        initTopBar();
        initShareFragment();
        topBarHeight = getResources().getDimensionPixelOffset(R.dimen.md_top_layout_height);
        EventBus.getDefault().register(eventReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Forwards each new intent to the share fragment when one exists.
        super.onNewIntent(intent);
        if (shareFragment != null) {
            shareFragment.handleIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up the fragment by module name first, so a restored activity reuses the existing
     * instance instead of adding a second one. It is added with no container, so it has no view.
     */
    public void initShareFragment() {
        FragmentManager fm = getSupportFragmentManager();
        shareFragment = (ShareFragment) fm.findFragmentByTag(statisticsModule.name());
        if (shareFragment == null) {
            shareFragment = ShareFragment.newInstance(statisticsModule);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(shareFragment, statisticsModule.name());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Created as a field initializer before onCreate runs, so initWebView can pass it in. Its
     * methods read topBar and topBarHeight, which onCreate sets afterwards.
     */
    private EmptyWebViewCallback webViewListener = new EmptyWebViewCallback() {
        @Override
        public void onScrolled(int l, int t) {
            // The 1.0f factor forces float division. Example: with a 150 px bar, t = 75 gives a
            // fade of 0.5, and any t of 150 or more is clamped to 1 below.
            float fade = 1.0f * t / topBarHeight;
            topBar.setTitleFade(Math.min(1.f, fade));
            topBar.setLineFade(Math.min(1.f, fade));
        }

        @Override
        public void onShare(String title, String text, final String link, String imgUrl, final MTCommandScriptListener.ShareCallback callback) {
            super.onShare(title, text, link, imgUrl, callback);
            TryMakeupStatistics.ShareProductStatistics.onShareClick(productId);
            TryMakeupStatistics.ShareCategoryStatistics.onShareClick(detailExtra.categoryId, productId);
            shareData = ShareParams.ShareParamsBuilder.ofTitleContentLinkUrl(title, text, link, imgUrl);
            // The first flag tells the platform manager whether the page supplied a non-empty
            // link.
            List<SharePlatform> list = SharePlatformManager.getInstance().getSharePlatforms(!TextUtils.isEmpty(link), true);
            if (shareDialog == null) {
                // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older devices the
                // dialog is built without this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) {
                        return;
                    }
                }
                shareDialog = new ShareDialog.Builder(TryMakeupProductDetailActivity.this)
                        .setPlatforms(list)
                        .setOnPlatformClickListener(new ShareDialog.Builder.OnPlatformClickListener() {
                            @Override
                            public void onPlatformClick(SharePlatform platform) {
                                if (isFastClick(500L)) {
                                    return;
                                }
                                // The page's callback is told the share succeeded as soon as a
                                // platform is picked, before the share itself runs.
                                if (callback != null) {
                                    callback.onShareSuccess(platform.getPlatformName());
                                }
                                SharePlatformStatistics.logPlatformClick(statisticsModule, platform);
                                // Shares only while the share fragment is attached; otherwise the
                                // click is still logged but nothing is shared.
                                if (shareFragment != null && shareFragment.isAdded()) {
                                    shareFragment.shareTextWithTitleAndDesc(platform, shareData.getShareTitle(), shareData.getShareContent(), shareData.getLinkUrl(), shareData.getImageUrl());
                                }
                            }
                        })
                        .create();
            } else {
                shareDialog.setPlatforms(list);
            }
            // Any exception from show is printed and swallowed, so a failed show does not end the
            // activity.
            try {
                shareDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The same rule as the back arrow: web history is consumed first, then the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (webViewFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to both fragments, each only when it exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dismisses a showing dialog, then removes both listeners added in onCreate. EventBus would
     * otherwise keep a reference to the receiver, and through it to this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        MakeupPostDataScript.removeListener(scriptHandler);
        EventBus.getDefault().unregister(eventReceiver);
    }

    /**
     * Reached on the main thread through TryOnEventReceiver; it takes the title from the product
     * and stores the product's id for share statistics.
     */
    public void onProductLoaded(Product product) {
        topBar.setTitle(product.getName());
        topBar.setTitleVisible(true);
        productId = product.getProduct_id();
        // the share button stays hidden in tool mode
        if (!toolMode) {
            topBar.setRightButtonVisibility(true);
        }
    }

    /**
     * Looks up the product in the local store by the id the page sent. If none is found, a
     * product_off toast is shown and nothing opens. Otherwise try-on opens with the chosen colour,
     * and the click is logged with an empty second argument.
     */
    public void onTryOn(TryOnBean tryBuyBean) {
        Product product = ProductRepository.findById(tryBuyBean.getProduct_id());
        if (product == null) {
            ToastUtils.show(b_2.d(R.string.product_off));
            return;
        }
        TryMakeupLauncher.launchWithProductColor(this, product, tryBuyBean.getColor_id());
        TryMakeupStatistics.BrandProductAnalytics.onTryOnClick(product.getCategory_id(), "", product.getProduct_id());
    }
}
