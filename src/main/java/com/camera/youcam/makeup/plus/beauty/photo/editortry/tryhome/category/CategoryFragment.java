/*
 * Shows one try-home category as a two-column product grid that starts with placeholder items and
 * then fills page by page. On first load the presenter answers from cache or network through
 * onProducts or onError. The first answer clears the placeholders and turns on load-more, and
 * scrolling to the end then asks the presenter for the next remote page. Tapping a product opens
 * the try-on screen, and each idle scroll reports the fully visible products. While the view
 * exists, an event-bus handler removes products by id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment2;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageLoadOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.LoadMoreListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.LoadMoreRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MakeupMainGridLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.IdHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductExposureTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.placeholder.SelectedProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.decoration.CategoryDividerDecoration;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.a.b_2;
import com.meitu.library.util.e.a_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends BaseFragment2 implements CategoryContract.ProductListView {

    private LoadMoreRecyclerView recyclerView;
    private MakeupMainGridLayoutManager layoutManager;
    private ProductAdapter adapter;
    /**
     * The adapter reads this same list, so it holds the placeholder items first and then the real
     * pages, appended in order.
     */
    private List<Product> products = new ArrayList<>();
    private RequestOptions glideOptions = ImageLoadOptions.defaultPlaceholder();

    private CategoryPresenter presenter = new CategoryPresenter(this);
    private CategoryFragment.EventHandler eventHandler = new CategoryFragment.EventHandler();

    /**
     * Cleared only by the first onProducts call; while it is true, loadData always requests data
     * and the list still shows placeholders.
     */
    private boolean firstPage = true;
    /**
     * Set through newInstance and passed to every presenter request.
     */
    public String categoryId;

    private ProductExposureTracker statsHelper = new ProductExposureTracker();

    public static CategoryFragment newInstance(String category) {

        CategoryFragment fragment = new CategoryFragment();
        fragment.setCategoryId(category);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.try_makeup_home_category_rv);

        // layoutManager
        layoutManager = new MakeupMainGridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        CategoryDividerDecoration decoration = new CategoryDividerDecoration(BaseApplication.a());
        decoration.setDivider(getResources().getDrawable(R.drawable.try_makeup_product_item_divider));
        decoration.setHeaderCount(2);
        recyclerView.addItemDecoration(decoration);
        // disable change animations
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // load more
        recyclerView.setLoadMoreListener(loadMoreListener);
        recyclerView.addOnScrollListener(scrollListener);

        // The adapter is given the same list instance, so later changes to products show once the
        // adapter is notified.
        adapter = new ProductAdapter(products);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);

        // show placeholder
        products.addAll(presenter.getProducts());

        // Can not load more at first
        recyclerView.setCanLoadMore(false);
    }

    @Override
    public void onProducts(@NonNull List<Product> data, boolean hasNext) {
        // The first page replaces the placeholder items entirely; later pages are only appended.
        if (firstPage) {
            firstPage = false;
            // it's time to load more
            recyclerView.setCanLoadMore(true);
            products.clear();
            adapter.notifyDataSetChanged();
        }
        int prevSize = products.size();
        products.addAll(data);
        // Only the new tail is announced: with 20 items shown and 20 arriving, positions 20 to 39
        // are reported as inserted.
        adapter.notifyItemRangeInserted(Math.max(prevSize, 0), data.size());
        recyclerView.finishLoadMore();

        // When no page follows, the list is redrawn and the footer switches to its no-more-data
        // state so load-more stops asking.
        if (!hasNext) {
            // no more to load, loading animation of last page
            adapter.notifyDataSetChanged();
            recyclerView.showNoMoreData();
        }
    }

    @Override
    protected void loadData(boolean isLoadDataFromNetwork) {
        // The first call always loads, even when isLoadDataFromNetwork is false, so the
        // placeholders get replaced; later calls load only when a network load is asked for.
        if (isLoadDataFromNetwork || firstPage) {
            if (firstPage) {
                // start loading
                recyclerView.getLoadMoreLayout().setState(0);
            }
            // Takes the presenter's cache-first path; pages after the first come from the
            // load-more listener instead.
            presenter.loadProducts(categoryId);
        }
    }

    @Override
    public void onError(boolean hasNext, @Nullable String error) {
        // A null or empty message skips the toast, but the footer is still reset.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
        }

        // stop loading
        recyclerView.finishLoadMore();

        // firstPage stays true here, so after a failed first load the placeholders remain and the
        // next loadData call requests again.
        if (!hasNext) {
            // no more to load, finish the last page
            adapter.notifyDataSetChanged();
            recyclerView.showNoMoreData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.try_makeup_home_vp_layout;
    }


    public void setCategoryId(String category) {
        this.categoryId = category;
    }

    /**
     * Does nothing until initViews has created the list.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void reportVisibleProducts() {
        if (recyclerView == null || ListUtils.isEmpty(products)) {
            return;
        }

        // Counts only completely visible positions, so partly shown rows are not reported; -1 from
        // either end means no row qualifies.
        int firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastIndex = layoutManager.findLastCompletelyVisibleItemPosition();

        if (-1 == lastIndex || -1 == firstIndex) {
            return;
        }
        List<Product> visibles = new ArrayList<>();
        // Clamps the range so products.get stays inside the list: with 10 products, a reported
        // last position of 11 becomes 9.
        lastIndex = Math.min(lastIndex, products.size() - 1);

        for (int i = firstIndex; i <= lastIndex; i++) {
            visibles.add(products.get(i));
        }

        statsHelper.update(visibles, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so removal events stop reaching the
        // handler once the view is destroyed.
        EventBus.getDefault().unregister(eventHandler);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(eventHandler);
    }

    private class ProductAdapter extends RecyclerListAdapter<Product> {

        ProductAdapter(List<Product> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.try_makeup_all_item;
        }

        @Override
        public void convert(ViewHolderHelper viewHolderHelp, int position, Product item) {
            // Null entries are skipped without binding any views.
            if (item == null) {
                return;
            }
            ImageView icon = (ImageView) viewHolderHelp.findView(R.id.iv_item_try_makeup_all_icon);
            TextView hotTv = viewHolderHelp.findTextView(R.id.tv_item_try_makeup_all_hot);
            TextView nameTv = viewHolderHelp.findTextView(R.id.tv_item_try_makeup_all_product_name);
            TextView brandTv = viewHolderHelp.findTextView(R.id.tv_item_try_makeup_all_brand_name);
            TextView lookTv = viewHolderHelp.findTextView(R.id.tv_item_try_makeup_all_try);


            // Products that SelectedProduct marks are drawn as grey blocks: the runs of spaces
            // give the name and brand views width for the grey background, and the hot badge is
            // hidden.
            if (SelectedProduct.getInstance().isSelected(item)) {
                // process select
                GlideImageLoader.load(icon).placeholder(b_2.a(R.color.colorf5f5f5), glideOptions);
                nameTv.setText("         ");
                nameTv.setBackgroundColor(b_2.a(R.color.colorf5f5f5));
                brandTv.setText("       ");
                brandTv.setBackgroundColor(b_2.a(R.color.colorf5f5f5));
                hotTv.setVisibility(View.GONE);
            } else {
                // process normal
                GlideImageLoader.load(icon).display(item.getDefault_pic(), glideOptions);
                // An empty value counts as 0, and only a value that parses to 1 shows the hot
                // badge; a non-numeric value makes parseInt throw NumberFormatException.
                int hot = TextUtils.isEmpty(item.getIs_hot()) ? 0 : Integer.parseInt(item.getIs_hot());
                hotTv.setVisibility(1 == hot ? View.VISIBLE : View.GONE);
                nameTv.setText(item.getName());
                // Backgrounds go back to transparent because a recycled view may still carry the
                // grey block styling.
                nameTv.setBackgroundColor(Color.TRANSPARENT);

                brandTv.setText(item.getBrand_name());
                brandTv.setBackgroundColor(Color.TRANSPARENT);
                lookTv.setVisibility(View.VISIBLE);

            }
        }
    }

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore() {

            // If this check fails, no request is made: a toast is shown and the footer is reset,
            // so a later scroll to the end can try again.
            if (!a_2.a(BaseApplication.a())) {
                ToastUtils.show(R.string.error_network);
                recyclerView.finishLoadMore();
                recyclerView.finishLoadMore();
                return;
            }

            // load more from network
            presenter.fetchRemoteProducts(categoryId);
        }
    };

    private RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            if (getActivity() == null) {
                return;
            }
            // The position indexes products directly, the same list the adapter binds from.
            Product product = products.get(position);
            if (product == null) {
                return;
            }
            // Products that SelectedProduct marks are drawn as grey blocks and ignore taps.
            if (SelectedProduct.getInstance().isSelected(product)) {
                // item is selected
                return;
            }
            // Launches the try-on screen first, then reports the click with the product's category
            // id and product id.
            TryMakeupLauncher.launch(getActivity(), product.getBrand_id(), product.getId(), product.getCategory_id(), -1);
            // Report of launched events
            TryMakeupStatistics.BrandProductAnalytics.report(product.getCategory_id(), "", product.getProduct_id());
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Reports only when scrolling settles, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // scroll stopped
                reportVisibleProducts();
            }
        }
    };

    private class EventHandler {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(IdHolder event) {

            long id = event.getId();
            // Negative ids are ignored.
            if (id < 0) {
                return;
            }

            if (!ListUtils.isEmpty(products)) {
                // Removes only the first product with a matching id and then stops, so index i is
                // still the removed position when notifyItemRemoved uses it.
                for (int i = 0; i < products.size(); i++) {
                    Product temp = products.get(i);
                    if (temp.getId() == id) {
                        products.remove(temp);
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }

        }

    }
}
