/*
 * Shows one brand's banner, logo, name, description and a two-column grid of its products, and
 * launches the try-on flow when a product is tapped. onCreate reads the brand id from the intent,
 * builds the views and header, attaches listeners and asks BrandDetailPresenter to load. The
 * presenter's calls show and dismiss a progress dialog and bind the result. The products list is
 * the instance handed to ProductAdapter, so binding appends to it and refreshes the adapter.
 * Exposure is reported when scrolling settles, after binding and after a pause, while a header
 * scroll listener fades the title in past the header.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.detail;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target.RoundProgressListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MakeupMainGridLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.product.ProductAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductExposureTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.meitu.library.analytics.annotation.TeemoPage;

import java.util.ArrayList;
import java.util.List;

@TeemoPage("tryon_brandpage")
public class TryMakeupBrandDetailActivity extends MTBaseActivity implements View.OnClickListener, BrandDetailContract.Callback {
    /**
     * Set from the intent extra and stays -1 when the extra is missing. That value is still passed
     * to the presenter as a string.
     */
    private long brandId;

    private HeaderFooterRecyclerView recyclerView;
    private ImageView bannerView;
    private TextView nameView;
    private TextView titleView;
    private TextView descriptView;
    private RoundProgressBar progressBar;

    private ImageButton backButton;
    private RelativeLayout expandLayout;

    private ImageView logoView;

    /**
     * Handed to ProductAdapter in initViews; bindBrand changes it in place rather than replacing
     * it.
     */
    private List<Product> products = new ArrayList<>();
    private ProductAdapter adapter;
    private RequestOptions requestOptions = null;
    private ProductExposureTracker exposureHelper = new ProductExposureTracker();
    private CommonAlertDialog loadingDialog;
    private View netErrorView;
    /**
     * Created during field initialization with this activity as its view, so it exists before
     * onCreate runs.
     */
    private BrandDetailPresenter presenter = new BrandDetailPresenter(this);
    private View blackView;

    /**
     * Scroll distance at which the title switches. initViews sets it and adjustHeaderLayout may
     * then reduce it. HeaderScrollListener copies it once when constructed, so its value must be
     * settled before bindListeners runs.
     */
    private int headerHeight;

    /**
     * Uses the same extra key as createIntent and readIntent.
     */
    public static void start(Activity activity, long brandId) {
        Intent intent = new Intent(activity, TryMakeupBrandDetailActivity.class);
        intent.putExtra("EXTRA_BRAND_ID", brandId);
        activity.startActivity(intent);
    }

    /**
     * A null intent leaves brandId at the field default of 0, whereas an intent without the extra
     * gives -1.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            brandId = intent.getLongExtra("EXTRA_BRAND_ID", -1);
        }
    }

    /**
     * On KitKat and later, lets content draw behind the status bar and resizes the header pieces
     * to match. Below KitKat it returns before any sizing, so headerHeight keeps the value from
     * initViews. On Lollipop and later the status bar becomes transparent with a full-screen
     * stable layout; on KitKat it is made translucent instead.
     */
    private void adjustHeaderLayout(View gradientView, View headerView) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);//statusbar的高度
        // This value also becomes the HeaderScrollListener threshold. The inner header is
        // shortened by the status bar height, while the gradient and the dark overlay below are
        // lengthened by that same height.
        headerHeight = com.meitu.library.util.c.a_2.b(94.0F) - statusBarHeight;

        View headerView_inner = headerView.findViewById(R.id.try_makeup_detail_header_view);
        ViewGroup.LayoutParams innerLayoutParams = headerView_inner.getLayoutParams();
        innerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        innerLayoutParams.height = headerHeight;
        headerView_inner.setLayoutParams(innerLayoutParams);


        int gradientHeight = com.meitu.library.util.c.a_2.b(56.0F) + statusBarHeight;
        ViewGroup.LayoutParams gradientLayoutParams = gradientView.getLayoutParams();
        gradientLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gradientLayoutParams.height = gradientHeight;
        gradientView.setLayoutParams(gradientLayoutParams);

        int blackHeight = com.meitu.library.util.c.a_2.b(160.0F) + statusBarHeight;
        ViewGroup.LayoutParams blackLayoutParams = blackView.getLayoutParams();
        blackLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        blackLayoutParams.height = blackHeight;
        blackView.setLayoutParams(blackLayoutParams);
    }

    /**
     * Fades the dark overlay between alpha 0 and 0.4 over 250 ms, while the title's alpha switches
     * at once.
     */
    private void setTitleVisible(boolean isTitleVisible) {
        if (titleView == null || bannerView == null) {
            return;
        }
        if (isTitleVisible) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(blackView, "alpha", 0.0f, 0.4f);
            objectAnimator.setDuration(250);
            objectAnimator.start();
            titleView.setAlpha(1.0f);
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(blackView, "alpha", 0.4f, 0.0f);
            objectAnimator.setDuration(250);
            objectAnimator.start();
            titleView.setAlpha(0f);
        }
    }

    /**
     * Builds the same intent as start and returns it for callers that start the activity
     * themselves.
     */
    public static Intent createIntent(Activity activity, long brandId) {
        Intent intent = new Intent(activity, TryMakeupBrandDetailActivity.class);
        intent.putExtra("EXTRA_BRAND_ID", brandId);
        return intent;
    }

    /**
     * Reports exposure only when scrolling becomes idle. reportExposureDelayed calls it directly
     * with the idle state to force a report.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleProducts();
            }
        }
    };

    /**
     * Fills the header texts and loads logo and banner through Glide with the placeholder options,
     * with the banner load also driving the round progress bar. It then appends the products and
     * refreshes the whole adapter. The exposure report is delayed, so visible positions are read
     * after this refresh rather than during it.
     */
    private void bindBrand(Brand brand, List<Product> products) {
        nameView.setText(brand.getName());
        descriptView.setText(brand.getDescript());
        titleView.setText(brand.getName());

        GlideImageLoader.with(logoView)
                .loadAsBitmap((Object) brand.getLogo(),requestOptions);

        GlideImageLoader.with(bannerView)
                .loadAsBitmap(brand.getBanner(),requestOptions,new RoundProgressListener(progressBar));

        if (products != null) {
            this.products.addAll(products);
        }
        adapter.notifyDataSetChanged();

        reportExposureDelayed();
    }

    /**
     * Assigns layoutManager, which reportVisibleProducts reads later. It also gives headerHeight
     * its default before adjustHeaderLayout may reduce it.
     */
    private void initViews() {
        recyclerView = (HeaderFooterRecyclerView) findViewById(R.id.rv_try_makeup_brand_detail);
        bannerView = (ImageView) findViewById(R.id.iv_try_makeup_brand_detail_banner);
        titleView = (TextView) findViewById(R.id.tv_try_makeup_brand_detail_title);
        titleView.setAlpha(0f);
        backButton = (ImageButton) findViewById(R.id.iv_try_makeup_brand_detail_back);
        View gradientView = findViewById(R.id.view_try_makeup_brand_detail_gradient);
        blackView = findViewById(R.id.view_try_makeup_brand_detail_black);

        layoutManager = new MakeupMainGridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        DividerDecoration dividerDecoration = new DividerDecoration(getApplicationContext());
        dividerDecoration.setDivider(getResources().getDrawable(R.drawable.try_makeup_product_item_divider));
        dividerDecoration.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerDecoration);
        adapter = new ProductAdapter(products);

        recyclerView.setAdapter(adapter);

        // The header is inflated without a parent and added to the recycler as a header view, so
        // its children are found through headerView rather than the activity.
        View headerView = LayoutInflater.from(this).inflate(R.layout.try_makeup_brand_detail_header, null);
        logoView = (ImageView) headerView.findViewById(R.id.iv_try_makeup_brand_detail_logo);
        nameView = (TextView) headerView.findViewById(R.id.tv_try_makeup_brand_detail_name);
        descriptView = (TextView) headerView.findViewById(R.id.tv_try_makeup_brand_detail_descript);
        expandLayout = (RelativeLayout) headerView.findViewById(R.id.rl_try_makeup_brand_detail_expand);
        // The progress bar is looked up in the activity layout, not in the header.
        progressBar = (RoundProgressBar) findViewById(R.id.pb_item_try_makeup_recommend_image);
        headerHeight = com.meitu.library.util.c.a_2.b(94.0F);
        adjustHeaderLayout(gradientView, headerView);

        recyclerView.addHeaderView(headerView);

        netErrorView = findViewById(R.id.net_error_view);
    }


    /**
     * Must run after initViews, since it uses backButton, expandLayout and adapter, and the new
     * HeaderScrollListener reads headerHeight.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        expandLayout.setOnClickListener(this);

        // The title appears once the header has scrolled past the threshold and hides when it
        // scrolls back.
        recyclerView.addOnScrollListener(new HeaderScrollListener() {
            @Override
            void onHeaderVisibilityChanged(boolean isHeaderVisible) {
                setTitleVisible(isHeaderVisible);
            }
        });

        recyclerView.addOnScrollListener(scrollListener);

        adapter.setOnProductClickListener(new ProductAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(Product item) {
                if (item != null) {
                    TryMakeupLauncher.launchWithProduct(TryMakeupBrandDetailActivity.this, item);
                    // The analytics report is sent after launching, with an empty second argument.
                    TryMakeupStatistics.BrandProductAnalytics.report(item.getCategory_id(),"",item.getProduct_id());
                }
            }
        });
    }

    private void loadData() {
        presenter.loadBrand(String.valueOf(brandId));
    }


    /**
     * Removes ellipsizing and single-line mode, hides the expand control and reveals the bottom
     * view. Nothing in this class collapses the description again.
     */
    private void expandDescription() {
        descriptView.setEllipsize(null);
        descriptView.setSingleLine(false);
        expandLayout.setVisibility(View.GONE);
        findViewById(R.id.view_try_makeup_detail_bottom).setVisibility(View.VISIBLE);
    }

    /**
     * Called by the presenter before loading starts.
     */
    @Override
    public void onEmpty() {
        showProgressDialog();
    }

    @Override
    public void onLoaded(Brand brand, List<Product> products) {
        bindBrand(brand, products);
    }

    /**
     * Called by the presenter on both outcomes, and ahead of onLoaded when data arrived, so the
     * dialog is dismissed either way.
     */
    @Override
    public void onError() {
        dismissDialog();
    }

    /**
     * Turns completely visible adapter positions into product indices by subtracting the header
     * count and clamping to the list, then gives that slice to the exposure tracker. For example,
     * with one header and positions 0 to 5 visible, indices 0 to 4 are reported if there are at
     * least five products. With no products the upper bound is -1, so nothing is added.
     */
    public void reportVisibleProducts() {
        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        // -1 means no item is completely visible.
        if (lastVisible == -1 || firstVisible == -1) {
            return;
        }
        lastVisible = Math.min(lastVisible- recyclerView.getHeaderViewsCount(), products.size() - 1);
        firstVisible = Math.max(firstVisible- recyclerView.getHeaderViewsCount(), 0);
        List<Product> reportProducts = new ArrayList<>();
        for (int i = firstVisible; i <= lastVisible; i++) {
            reportProducts.add(products.get(i));
        }
        exposureHelper.update(reportProducts, "");
    }

    /**
     * After 200 ms, clears the tracker and reports the visible products again, so that update
     * starts from an empty tracker.
     */
    public void reportExposureDelayed() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                exposureHelper.clear();
                scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_try_makeup_brand_detail_back) {
            finish();
        } else if (v.getId() == R.id.rl_try_makeup_brand_detail_expand) {
            expandDescription();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_makeup_brand_detail_activity);
        requestOptions = GlideOptions.defaultPlaceholder();
        readIntent(getIntent());

        initViews();
        bindListeners();
        loadData();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the exposure scroll listener added in bindListeners.
        recyclerView.removeOnScrollListener(scrollListener);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPaused lets onResume tell a return from pause apart from the first resume after
        // onCreate, where bindBrand already schedules the report.
        isPaused = true;
    }

    public boolean isPaused = false;

    @Override
    public void onResume() {
        super.onResume();


        if (isPaused) {
            reportExposureDelayed();
        }
        isPaused = false;
    }

    private MakeupMainGridLayoutManager layoutManager;

    /**
     * Adds up vertical scroll and reports each time the total crosses the threshold. The threshold
     * is copied from headerHeight when the listener is created. isHeaderShown becomes true once
     * the total exceeds the threshold.
     */
    public abstract class HeaderScrollListener extends RecyclerView.OnScrollListener {
        private final int threshold = headerHeight;
        private int scrolledDistance;
        private boolean isHeaderShown = false;

        abstract void onHeaderVisibilityChanged(boolean isVisible);

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The total is relative to the scroll position when the listener was attached;
            // downward scrolling adds and upward scrolling subtracts.
            scrolledDistance += dy;
            // Notify only when the scroll distance crosses the threshold
            if ((scrolledDistance > threshold || !isHeaderShown) && (scrolledDistance <= threshold || isHeaderShown)) {
                // With threshold 100, a total of 60 returns here. Reaching 110 notifies true,
                // falling back to 90 notifies false, and 95 returns here again.
                return;
            }
            isHeaderShown = scrolledDistance > threshold;
            onHeaderVisibilityChanged(isHeaderShown);
        }
    }
}
