/*
 * Shows a vertical list of products recommended for the current makeup, fetched once when the view
 * is created, and logs analytics for clicks and for products scrolled into view. The makeup id
 * comes from the SaveAndShareExtra in the arguments, so the fragment has to be built by
 * newInstance. Load results go to the host activity if it implements LoadResultListener. Show
 * events are sent when scrolling stops and by reportExposureOnce, both driven by the scroll values
 * below and by loadedCount.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MakeupLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.SaveAndShareExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce.bean.RecommendProductBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce.bean.RecommendProductData;
import com.meitu.library.util.device.DensityUtils;
import com.meitu.library.util.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {

    private RecyclerView productList;

    private MakeupLinearLayoutManager layoutManager;

    private LinearLayout rootLayout;

    private List<RecommendProductBean> products = new ArrayList<>();

    private ProductAdapter adapter;

    private ProductRequest request;

    private SaveAndShareExtra shareExtra;

    private LoadResultListener loadListener;

    /**
     * Read by reportExposure but never assigned in this class, so they stay zero until something
     * outside sets them.
     */
    public int contentTop, scrollY, scrollRange;

    private int headerHeight;

    /**
     * How many products, counted from the top, have had their show event logged; it only grows.
     */
    private int loadedCount;

    private boolean exposed = false;

    public static RecommendFragment newInstance(SaveAndShareExtra saveAndShareExtra) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        // The key is the extra's simple class name, the same key onViewCreated reads back.
        args.putParcelable(SaveAndShareExtra.class.getSimpleName(), saveAndShareExtra);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.save_and_share_ecommerce_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because the click handlers and the request need
        // shareExtra.makeupId. loadProducts must follow initViews, which creates request and
        // adapter.
        shareExtra = getArguments().getParcelable(SaveAndShareExtra.class.getSimpleName());
        initViews(view);
        loadProducts();
    }

    private void initViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.save_and_share_ecom_root);

        productList = rootView.findViewById(R.id.save_and_share_product_list);
        layoutManager = new MakeupLinearLayoutManager(getContext());
        productList.setLayoutManager(layoutManager);
        productList.addOnScrollListener(scrollListener);
        ((DefaultItemAnimator) productList.getItemAnimator()).setSupportsChangeAnimations(false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDividerHeight(1);
        itemDecoration.setDividerColor(ContextCompat.getColor(getContext(), R.color.coloreeeeee));
        productList.addItemDecoration(itemDecoration);

        adapter = new ProductAdapter(products);
        productList.setAdapter(adapter);
        // The look button and the whole row do the same thing: they open the product's web page in
        // ShowPrdActivity and log a click with a 1-based position.
        adapter.setOnProductClickListener(new ProductAdapter.ProductClickListener() {
            @Override
            public void onProductClick(RecommendProductBean item, int position) {
                ShowPrdActivity.start(getActivity(), item.getUrl());
                ProductAnalytics.logCommodityClick(position + 1,
                        item.getProduct_id(),
                        shareExtra.makeupId, item.getCategory_id());
            }
        });

        adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ShowPrdActivity.start(getActivity(), products.get(position).getUrl());

                ProductAnalytics.logCommodityClick(position + 1,
                        products.get(position).getProduct_id(),
                        shareExtra.makeupId,
                        products.get(position).getCategory_id());
            }
        });

        request = new ProductRequest();

        headerHeight = DensityUtils.dpToPx(102.0F);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Exposure is checked only when a scroll comes to rest, not on every scrolled frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportExposure();
            }
        }
    };

    // Logs a show event for each product that has come into view since the last report.
    private void reportExposure() {
        // Returning on an empty list also keeps the next line from dividing by a size of zero.
        if (products.size() == 0) {
            return;
        }
        int every = layoutManager.getHeight() / products.size();
        // Example: a list 1000 high with 5 products gives every = 200. With headerHeight 102,
        // scrollRange 1602, contentTop 0 and scrollY 900, the numerator is 900 - (1602 - 102 -
        // 1000) = 400, so count = ceil(2.0) = 2. A numerator of zero or less logs nothing.
        double count = Math.ceil((double) (scrollY + contentTop - (scrollRange - headerHeight - layoutManager.getHeight())) / every);
        // Clamped so the loop never indexes past the last product.
        if (count > products.size()) {
            count = products.size();
        }

        // Only indexes from loadedCount up to count - 1 are logged, each with its 1-based
        // position. In the example above, with loadedCount 0, positions 1 and 2 are logged.
        for (int i = loadedCount; i < count; i++) {
            ProductAnalytics.logProductShow(i + 1,
                    products.get(i).getProduct_id(),
                    shareExtra.makeupId,
                    products.get(i).getCategory_id());
        }

        // Scrolling back up never lowers loadedCount, so a product already logged is not logged
        // again.
        if (loadedCount < count) {
            loadedCount = (int) count;
        }
    }

    private void loadProducts() {
        // Without a network no request is made and false is reported at once.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String makeupId = shareExtra.makeupId;
            request.requestProducts(makeupId, new BaseApiCallback<RecommendProductData>() {
                @Override
                public void onParsedUi(int statusCode, @NonNull RecommendProductData data) {
                    super.onParsedUi(statusCode, data);
                    // Only code 0 counts as success. Only then is the root layout made visible and
                    // the list replaced by the returned products before the adapter is told to
                    // redraw.
                    if (data.getCode() == 0) {
                        rootLayout.setVisibility(View.VISIBLE);
                        products.clear();
                        products.addAll(data.getData());
                        adapter.notifyDataSetChanged();
                        if (loadListener != null) {
                            loadListener.onLoadResult(true);
                        }
                    } else {
                        if (loadListener != null) {
                            loadListener.onLoadResult(false);
                        }
                    }
                }

                @Override
                public void onExceptionUi(APIException exception) {
                    super.onExceptionUi(exception);
                    if (loadListener != null) {
                        loadListener.onLoadResult(false);
                    }
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onLoadResult(false);
            }
        }
    }

    public void reportExposureOnce() {
        if (products.size() == 0) {
            return;
        }
        // The flag is set only after a report with products, so a call made before the load
        // finishes does not use up the single report.
        if (!exposed) {
            reportExposure();
            exposed = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is used as the listener only if it implements LoadResultListener; otherwise
        // load results are dropped. onAttach runs before onViewCreated, so the listener is in
        // place before loadProducts.
        if (context instanceof LoadResultListener) {
            loadListener = (LoadResultListener) context;
        }
    }

    public interface LoadResultListener {
        void onLoadResult(boolean r);
    }
}
