/*
 * Shows a pull-to-refresh, load-more list of trending makeup products and reports which of them
 * are on screen. TrendPresenter fetches pages and answers with showProducts for a refresh or
 * appendProducts for a further page, and both fill the single products list the adapter draws
 * from. Refresh, load-more and the error view each test a_2.a first and fall back to the
 * network-error state when it returns false. Exposure is reported whenever scrolling stops, after
 * a refresh, and on a resume that follows a pause. An EventBus subscriber removes products by id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.MTSwipeRefreshLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.LoadMoreListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.LoadMoreRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MakeupLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.IdHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductExposureTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend.adapter.TrendProductAdapter;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.a.b_2;
import com.meitu.library.util.e.a_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 试妆列表fragment
 */

public class TrendFragment extends BaseFragment implements TrendContract.TrendView {
    /**
     * Backing list handed to the adapter; each change made here is followed by a matching adapter
     * notification so rows stay in step with indexes.
     */
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Set only when cached products were shown at start while a_2.a returned false; while true,
     * showNetworkError keeps the list visible and only toasts.
     */
    private boolean cacheLoaded = false;
    private TrendPresenter presenter;
    private TrendProductAdapter adapter;
    private MTSwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private MakeupLinearLayoutManager layoutManager;
    /**
     * Receives the on-screen products; reportExposureDelayed clears it before a fresh report.
     */
    private ProductExposureTracker exposureTracker = new ProductExposureTracker();

    /**
     * Shown in place of the refresh layout when a load fails with nothing cached; tapping it
     * retries.
     */
    private View netErrorView;

    /** 是否已暂停，用于区分第一次创建和重新resume */
    public boolean paused = false;
    // 处理事件
    private ProductRemovedSubscriber eventSubscriber = new ProductRemovedSubscriber();

    /**
     * Position indexes products directly, which holds because the adapter was built on this same
     * list; a null entry is ignored rather than launched.
     */
    private RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Product product = products.get(position);
            if (product == null) {
                return;
            }
            TryMakeupStatistics.BrandProductAnalytics.onProductClick(product.getCategory_id(), "", product
                    .getProduct_id());
            TryMakeupLauncher.launchWithProduct(getActivity(), product);
        }

    };

    /**
     * Only the idle state triggers a report, so one fling yields one report; reportExposureDelayed
     * also calls this with IDLE to force one.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleExposure();
            }
        }

    };

    public static TrendFragment newInstance() {
        TrendFragment fragment = new TrendFragment();
        return fragment;
    }

    /**
     * Must run before bindListeners, which attaches to the views and adapter created here. The
     * cast to DefaultItemAnimator throws if the RecyclerView uses another animator; change
     * animations are turned off on it.
     */
    private void initViews(View rootView) {
        swipeRefreshLayout = (MTSwipeRefreshLayout) rootView.findViewById(R.id
                .try_makeup_list_srl);
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.try_makeup_list_lmrl);
        netErrorView = rootView.findViewById(R.id.net_error_view);
        layoutManager = new MakeupLinearLayoutManager(BaseApplication.a());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(BaseApplication
                .a(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDividerHeight(2);
        dividerItemDecoration.setDividerColor(b_2.a(R.color.colorf7f7f7));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new TrendProductAdapter(products);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    /**
     * When a_2.a returns false, showNetworkError stops the spinner and no request is made;
     * otherwise the error view is hidden and the presenter reloads from the first page through
     * showProducts.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout
            .OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!a_2.a(BaseApplication.a())) {
                showNetworkError();
                return;
            }
            hideNetworkError();
            swipeRefreshLayout.setRefreshing(true);
            presenter.refresh();
        }
    };

    /**
     * Same guard as refresh; on success the presenter continues from its current page and answers
     * through appendProducts.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!a_2.a(BaseApplication.a())) {
                showNetworkError();
                return;
            }
            hideNetworkError();
            presenter.loadMore();
        }
    };

    private void bindListeners() {
        recyclerView.addOnScrollListener(scrollListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        recyclerView.setLoadMoreListener(loadMoreListener);
        adapter.setOnItemClickListener(itemClickListener);
        // Retry from the error view: starts a refresh when a_2.a returns true, otherwise only
        // shows the dialog and leaves the error view up.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (a_2.a(BaseApplication.a())) {
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.refresh();
                    hideNetworkError();
                } else {
                    showNoNetworkDialog();
                }
            }
        });
    }

    /**
     * When a_2.a returns false, falls back to the presenter's cached products and sets cacheLoaded
     * so later errors keep them on screen; with nothing cached the error view shows. Otherwise the
     * first page is requested through loadMore, so it arrives via appendProducts rather than
     * showProducts.
     */
    private void loadInitialData() {
        if (!a_2.a(BaseApplication.a())) {
            List<Product> products = presenter.getProducts();
            if (!ListUtils.isEmpty(products)) {
                appendProducts(products, true);
                cacheLoaded = true;
            } else {
                showNetworkError();
            }
        } else {
            presenter.loadMore();
        }
    }

    /**
     * Stops both the refresh spinner and the load-more footer and clears the no-more-data mark so
     * loading can be tried again; the full-screen error view replaces the list only if no cache is
     * showing.
     */
    private void showNetworkError() {
        ToastUtils.show(R.string.error_network);
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.finishLoadMore();
        recyclerView.resetNoMoreData();
        if (!cacheLoaded) {
            netErrorView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void hideNetworkError() {
        netErrorView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void showNoNetworkDialog() {
        new CommonAlertDialog.Builder(getActivity()).setIcon(R.drawable
                .common_no_network_dialog_icon).setTitle(R.string.net_error_prompt).setMessage(R
                .string.net_error_content).setPositiveButton(R.string.sure, null)
                .setCanceledOnTouchOutside(false).create().show();
    }

    /**
     * Presenter's empty-result path: toasts and stops both spinners but leaves the current list
     * and the error view as they are.
     */
    @Override
    public void showError() {
        ToastUtils.show(R.string.error_network);
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.finishLoadMore();
    }

    /**
     * Replaces the whole list for a refresh, resets the no-more-data footer, scrolls to the top
     * and schedules an exposure report for the new rows.
     */
    @Override
    public void showProducts(@NonNull List<Product> products, boolean hasMoreData) {
        this.products.clear();
        if (!ListUtils.isEmpty(products)) {
            this.products.addAll(products);
        }
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        recyclerView.resetNoMoreData();
        recyclerView.scrollToPosition(0);
        if (!hasMoreData) {
            recyclerView.showNoMoreData();
        }
        reportExposureDelayed();

    }

    /**
     * Inserts after the current end: with 10 rows and 5 new, start is 10 and the range (10, 5) is
     * announced; a null or empty page announces a range of 0. On the last page the whole set is
     * also refreshed before the footer shows no more data.
     */
    @Override
    public void appendProducts(@Nullable List<Product> products, boolean hasMoreData) {
        int start = this.products.size();

        if (!ListUtils.isEmpty(products)) {
            this.products.addAll(products);
        }
        adapter.notifyItemRangeInserted(start, this.products.size() - start);
        recyclerView.finishLoadMore();
        if (!hasMoreData) {
            adapter.notifyDataSetChanged();
            recyclerView.showNoMoreData();
        }
    }

    public void scrollToTop() {
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
    }

    /**
     * The last visible position is clamped to the list end: with first 3, last 9 and 8 products,
     * items 3 through 7 are reported. NO_POSITION at either end, as when nothing is laid out,
     * reports nothing.
     */
    public void reportVisibleExposure() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (lastVisibleItemPosition == RecyclerView.NO_POSITION
                || firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        List<Product> shows = new ArrayList<>();
        lastVisibleItemPosition = Math.min(lastVisibleItemPosition, products.size() - 1);
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            shows.add(products.get(i));
        }
        exposureTracker.update(shows, "");
    }

    /**
     * Posts to the RecyclerView so the report runs 200 ms later; it clears the tracker and replays
     * an idle scroll event, so the rows visible at that moment are reported afresh.
     */
    public void reportExposureDelayed() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                exposureTracker.clear();
                scrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
            }
        }, 200);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.try_makeup_subject_fragment, container, false);
    }

    /**
     * Undoes the scroll listener and the EventBus registration made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView.removeOnScrollListener(scrollListener);
        EventBus.getDefault().unregister(eventSubscriber);
    }

    /**
     * Marks the pause so the next onResume knows it is a return rather than the first resume after
     * creation.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Reports exposure only when coming back from a pause; the first resume after creation skips
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            reportExposureDelayed();
        }
        paused = false;
    }

    /**
     * Order matters: the presenter must exist before listeners that call it are bound, the views
     * before bindListeners, and both before loadInitialData, which may fill the list or show the
     * error view at once.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(eventSubscriber);
        presenter = new TrendPresenter(this);
        initViews(view);
        bindListeners();
        loadInitialData();
    }

    /**
     * Removes the first product whose id equals the posted one, on the main thread; ids of zero or
     * below are ignored. A match at index 2 of 5 gives notifyItemRemoved(2) then
     * notifyItemRangeChanged(2, 3); the range call is skipped when the match is the last row.
     */
    private class ProductRemovedSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(IdHolder holder) {
            long id = holder.getId();
            if (id <= 0) {
                return;
            }
            if (!products.isEmpty()) {
                int size = products.size();
                for (int i = 0; i < size; i++) {
                    if (products.get(i).getId() == id) {
                        products.remove(i);
                        adapter.notifyItemRemoved(i);
                        if (i != size - 1) {
                            adapter.notifyItemRangeChanged(i, size - i);
                        }
                        // Only the first match is removed; continuing the loop would index with
                        // size taken before the removal.
                        break;
                    }
                }
            }
        }

    }
}
