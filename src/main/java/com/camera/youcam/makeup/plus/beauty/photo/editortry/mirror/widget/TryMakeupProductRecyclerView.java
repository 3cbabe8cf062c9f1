/*
 * Horizontal strip of products in which each row shows the product's picture plus its download
 * state. That state appears as a download icon, as a progress ring over a mask, or, for a finished
 * download that is also the current product, as the select icon. Clicks are not handled here:
 * setOnItemClickListener forwards the caller's listener to ProductAdapter, and the caller turns
 * the position into a product with getProductAt. Data arrives through setData, selection through
 * setCurrentProduct, and progress through refreshDownloadState, which sends a light payload update
 * while a download runs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CommonRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TryMakeupProductRecyclerView extends CommonRecyclerView {

    private ProductAdapter productAdapter;

    /**
     * Kept across setData calls, so a new list scrolls back to it when it still contains an equal
     * product.
     */
    private Product currentProduct;

    private List<Product> products = new ArrayList<>();

    /**
     * One shared instance: addPlaceholder adds it five times, and bindDownloadState recognises it
     * by product_id "-1" and hides every overlay.
     */
    private Product placeholderProduct = new Product();

    private RequestOptions placeholderOptions;


    public TryMakeupProductRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initRecyclerView(context);
    }

    private void addPlaceholder() {
        // five placeholder items
        placeholderProduct.setProduct_id("-1");
        for (int i = 0; i < 5; i++) {
            products.add(placeholderProduct);
        }
    }

    private void initRecyclerView(Context context) {
        if (!isInEditMode()) {
            placeholderOptions = GlideOptions.colorPlaceholder(R.color.color_ededed);
        }

        setLayoutManager(new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        addPlaceholder();

        productAdapter = new ProductAdapter(products);
        setAdapter(productAdapter);

        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.try_makeup_product_list_item_divider_shape));
        addItemDecoration(decoration);

        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * The listener gets raw positions, which may point at placeholder rows. productAdapter exists
     * from the constructor onward, so this can be called any time after construction.
     */
    public void setOnItemClickListener(RecyclerListAdapter.OnItemClickListener onItemClickListener) {
        productAdapter.setOnItemClickListener(onItemClickListener);
    }

    public Product getProductAt(int position) {
        // Returns null outside 0..size-1. Inside that range it may return the placeholder, whose
        // product_id is "-1".
        if (position >= 0 && position < products.size()) {
            return products.get(position);
        }
        return null;
    }

    public void refreshDownloadState(Product product) {
        // The product is found by equals; a product that is not in the list is ignored and nothing
        // is notified.
        int indexOf = products.indexOf(product);
        if (indexOf != -1) {
            DownloadState state = DownloadStates.getState(product);

            String payload = null;

            // Only DOWNLOADING sends the UPDATE_PROGRESS payload, which convertWithPayloads
            // handles by moving the ring without reloading the picture. Every other state sends a
            // null payload, which RecyclerView treats as a full change of that row.
            if (state == DownloadState.DOWNLOADING) {
                payload = "UPDATE_PROGRESS";
            }

            productAdapter.notifyItemChanged(indexOf, payload);
        }
    }

    @Nullable
    public Product getCurrentProduct() {
        return currentProduct;
    }

    public void setCurrentProduct(Product currentProduct) {
        this.currentProduct = currentProduct;
        // Redraws every row, so the previous current product loses its select icon and the new one
        // gains it if its download has finished. A null product simply clears the highlight.
        if (this.currentProduct != null) {
            int indexOf = products.indexOf(this.currentProduct);
            if (indexOf != -1) {
                scrollToPosition(indexOf);
            }
        }

        productAdapter.notifyDataSetChanged();
    }

    public void setData(List<Product> data) {

        products.clear();

        if (data != null) {
            products.addAll(data);
        }

        // A null or empty list shows the five placeholders rather than an empty strip.
        if (products.isEmpty()) {
            addPlaceholder();
        }

        if (currentProduct != null) {
            int indexOf = products.indexOf(currentProduct);
            if (indexOf != -1) {
                scrollToPosition(indexOf);
            }
        }

        productAdapter.notifyDataSetChanged();
    }

    private class ProductAdapter extends RecyclerListAdapter<Product> {


        ProductAdapter(List<Product> mDatas) {
            super(mDatas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.try_makeup_product_list_series_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, final int position, final Product productItem) {
            if (productItem == null) {
                return;
            }

            View itemView = helper.getItemView();
            itemView.setTag(productItem.getProduct_id());

            ImageView pictureIv = helper.findImageView(R.id.try_makeup_product_list_series_item_picture_iv);

            GlideImageLoader.with(pictureIv)
                    .load((Object) productItem.getDefault_pic(), placeholderOptions);

            // Downloads
            ImageView selectIv = helper.findImageView(R.id.try_makeup_product_list_series_item_select_iv);
            ImageView downloadIv = helper.findImageView(R.id.try_makeup_product_list_series_item_download_iv);
            ImageView rpbMask = helper.findImageView(R.id.try_makeup_product_list_series_item_rpb_mask);
            RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.try_makeup_product_list_series_item_progress_rpb);

            bindDownloadState(productItem, selectIv, downloadIv, progressBar, rpbMask);
        }

        @Override
        public void convertWithPayloads(ViewHolderHelper helper, int position, Product product, @NonNull List<Object> payloads) {
            // Runs the base handling first. Then, for each UPDATE_PROGRESS payload, it forces the
            // downloading look: select and download icons hidden, ring shown with the latest
            // progress. rpbMask is not touched here, so it keeps whatever the last full bind set.
            super.convertWithPayloads(helper, position, product, payloads);

            for (Object payload : payloads) {
                if (payload.equals("UPDATE_PROGRESS")) {
                    ImageView selectIv = helper.findImageView(R.id.try_makeup_product_list_series_item_select_iv);
                    ImageView downloadIv = (ImageView) helper.findView(R.id.try_makeup_product_list_series_item_download_iv);
                    RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.try_makeup_product_list_series_item_progress_rpb);

                    selectIv.setVisibility(View.GONE);
                    downloadIv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    progressBar.setProgress(DownloadStates.getProgress(product));
                }
            }
        }

        /**
         * Sets the four overlay views for one row; the placeholder returns early with all four
         * hidden.
         */
        private void bindDownloadState(Product productItem, ImageView selectIv, ImageView downloadIv, RoundProgressBar progressBar, ImageView rpbMask) {
            if ("-1".equals(productItem.getProduct_id())) {
                selectIv.setVisibility(View.GONE);
                downloadIv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rpbMask.setVisibility(View.GONE);
                return;
            }

            DownloadState downloadState = DownloadStates.getState(productItem);

            // INIT shows the download icon over the mask, DOWNLOADING shows the ring with the
            // current progress over the mask, and FINISH hides both. The selection check below
            // overwrites the select visibility set in the FINISH branch.
            switch (downloadState) {
                case INIT:
                    selectIv.setVisibility(View.GONE);
                    downloadIv.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    rpbMask.setVisibility(View.VISIBLE);
                    break;

                case DOWNLOADING:
                    selectIv.setVisibility(View.GONE);
                    downloadIv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    progressBar.setProgress(DownloadStates.getProgress(productItem));
                    rpbMask.setVisibility(View.VISIBLE);
                    break;

                case FINISH:
                    selectIv.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    downloadIv.setVisibility(View.GONE);
                    rpbMask.setVisibility(View.GONE);
                    break;
            }

            // Select state
            Product productProduct = currentProduct;
            // Both conditions are needed, so the current product shows no select icon while it is
            // still INIT or DOWNLOADING. The comparison is by reference, so currentProduct must be
            // the same object as the listed item.
            if (productProduct == productItem && downloadState == DownloadState.FINISH) {
                selectIv.setVisibility(View.VISIBLE);
            } else {
                selectIv.setVisibility(View.GONE);
            }
        }
    }
}
