/*
 * Shows the user's cosmetic try-on history as a scrolling list, with a banner strip as the list
 * header, and acts as the View2 that the presenter in the same package drives. onCreate sets up
 * the views and then loads, but loading only runs when a_2.a(this) is true; otherwise an error
 * panel replaces the list and banner until a tap on it passes the same check. As the list scrolls,
 * the date listener hides or fills a detail block from the current history entry. That entry's
 * lbsUrl is what the location link later opens in a web screen.
 */
package com.obtelio.usercenter.cosmeticbag;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.cosmeticbag.adapter.BannerAdapter;
import com.obtelio.usercenter.cosmeticbag.bean.CosmeticHistoryDataBean;
import com.obtelio.usercenter.cosmeticbag.statistics.CosmeticBagStats;
import com.obtelio.usercenter.cosmeticbag.widget.CosmeticBagDateRecyclerView;
import com.meitu.library.util.a.b_2;
import com.meitu.library.util.e.a_2;

import java.util.List;

/**
 * 美妆记录主页面
 */
public class CosmeticBagActivity extends MTBaseActivity
        implements View.OnClickListener, CosmeticBagContract.View2 {

    /**
     * Built in onCreate with this activity as its view, before any load is started.
     */
    private CosmeticBagPresenter presenter;

    private TextView dateTextView, storeTextView;

    private CosmeticBagDateRecyclerView dateRecyclerView;

    private BannerView bannerView;

    private View netErrorView;

    /**
     * Detail block for the entry the list has scrolled to: it is hidden while the list is at its
     * top and filled by showTryHistory otherwise.
     */
    private RelativeLayout itemBlockLayout;

    /**
     * Holds the lbsUrl of the last entry passed to showTryHistory, so it is null until a non-null
     * entry has been shown.
     */
    private String lbsUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cosmetic_bag_activity);

        // The presenter must exist before loadData runs, because both load calls go through it.
        presenter = new CosmeticBagPresenter(this);

        CosmeticBagStats.logPageEnter();

        initViews();

        // Must follow initViews, because both branches of loadData touch the views and the
        // listener set up there.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner widget gets the activity's destroy, pause and resume calls forwarded to it.
        bannerView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerView.resume();
    }

    private void loadData() {
        // When the check fails nothing is requested, and the error panel stays until a tap on it
        // retries.
        if (!a_2.a(this)) {
            showNetError();
        } else {
            presenter.loadHistory();
            presenter.loadBanners();
        }
    }

    private void initViews() {
        MDTopBarView topBarView = (MDTopBarView) findViewById(R.id.topbar);
        topBarView.setOnLeftClickListener(this);
        applyImmersiveMode(topBarView, false, true);

        dateRecyclerView = (CosmeticBagDateRecyclerView) findViewById(R.id.cosmetic_bag_activity_list_rv);
        // The header is inflated with the list as parent but not attached, so it gets the list's
        // layout params while addHeaderView attaches it. The local variable shadows the field: the
        // header root goes to the list, and the field keeps the inner BannerView.
        View bannerView = LayoutInflater.from(this).inflate(R.layout.cosmetic_bag_top_banner, dateRecyclerView, false);
        this.bannerView = (BannerView) bannerView.findViewById(R.id.cosmetic_bag_banner);
        dateRecyclerView.addHeaderView(bannerView);
        dateRecyclerView.setDateRecyclerViewListener(dateRecyclerListener);

        netErrorView = findViewById(R.id.cosmetic_bag_net_error);
        netErrorView.setOnClickListener(this);

        itemBlockLayout = (RelativeLayout) findViewById(R.id.cosmetic_bag_activity_item_block_layout);
        itemBlockLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
        dateTextView = (TextView) findViewById(R.id.cosmetic_bag_product_block_date);
        storeTextView = (TextView) findViewById(R.id.cosmetic_bag_product_block_store);
        findViewById(R.id.cosmetic_bag_product_block_location_tv).setOnClickListener(this);
    }

    private void showNetError() {
        // Hides the list and the banner so only the error panel shows; hideNetError reverses all
        // three visibility changes.
        showNetworkError();
        netErrorView.setVisibility(View.VISIBLE);

        dateRecyclerView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
    }

    private void hideNetError() {
        netErrorView.setVisibility(View.GONE);
        dateRecyclerView.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void showToast(@Nullable String msg) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void showHistoryList(@Nullable List<CosmeticHistoryDataBean> beans) {
        dateRecyclerView.setData(beans);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showBanners(@Nullable List<Banner> banners) {
        // A null or empty list hides the banner and sets no adapter, so BannerAdapter is never
        // built without items.
        if (ListUtils.isEmpty(banners)) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            BannerAdapter adapter = new BannerAdapter(banners, new BannerAdapter.BannerListener() {

                @Override
                public void onBannerClick(@NonNull Banner banner) {
                    String url = banner.getUrl();
                    // A banner without a URL does nothing on tap and logs no click.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    CommonWebViewExtra extra = new CommonWebViewExtra();
                    extra.mUrl = url;
                    startActivity(AppModuleBridge.getCommonWebIntent((Context) CosmeticBagActivity.this, extra));
                    CosmeticBagStats.logBannerClick(banner.getId() + "");
                }

                @Override
                public void onBannerShow(@NonNull Banner banner) {
                    CosmeticBagStats.logBannerShow(String.valueOf(banner.getId()));
                }
            });
            bannerView.setAdapter(adapter);
            // The first banner's show is logged here when the adapter is set; later pages are
            // logged through onBannerShow from the adapter's onPageSelected.
            CosmeticBagStats.logBannerShow(String.valueOf(banners.get(0).getId()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MDTopBarView.LEFT_BTN_ID) {
            finish();
        } else if (v.getId() == R.id.cosmetic_bag_net_error) {
            // Retry runs the same check as loadData, and restores the list and banner before
            // reloading both.
            if (a_2.a(this)) {
                hideNetError();
                presenter.loadHistory();
                presenter.loadBanners();
            } else {
                showNetError();
            }
        } else if (v.getId() == R.id.cosmetic_bag_product_block_location_tv) {
            CommonWebViewExtra extra = new CommonWebViewExtra();
            // Opens whatever showTryHistory stored last, which can be null if no entry has been
            // shown.
            extra.mUrl = lbsUrl;
            startActivity(AppModuleBridge.getCommonWebIntent((Context) this, extra));
        }
    }

    private CosmeticBagDateRecyclerView.DateSelectListener dateRecyclerListener =
            new CosmeticBagDateRecyclerView.DateSelectListener() {
                @Override
                public void onDateScrolled(boolean isTop, CosmeticHistoryDataBean bean) {
                    // isTop hides the detail block and leaves its texts as they are; any other
                    // position shows the block and refills it from bean.
                    if (isTop) {
                        itemBlockLayout.setVisibility(View.GONE);
                    } else {
                        itemBlockLayout.setVisibility(View.VISIBLE);
                        showTryHistory(bean);
                    }
                }
            };

    private void showTryHistory(CosmeticHistoryDataBean bean) {
        // A null entry leaves the block's earlier texts and lbsUrl unchanged.
        if (bean == null) {
            return;
        }
        // Pads the time to three parts, so the time must split on "-" into at most three parts.
        // For a two-part value "x-y", slots 0 and 1 get x and y, and slot 2 becomes "00" before
        // formatting.
        String[] beautyDate = new String[3];
        String[] fetchDate = bean.getTime().split("-");
        System.arraycopy(fetchDate, 0, beautyDate, 0, fetchDate.length);
        // missing date parts are shown as "00"
        for (int i = fetchDate.length; i < beautyDate.length; i++) {
            beautyDate[i] = "00";
        }
        // The format string from b_2.d takes the three parts in order.
        String history = String.format(b_2.d(R.string.cosmetic_bag_mirror_try_history),
                beautyDate[0], beautyDate[1], beautyDate[2]);
        dateTextView.setText(history);

        // The second line reuses the history variable, filled with the customer and the store
        // address.
        history = String.format(b_2.d(R.string.cosmetic_bag_try_history),
                bean.getCustomer(), bean.getStoreAddress());
        storeTextView.setText(history);

        lbsUrl = bean.getLbsUrl();
    }
}
