/*
 * Binds each recommended product to a row of the save_share_product layout. The row shows the name
 * and price, clears the price-unit text, and loads the image through Glide with a default
 * placeholder while a round progress bar follows the download. A tap on the row's look button goes
 * to the one listener set by setOnProductClickListener, along with the item and its position. If
 * no listener is set, the tap does nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target.RoundProgressListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce.bean.RecommendProductBean;

import java.util.List;

public class ProductAdapter extends RecyclerListAdapter<RecommendProductBean> {

    private ProductClickListener productClickListener;

    /**
     * Built once in the constructor and reused for every image load, so every row gets the same
     * placeholder options.
     */
    private RequestOptions options = null;

    public ProductAdapter(List<RecommendProductBean> items) {
        super(items);
        options = GlideOptions.defaultPlaceholder();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.save_share_product;
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, final int position, RecommendProductBean item) {
        viewHolderHelper.setText(R.id.save_share_product_description_tv, item.getProduct_name());
        viewHolderHelper.setText(R.id.save_share_product_price_unit_tv, "");
        viewHolderHelper.setText(R.id.save_share_product_price_tv, item.getPrice());
        // A fresh listener replaces the old one on each bind, so a recycled row reports the
        // position it was last bound to.
        viewHolderHelper.findView(R.id.save_share_product_look_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productClickListener != null) {
                    // The item is looked up in the list by the bound position when the click
                    // happens, not taken from the item parameter.
                    productClickListener.onProductClick(items.get(position), position);
                }
            }
        });

        ImageView product = (ImageView) viewHolderHelper.findView(R.id.save_share_product_iv);
        RoundProgressBar progressBar = (RoundProgressBar) viewHolderHelper.findView(R.id.save_share_recommend_item_pb);

        GlideImageLoader.with(product)
                .load(item.getImage(), options, new RoundProgressListener(progressBar));
    }

    public void setOnProductClickListener(ProductClickListener listener) {
        productClickListener = listener;
    }

    public interface ProductClickListener {
        void onProductClick(RecommendProductBean item, int position);
    }
}
