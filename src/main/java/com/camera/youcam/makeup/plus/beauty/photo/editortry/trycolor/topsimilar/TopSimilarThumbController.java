/*
 * Shows product images in a horizontal strip, one thumbnail per product, backed by a list the
 * controller owns and shares with its adapter. setProducts refills that list in place and notifies
 * the adapter. setListener passes item clicks through to the adapter, so callers react to taps
 * without touching the views.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.util.ArrayList;
import java.util.List;

public class TopSimilarThumbController {
    private ThumbAdapter adapter;
    /**
     * Passed by reference to ThumbAdapter in the constructor; it is only cleared and refilled,
     * never reassigned, so the adapter keeps seeing it.
     */
    private List<TryColorMaterialProduct> products = new ArrayList<>();
    private RequestOptions placeholderOptions = GlideOptions.colorPlaceholder(R.color.color_ededed);

    private class ThumbAdapter extends RecyclerListAdapter<TryColorMaterialProduct> {

        ThumbAdapter(List<TryColorMaterialProduct> datas) {
            super(datas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.try_makeup_color_top_thumbnail_item;
        }

        /**
         * Loads the product picture with a color placeholder; a null product leaves the recycled
         * thumbnail as it was.
         */
        @Override
        public void convert(ViewHolderHelper helper, int position, TryColorMaterialProduct product) {
            if (product == null) return;
            ImageView iv = helper.findImageView(R.id.try_makeup_color_top_thumb_item_iv);
            GlideImageLoader.load(iv).load((Object) product.getPic(), placeholderOptions);
        }
    }

    /**
     * Builds a horizontal, non-reversed layout with a divider drawable between thumbnails; the
     * item animator must be a SimpleItemAnimator for the change-animation cast to succeed.
     */
    TopSimilarThumbController(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        LinearLayoutManager layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThumbAdapter(products);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration;
        itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.try_makeup_color_top_thumbnail_divider));
        recyclerView.addItemDecoration(itemDecoration);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * The adapter exists from construction on, so this can be called any time after the
     * constructor returns.
     */
    public void setListener(RecyclerListAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * A null or empty argument clears the strip; the whole list is rebound, not a range.
     */
    public void setProducts(List<TryColorMaterialProduct> _products) {
        products.clear();
        if (!ListUtils.isEmpty(_products)) products.addAll(_products);
        adapter.notifyDataSetChanged();
    }
}
