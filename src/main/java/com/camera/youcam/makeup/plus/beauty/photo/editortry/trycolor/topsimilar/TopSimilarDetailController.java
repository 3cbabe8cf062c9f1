/*
 * Shows a vertical list of recommended products. Each row has an image, brand, name, color and
 * price, plus a detail link that opens the product detail screen and logs the click. The
 * controller owns the products list and hands the same instance to its adapter, so setProducts
 * changes it in place and then notifies the adapter. When four or more products are set, the list
 * height is fixed at three and a half rows and the rest scrolls.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.trymakeup.TryMakeupDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity.TryMakeupProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TopSimilarDetailController {
    private RecyclerView recyclerView;
    private DetailAdapter adapter;
    private Context context;
    /**
     * Shared by reference with DetailAdapter; reassigning this field instead of clearing and
     * refilling it would leave the adapter on the old list.
     */
    private List<TryColorMaterialProduct> products = new ArrayList<>();
    private RequestOptions placeholderOptions = GlideOptions.colorPlaceholder(R.color.color_ededed);

    TopSimilarDetailController(@NonNull RecyclerView recyclerView) {
        context = recyclerView.getContext();
        this.recyclerView =  recyclerView;
        LinearLayoutManager layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DetailAdapter(products);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration;
        itemDecoration = new DividerItemDecoration(context, LinearLayout.VERTICAL);
        itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.try_makeup_color_top_detail_divider));
        // The cast below assumes the RecyclerView's item animator is a SimpleItemAnimator; any
        // other animator type makes the cast throw.
        recyclerView.addItemDecoration(itemDecoration);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Returns the controller's live list rather than a copy, so changes made through it show up in
     * the adapter on its next refresh.
     */
    @Nullable
    public List<TryColorMaterialProduct> getProducts() {
        return products;
    }

    /**
     * A null or empty argument clears the list. The RecyclerView must already have layout params,
     * since their height is set here.
     */
    public void setProducts(List<TryColorMaterialProduct> _products) {
        products.clear();
        if (!ListUtils.isEmpty(_products)) products.addAll(_products);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        int addition = context.getResources().getDimensionPixelOffset(R.dimen.try_makeup_color_top_detail_item_height);
        // With an item height of 100 px, five products give a fixed 350 px, showing three full
        // rows and half of the fourth; three products use WRAP_CONTENT.
        params.height = products.size() >= 4 ? (int) (addition  * 3.5f) : ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(params);
        adapter.notifyDataSetChanged();
    }

    private class DetailAdapter extends RecyclerListAdapter<TryColorMaterialProduct> {

        DetailAdapter(List<TryColorMaterialProduct> datas) {
            super(datas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.try_makeup_color_top_detail_item;
        }

        /**
         * A null product returns before any view is touched, so a recycled row keeps what it
         * showed before.
         */
        @Override
        public void convert(ViewHolderHelper helper, int position, final TryColorMaterialProduct product) {
            if (product == null) return;

            ImageView productIv = helper.findImageView(R.id.try_makeup_color_top_detail_product_iv);
            TextView brandTv = helper.findTextView(R.id.try_makeup_color_top_detail_brand_tv);
            TextView productTv = helper.findTextView(R.id.try_makeup_color_top_detail_product_tv);
            TextView colorTv = helper.findTextView(R.id.try_makeup_color_top_detail_color_tv);
            TextView priceTv = helper.findTextView(R.id.try_makeup_color_top_detail_price_tv);
            TextView detailTv = helper.findTextView(R.id.try_makeup_color_top_detail_detail_tv);

            GlideImageLoader.load(productIv).load((Object) product.getPic(), placeholderOptions);
            brandTv.setText(product.getBrand_name());
            productTv.setText(product.getName());
            colorTv.setText(product.getColor_name());
            // Stays empty if building the price text throws, leaving the price view blank.
            String coin = "";
            try {
                // The coin value is parsed as HTML and reduced to plain text, then joined to the
                // price with a space; a coin of <b>$</b> and a price of 19.9 give "$ 19.9".
                coin = Html.fromHtml(product.getCoin()).toString() + " " + product.getPrice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            priceTv.setText(coin);
            // A new listener is set on each bind, capturing the product bound to this row.
            detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TryMakeupDetailExtra tryMakeupDetailExtra = new TryMakeupDetailExtra();
                    tryMakeupDetailExtra.productId = product.getPro_uuid();
                    tryMakeupDetailExtra.colorId = product.getColor_uuid();
                    tryMakeupDetailExtra.categoryId = product.getCategory_id();
                    tryMakeupDetailExtra.hideButton = 1;
                    tryMakeupDetailExtra.isFromTryMakeup = true;
                    // context comes from the RecyclerView in the constructor; on null the click
                    // does nothing, after the extra has already been built.
                    if (context == null) return;
                    Intent intent = new Intent(context, TryMakeupProductDetailActivity.class);
                    intent.putExtra(TryMakeupDetailExtra.TAG, tryMakeupDetailExtra);
                    context.startActivity(intent);
                    // The click is logged only after startActivity returns, with the category,
                    // product id and color uuid.
                    TryMakeupStatistics.sku.logClick(product.getCategory_id(), "", product.getProduct_id(), product.getColor_uuid());
                }
            });
        }
    }
}
