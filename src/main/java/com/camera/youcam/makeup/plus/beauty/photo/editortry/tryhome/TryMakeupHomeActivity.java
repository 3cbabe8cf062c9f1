/*
 * Runs a home screen for trying makeup. On creation it builds a banner carousel, entrance buttons,
 * a subject carousel, a horizontal hot-product strip, a brand grid and a tabbed pager of category
 * fragments, and keeps the header sections hidden until data arrives. TryMakeupPresenter feeds
 * data back through the View callbacks: cached data first through showCachedData, then a network
 * load through showData when the pull time has expired or the user refreshes. Both paths end in
 * bindMainBean, which fills each section and shows or hides it. Exposure reporting runs through
 * reportVisibleItems, which reads visibility flags from TryHomeNestedLayout. EventBus events drop
 * single brands or products from the shared lists.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Subject;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryHomeCategoryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryMakeupBanner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AiAssistantLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.MTSwipeRefreshLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.CardBannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.BannerIndicatorBinder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator2;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MakeupLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MakeupMainGridLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.IdHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.ProductIdHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductExposureTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.TryMakeupColorCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.analytics.TryColorAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.TryMakeupListActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.adapter.TryMakeupBannerAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.adapter.BrandAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.adapter.ProductAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.adapter.SubjectBannerAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean.TryMakeupMainBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.CategoryFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.store.TryMakeupHomePrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.widget.CategoryIndicatorController;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.widget.TryHomeNestedLayout;
import com.obtelio.schemetransfer.SchemeTransfer;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page tag "tryon_homepage" names this screen for the analytics library. The presenter drives
 * the screen through the TryMakeupContract.View callbacks onError, showCachedData and showData.
 */
@TeemoPage("tryon_homepage")
public class TryMakeupHomeActivity extends MTBaseActivity implements View.OnClickListener, TryMakeupContract.View {

    private static final String TAG = "TryMakeupHomeActivity";
    private MTSwipeRefreshLayout swipeRefreshLayout;
    private View netErrorView;

    private MDTopBarView topBar;

    private TryHomeNestedLayout nestedLayout;

    private RecyclerView hotList;

    private RecyclerView brandList;

    private BannerView bannerView;

    private MagicIndicator bannerIndicator;

    private CardBannerView subjectBannerView;

    private CategoryIndicatorController categoryTabHelper;
    private ViewPager categoryPager;

    /**
     * Created on first use and then cleared and refilled rather than replaced. The adapter built
     * on first bind can therefore be refreshed later with notifyDataSetChanged. Click and event
     * handlers index into these same lists.
     */
    private List<TryMakeupBanner> banners;
    private List<Brand> brands;
    private List<Product> products;
    private BrandAdapter brandAdapter;
    private ProductAdapter productAdapter;
    private CategoryPagerAdapter categoryPagerAdapter;
    private MakeupLinearLayoutManager linearLayoutManager;

    /**
     * Becomes true once any bound data had content, and nothing sets it back to false. It decides
     * whether a network failure swaps the whole screen for the error view or leaves existing
     * content on screen.
     */
    private boolean dataLoaded = false;
    /**
     * Set in onPause and cleared at the end of onResume. Exposure is therefore re-reported only
     * when the screen comes back from a pause, not on the first resume after onCreate.
     */
    public boolean wasPaused = false;

    /**
     * Backing list for CategoryPagerAdapter; the adapter's count and items come straight from it.
     * setCategories rebuilds it with fresh fragment instances.
     */
    private List<CategoryFragment> categoryFragments = new ArrayList<>();
    /**
     * hotVisible lets scroll-idle events on the hot list report exposure, and bannerVisible lets
     * banner page changes report exposure. Both are set by reportVisibleItems and cleared by
     * resetScrollState. categoryReported is only ever set to true, so the selected category is
     * reported at most once per activity instance.
     */
    private boolean hotVisible = false;
    private boolean bannerVisible = false;
    private boolean categoryReported = false;

    private EventSubscriber eventSubscriber = new EventSubscriber();
    /**
     * Receives the fully visible hot products from reportHotExposure. It is cleared in
     * resetScrollState so a resumed screen starts a fresh exposure round.
     */
    private ProductExposureTracker productExposureTracker = new ProductExposureTracker();

    private View headerEntranceRoot;
    private View brandRoot;
    private View hotRoot;
    private View subjectRoot;

    public static void start(Activity activity) {
        Intent intent = createIntent(activity);
        activity.startActivity(intent);
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP makes Android reuse an existing instance of this activity
     * in the task and drop any activities above it, instead of stacking a second copy.
     */
    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, TryMakeupHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    private TryMakeupPresenter presenter;

    /**
     * A touch-driven refresh on the swipe layout re-runs exposure reporting for whatever is on
     * screen at that moment.
     */
    private MTSwipeRefreshLayout.OnTouchRefreshCallback touchRefreshCallback = new MTSwipeRefreshLayout.OnTouchRefreshCallback() {
        @Override
        public void onTouchRefresh() {
            reportVisibleItems();
        }
    };

    /**
     * Each tab selection reports a category click with the category id. A null category is
     * ignored.
     */
    private CategoryIndicatorController.OnCategorySelectedListener categoryTabListener = new CategoryIndicatorController.OnCategorySelectedListener() {
        @Override
        public void categorySelected(TryHomeCategoryBean category) {
            if (category != null) {
                TryMakeupStatistics.CategoryAnalytics.reportClick(category.getCategoryId());
            }
        }
    };

    /**
     * When com.meitu.library.util.e.a_2.a returns false for the application context, the error
     * state is shown and no request is made. Otherwise any error view is hidden and the presenter
     * loads fresh data.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!com.meitu.library.util.e.a_2.a(getApplicationContext())) {
                showNetworkErrorState();
                return;
            }
            hideNetworkError();
            presenter.loadData();
        }
    };

    /**
     * Returning true blocks the pull-to-refresh gesture. Any child other than the nested layout
     * always blocks it. For the nested layout, refresh is allowed only when scrollY is exactly 0:
     * at scrollY 120 this returns true and the drag scrolls content instead.
     */
    private SwipeRefreshLayout.OnChildScrollUpCallback childScrollUpCallback = new SwipeRefreshLayout.OnChildScrollUpCallback() {
        @Override
        public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
            if (child instanceof TryHomeNestedLayout) {
                TryHomeNestedLayout nestedLayout = (TryHomeNestedLayout) child;
                Debug.a(TAG, "target ScrollY  " + nestedLayout.getScrollY());
                return nestedLayout.getScrollY() != 0;
            }
            return true;
        }
    };

    private TryHomeNestedLayout.NestedScrollListener nestedScrollListener = new TryHomeNestedLayout.NestedScrollListener() {

        // When nested scrolling settles, every category fragment whose user-visible hint is false,
        // meaning it is not the current page, is scrolled back to its top. Null entries are
        // skipped.
        @Override
        public void onNestedStopped() {
            for (CategoryFragment fragment : categoryFragments) {
                if (fragment != null && !fragment.getUserVisibleHint()) {
                    fragment.scrollToTop();
                }
            }
        }

        @Override
        public void onScrollStopped() {
            reportVisibleItems();
        }
    };

    /**
     * Exposure for the hot strip is reported only once the horizontal scroll comes to rest and the
     * strip was last seen on screen.
     */
    private RecyclerView.OnScrollListener hotScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && hotVisible) {
                reportHotExposure();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The subscriber is registered before any data can arrive. The
        // presenter must exist before loadData uses it, and initViews must find the views before
        // bindListeners attaches listeners to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_makeup_home_activity);
        EventBus.getDefault().register(eventSubscriber);
        presenter = new TryMakeupPresenter(this);
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * Looks up every section and sets up its layout. All header sections are hidden at the end, so
     * nothing empty shows before bindMainBean decides what is visible.
     */
    private void initViews() {
        topBar = findViewById(R.id.try_makeup_home_titlebar);
        useImmersiveMode(topBar);
        netErrorView = findViewById(R.id.net_error_view);
        swipeRefreshLayout = findViewById(R.id.try_makeup_home_srl);
        nestedLayout = findViewById(R.id.try_makeup_home_nll);
        bannerView = findViewById(R.id.try_makeup_home_banner);
        bannerIndicator = findViewById(R.id.try_makeup_home_banner_indicator);
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        // Multiplying before dividing keeps integer precision. If j() returned 1080, the height
        // would be 1080 * 320 / 750 = 345600 / 750 = 460 after truncation.
        params.height = com.meitu.library.util.c.a_2.j() * 320 / 750;
        bannerView.setLayoutParams(params);
        headerEntranceRoot = findViewById(R.id.try_makeup_home_header_entrance_root);

        findViewById(R.id.try_makeup_home_entrance_try_color_rl).setOnClickListener(this);
        findViewById(R.id.try_makeup_home_entrance_ai_assistant_rl).setOnClickListener(this);

        hotRoot = findViewById(R.id.try_makeup_home_header_hot_root);
        hotList = findViewById(R.id.try_makeup_home_hot_list);
        // Turning off nested scrolling keeps these inner lists from dispatching nested scroll
        // events to the surrounding nested layout.
        hotList.setNestedScrollingEnabled(false);
        linearLayoutManager = new MakeupLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotList.setLayoutManager(linearLayoutManager);

        brandRoot = findViewById(R.id.try_makeup_home_header_brand_root);
        brandList = findViewById(R.id.try_makeup_home_brand_list);
        brandList.setNestedScrollingEnabled(false);
        // The brand grid lays out four brands per row. A vertical divider decoration with edges
        // included draws the try_makeup_brand_divider drawable.
        MakeupMainGridLayoutManager brandLayoutManager = new MakeupMainGridLayoutManager(this, 4);
        brandList.setLayoutManager(brandLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setIncludeEdges(true);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.try_makeup_brand_divider));
        brandList.addItemDecoration(dividerItemDecoration);

        subjectRoot = findViewById(R.id.try_makeup_home_header_subject_root);
        subjectBannerView = findViewById(R.id.try_makeup_home_subject);
        params = subjectBannerView.getLayoutParams();
        // Float arithmetic, then truncation, then an added b(10.0F) term. With j() at 1080 the
        // first part is 1080 * 332 / 750 = 478.08, so 478.
        params.height = (int) (com.meitu.library.util.c.a_2.j() * 332.0F / 750.0F)
                + com.meitu.library.util.c.a_2.b(10.0F);
        subjectBannerView.setLayoutParams(params);
        subjectBannerView.setPageMargin(com.meitu.library.util.c.a_2.b(8.0F));

        MagicIndicator categoryTabs = findViewById(R.id.try_makeup_home_category_mi);
        categoryPager = findViewById(R.id.try_makeup_home_category_vp);

        // The pager adapter reads categoryFragments, which stays empty until setCategories fills
        // it. The tabs are tied to the pager both by CategoryIndicatorController and by
        // ViewPagerHelper.bind.
        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        categoryPager.setAdapter(categoryPagerAdapter);
        categoryTabHelper = new CategoryIndicatorController(categoryTabs, categoryPager);
        ViewPagerHelper.bind(categoryTabs, categoryPager);

        findViewById(R.id.tv_try_makeup_all_hot).setOnClickListener(this);
        findViewById(R.id.tv_try_makeup_all_brand).setOnClickListener(this);
        findViewById(R.id.tv_try_makeup_all_recommend).setOnClickListener(this);

        // 先隐藏头部view
        bannerView.setVisibility(View.GONE);
        setViewVisible(headerEntranceRoot, false);
        setViewVisible(subjectRoot, false);
        setViewVisible(brandRoot, false);
        setViewVisible(hotRoot, false);
    }

    /**
     * Both the top bar itself and its left view route to onClick, which tells them apart by view
     * id.
     */
    private void bindListeners() {
        netErrorView.setOnClickListener(this);
        topBar.setOnLeftClickListener(this);
        topBar.setOnClickListener(this);
        categoryTabHelper.setCategoryListener(categoryTabListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setOnChildScrollUpCallback(childScrollUpCallback);
        swipeRefreshLayout.setTouchCallbck(touchRefreshCallback);
        nestedLayout.setNestedScrollListener(nestedScrollListener);
        hotList.addOnScrollListener(hotScrollListener);
    }

    /**
     * Only the cached data is requested here. showCachedData then decides whether a network load
     * follows.
     */
    private void loadData() {
        presenter.loadCachedData();
    }

    /**
     * Always stops the refresh spinner. The full-screen error view replaces the refresh layout
     * only while nothing has been loaded; once content exists, it stays visible.
     */
    private void showNetworkErrorState() {
        showNetworkError();
        swipeRefreshLayout.setRefreshing(false);
        if (!dataLoaded) {
            netErrorView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void hideNetworkError() {
        netErrorView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    // 上报流行单品
    private void reportHotExposure() {
        if (ListUtils.isEmpty(products)) {
            return;
        }
        int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return;
        }
        List<Product> visibleProducts = new ArrayList<>();
        last = Math.min(last, products.size() - 1);
        for (int i = first; i <= last; i++) {
            visibleProducts.add(products.get(i));
        }
        productExposureTracker.update(visibleProducts, "");
    }

    // 上报banner曝光
    private void reportBannerExposure() {
        if (ListUtils.isEmpty(banners)) {
            return;
        }
        int position = bannerView.getCurrentPosition();
        if (position > -1 && position < banners.size()) {
            TryMakeupStatistics.BannerAnalytics.reportExposure(String.valueOf(banners.get(position).getId()));
        }
    }

    /**
     * 请求发生错误
     */
    @Override
    public void onError() {
        // Shows the network error toast and stops the spinner. Content and the error view are left
        // as they are.
        ToastUtils.show(R.string.error_network);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 展示缓存数据, 并决定是否刷新数据
     *
     * @param cachedBean 缓存数据, 可能为null
     */
    @Override
    public void showCachedData(TryMakeupMainBean cachedBean) {
        mainBean = cachedBean;
        if (mainBean != null) {
            if (hasContent(mainBean)) {
                bindMainBean();
                dataLoaded = true;
            }
        } else {
            if (!com.meitu.library.util.e.a_2.a(getApplicationContext())) {
                showNetworkErrorState();
                return;
            }
        }
        if (TryMakeupHomePrefs.isPullTimeExpired()) {
            swipeRefreshLayout.setRefreshing(true);
            presenter.loadData();
        } else if (dataLoaded) {
            nestedLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportVisibleItems();
                }
            }, 200L);
        }
    }

    /**
     * An empty or null list hides both the carousel and its indicator. A single banner shows no
     * indicator. For two or more, an indicator is built with one dot per banner and bound to the
     * carousel. A new adapter is set and the carousel restarted on every call.
     */
    public void setBanners(List<TryMakeupBanner> paramBanners) {
        if (ListUtils.isEmpty(paramBanners)) {
            bannerView.setVisibility(View.GONE);
            bannerIndicator.setVisibility(View.GONE);
        } else {
            if (banners == null) {
                banners = new ArrayList<>();
            }
            banners.clear();
            banners.addAll(paramBanners);
            bannerView.setVisibility(View.VISIBLE);
            if (paramBanners.size() == 1) {
                bannerIndicator.setVisibility(View.GONE);
            } else {
                bannerIndicator.setVisibility(View.VISIBLE);
                IndicatorNavigator2 navigator2 = new IndicatorNavigator2.IndicatorNavigatorBuilder(this)
                        .spacing(com.meitu.library.util.c.a_2.b(6.0F))
                        .count(banners.size())
                        .selectedDrawable((getResources().getDrawable(R.drawable.banner_point_select)))
                        .unselectedDrawable((getResources().getDrawable(R.drawable.banner_point_unselect)))
                        .build();
                bannerIndicator.setNavigator(navigator2);
                BannerIndicatorBinder.bind(bannerIndicator, bannerView);
            }
            // Clicks outside the list bounds and null entries are ignored. An http or https URL
            // opens the in-app web view. A URL starting with "mtec" goes to SchemeTransfer.
            // Anything else is opened with ACTION_VIEW. Exceptions from parsing or starting the
            // activity, such as a null URL or no matching handler, are caught and printed.
            TryMakeupBannerAdapter adapter = new TryMakeupBannerAdapter(banners, new TryMakeupBannerAdapter.BannerListener() {
                @Override
                public void onBannerClick(int position) {
                    if (position >= 0 && banners.size() > position) {
                        TryMakeupBanner banner = banners.get(position);
                        if (banner == null) {// 无效
                            return;
                        }
                        // banner 点击
                        TryMakeupStatistics.BannerAnalytics.reportClick(String.valueOf(banner.getId()));
                        String url = banner.getUrl();
                        if (URLUtil.isNetworkUrl(url)) {
                            // 如果是网址，则跳转到webview
                            CommonWebViewExtra commonWebViewExtra = new CommonWebViewExtra();
                            commonWebViewExtra.mUrl = url;
                            Intent intent = AppModuleBridge.getCommonWebIntent((Context) TryMakeupHomeActivity.this, commonWebViewExtra);
                            startActivity(intent);
                        } else {
                            try {
                                Uri uri = Uri.parse(url);
                                if (url.startsWith("mtec")) {
                                    SchemeTransfer.getInstance().handle(TryMakeupHomeActivity.this, uri);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onBannerSelected(int position) {
                    // Page changes count as exposure only while reportVisibleItems last found the
                    // banner on screen.
                    if (bannerVisible) {
                        TryMakeupStatistics.BannerAnalytics.reportExposure(String.valueOf(banners.get(position).getId()));
                    }
                }
            });
            bannerView.setAdapter(adapter);
            bannerView.start();
        }
    }

    /**
     * Scrolls every category fragment to its top, then scrolls the nested layout by minus its
     * scrollY so it ends at 0. Exposure is reported 500 ms later so the smooth scroll can finish
     * first.
     */
    public void backToTop() {
        for (CategoryFragment fragment : categoryFragments) {
            if (fragment != null) {
                fragment.scrollToTop();
            }
        }
        nestedLayout.smoothScrollContent(nestedLayout.getScrollY(), -nestedLayout.getScrollY());

        nestedLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportVisibleItems();
            }
        }, 500L);
    }

    /**
     * 显示数据
     *
     * @param bean 首页数据
     */
    @Override
    public void showData(@NonNull TryMakeupMainBean bean) {
        mainBean = bean;
        bindMainBean();
        if (hasContent(mainBean)) {
            dataLoaded = true;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private TryMakeupMainBean mainBean;

    /**
     * Does nothing when no bean is set. Each setter shows its own section when it gets data and
     * hides it otherwise, so a rebind reflects the latest bean fully.
     */
    private void bindMainBean() {
        if (mainBean == null) {
            return;
        }
        setBanners(mainBean.getBanner());
        updateHeaderEntranceVisibility();
        setSubjects(mainBean.getSubject());
        setBrands(mainBean.getBrand());
        setProducts(mainBean.getHot());
        setCategories(mainBean.getCategories());
    }

    /**
     * True as soon as any one of the hot, brand, banner, subject or category lists is non-empty. A
     * bean with all five empty or null counts as no content.
     */
    private boolean hasContent(TryMakeupMainBean bean) {
        if (bean == null) {
            return false;
        }
        if (!ListUtils.isEmpty(bean.getHot())) {
            return true;
        }
        if (!ListUtils.isEmpty(bean.getBrand())) {
            return true;
        }
        if (!ListUtils.isEmpty(bean.getBanner())) {
            return true;
        }
        if (!ListUtils.isEmpty(bean.getSubject())) {
            return true;
        }
        if (!ListUtils.isEmpty(bean.getCategories())) {
            return true;
        }
        return false;
    }

    /**
     * Needs at least three subjects to show the carousel; with two or fewer the section is hidden
     * and paused. At most eight are shown: a list of 10 is cut to a subList view of its first 8.
     */
    public void setSubjects(List<Subject> paramSubjects) {
        if (paramSubjects == null || paramSubjects.size() <= 2) {
            // 为空或不多于两个，需要隐藏
            setViewVisible(subjectRoot, false);
            subjectBannerView.pause();
        } else {
            if (paramSubjects.size() > 8) {
                paramSubjects = paramSubjects.subList(0, 8);
            }
            subjectBannerView.setAdapter(new SubjectBannerAdapter(subjectBannerView, paramSubjects));
            setViewVisible(subjectRoot, true);
            subjectBannerView.start();
        }
    }

    /**
     * The entrance row is shown only when AppSwitch.isEntranceEnabled returns true, checked again
     * on every bind.
     */
    public void updateHeaderEntranceVisibility() {
        boolean show = AppSwitch.isEntranceEnabled();
        setViewVisible(headerEntranceRoot, show);
    }

    /**
     * The adapter and its click listener are created on the first non-empty call; later calls
     * refill the list and notify the adapter. A brand click launches TryMakeupLauncher with the
     * brand id and fixed -1L and "" arguments, then reports a click.
     */
    public void setBrands(List<Brand> paramBrands) {
        if (!ListUtils.isEmpty(paramBrands)) {
            setViewVisible(brandRoot, true);
            if (brands == null) {
                brands = new ArrayList<>();
            }
            brands.clear();
            brands.addAll(paramBrands);

            if (brandAdapter == null) {
                brandAdapter = new BrandAdapter(brands);
                brandAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (position < 0 || position >= brands.size()) {
                            return;
                        }
                        String brandId = String.valueOf(brands.get(position).getBrand_id());
                        TryMakeupLauncher.launch(TryMakeupHomeActivity.this, brandId, -1L, "", -1L);
                        TryMakeupStatistics.BrandProductAnalytics.reportClick("");
                    }
                });
                brandList.setAdapter(brandAdapter);
            } else {
                brandAdapter.notifyDataSetChanged();
            }
        } else {
            // 隐藏
            setViewVisible(brandRoot, false);
        }
    }

    /**
     * Clearing the flags and the tracker means the next reportVisibleItems counts everything on
     * screen as a new exposure.
     */
    public void resetScrollState() {
        hotVisible = false;
        bannerVisible = false;
        productExposureTracker.clear();
    }

    /**
     * Same lazy-adapter pattern as setBrands. A product click reports the product id and launches
     * TryMakeupLauncher with its brand id and id. Out-of-range positions and null products are
     * ignored.
     */
    public void setProducts(List<Product> paramProducts) {
        if (!ListUtils.isEmpty(paramProducts)) {
            setViewVisible(hotRoot, true);
            if (products == null) {
                products = new ArrayList<>();
            }
            products.clear();
            products.addAll(paramProducts);

            if (productAdapter == null) {
                productAdapter = new ProductAdapter(products);
                hotList.setAdapter(productAdapter);
                productAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (position < 0 || position >= products.size()) {
                            return;
                        }
                        Product product = products.get(position);
                        if (product == null) {
                            return;
                        }
                        TryMakeupStatistics.BrandProductAnalytics.reportClick(null, "", product.getProduct_id());
                        TryMakeupLauncher.launch(TryMakeupHomeActivity.this, product.getBrand_id(), product.getId(), null, -1L);
                    }
                });
            } else {
                productAdapter.notifyDataSetChanged();
            }
        } else {
            // 没有产品数据， 需要隐藏
            setViewVisible(hotRoot, false);
        }
    }

    /**
     * Each boolean is one mask tested against the nested layout's visible flags. The hot and
     * banner results are stored so that later scroll and page-change events know whether to
     * report. The category tab is reported once per instance. Product exposure inside the category
     * is passed to whichever fragment the pager marked as current.
     */
    public void reportVisibleItems() {
        int flags = nestedLayout.getVisibleFlags();
        boolean showBanner = nestedLayout.hasFlag(flags, 16777216);
        boolean showHot = nestedLayout.hasFlag(flags, 65536);
        boolean showCategory = nestedLayout.hasFlag(flags, 16);
        boolean showCategoryItems = nestedLayout.hasFlag(flags, 1);

        Debug.a(TAG, "showBanner    " + showBanner + "  showHot  " + showHot);

        if (showHot) {
            hotVisible = true;
            reportHotExposure();
        } else {
            hotVisible = false;
        }

        if (showBanner) {
            bannerVisible = true;
            reportBannerExposure();
        } else {
            bannerVisible = false;
        }
        if (showCategory) {
            if (!categoryReported && categoryTabHelper != null) {
                categoryReported = true;
                TryHomeCategoryBean bean = categoryTabHelper.getSelectedCategory();
                if (bean != null) {
                    TryMakeupStatistics.CategoryAnalytics.reportClick(bean.getCategoryId());
                }
            }
        }
        if (showCategoryItems) {
            CategoryFragment fragment = categoryPagerAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.reportVisibleProducts();
            }
        }
    }

    /**
     * An empty or null list leaves the existing tabs and fragments in place. Each category gets a
     * new fragment; a null bean or empty id becomes "". The offscreen limit keeps every page
     * alive, so 5 categories give a limit of 4; ViewPager raises values below 1 to 1.
     */
    public void setCategories(List<TryHomeCategoryBean> categories) {
        if (!ListUtils.isEmpty(categories)) {
            categoryTabHelper.setCategories(categories);

            categoryFragments.clear();
            for (int i = 0, size = categories.size(); i < size; i++) {
                TryHomeCategoryBean bean = categories.get(i);
                String id = "";
                if (bean != null) {
                    id = bean.getCategoryId();
                }
                if (TextUtils.isEmpty(id)) {
                    id = "";
                }
                CategoryFragment fragment = CategoryFragment.newInstance(id);
                categoryFragments.add(fragment);
            }

            categoryPagerAdapter.notifyDataSetChanged();
            categoryPager.setOffscreenPageLimit(categories.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        // When isFastClick(300) returns true the click is dropped, so rapid taps do not start
        // screens twice.
        if (isFastClick(300)) {
            return;
        }
        int id = v.getId();
        // A tap on the title bar scrolls everything back to the top. Its left view, by id, closes
        // the screen.
        int top = R.id.try_makeup_home_titlebar;
        if (v.getId() == top) {
            backToTop();
        } else if (id == R.id.top_bar_left_v) {
            finish();
        } else if (id == R.id.net_error_view) {
            // 显示加载动画
            swipeRefreshLayout.setRefreshing(true);
            presenter.loadData();
        } else if (id == R.id.tv_try_makeup_all_hot) {  // 点击更多流行单品
            // The three "all" buttons each report an entrance click and pass 0, 1 or 3 to
            // TryMakeupListActivity.start.
            TryMakeupStatistics.EntranceAnalytics.reportClick("");
            TryMakeupListActivity.start(this, 0);
        } else if (id == R.id.tv_try_makeup_all_brand) {  // 点击热门品牌的更多

            TryMakeupStatistics.EntranceAnalytics.reportClick("");
            TryMakeupListActivity.start(this, 1);
        } else if (id == R.id.tv_try_makeup_all_recommend) {  // 更多推荐
            TryMakeupStatistics.EntranceAnalytics.reportClick("");
            TryMakeupListActivity.start(this, 3);
        } else if (id == R.id.try_makeup_home_entrance_try_color_rl) { // 虚拟试妆的跳转
            // Opens the color camera with a fresh CameraExtra and logs the tool click with empty
            // arguments.
            TryMakeupColorCameraActivity.start(this, new CameraExtra());
            TryColorAnalytics.ToolAnalytics.logTryImdClick("", "");
        } else if (id == R.id.try_makeup_home_entrance_ai_assistant_rl) {
            AiAssistantLauncher.startAssistantHome(this, "", -1);
        }

    }

    @Override
    protected void onDestroy() {
        // Releases both carousels and unregisters the subscriber so EventBus no longer calls into
        // this finished activity.
        super.onDestroy();
        bannerView.release();
        subjectBannerView.release();
        EventBus.getDefault().unregister(eventSubscriber);
    }

    @Override
    protected void onPause() {
        // Stops carousel auto-play while the screen is hidden and records the pause for onResume.
        super.onPause();
        bannerView.pause();
        subjectBannerView.pause();
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        // Restarts the carousels on every resume, and re-runs exposure only after a real pause.
        super.onResume();
        bannerView.start();
        subjectBannerView.start();
        if (wasPaused) {
            resetScrollState();
            reportVisibleItems();
        }
        wasPaused = false;
    }

    /**
     * POSITION_NONE makes ViewPager drop and re-query every page on notifyDataSetChanged. Because
     * getItemId returns each fragment's hashCode, FragmentPagerAdapter tags the new instances from
     * setCategories differently, so it adds them instead of reusing fragments from the old list.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        private CategoryFragment currentFragment;

        CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public CategoryFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            return categoryFragments.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers the page ViewPager treats as current, so reportVisibleItems can ask that
            // fragment to report its products.
            currentFragment = (CategoryFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return categoryFragments.get(position);

        }
        @Override
        public long getItemId(int position) {
            return categoryFragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Registered with EventBus in onCreate and unregistered in onDestroy. Both handlers run on the
     * main thread, so they can change the lists and adapters directly.
     */
    private class EventSubscriber {

        // 移除对应的品牌
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ProductIdHolder holder) {
            if (ListUtils.isEmpty(brands)) {
                return;
            }
            for (int i = 0, size = brands.size(); i < size; i++) {
                if (brands.get(i).getBrand_id() == holder.productId) {
                    brandAdapter.notifyItemRemoved(i);
                    brands.remove(i);
                    brandAdapter.notifyItemRangeChanged(i, brands.size());
                    break;
                }
            }
        }


        // 移除对应的流行单品
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(IdHolder holder) {
            long id = holder.getId();
            if (id <= 0) {
                return;
            }
            if (!ListUtils.isEmpty(products)) {
                for (int i = 0, size = products.size(); i < size; i++) {
                    if (products.get(i).getId() == id) {
                        products.remove(i);
                        productAdapter.notifyItemRemoved(i);
                        if (i != size - 1) {
                            productAdapter.notifyItemRangeChanged(i, size - i);
                        }
                        break;
                    }
                }
                setViewVisible(hotRoot, !products.isEmpty());
            }
        }


    }
}
