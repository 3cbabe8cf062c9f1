/*
 * Binds products to grid cells and routes taps to a listener. Each position's view type comes from
 * the product id. Positive ids get the product cell (type 1), and any other id gets the empty
 * placeholder cell (type 2). Only type 1 cells are bound with the hot label, image, name and click
 * handlers; placeholder cells receive no data or listeners.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.util.List;

public class ProductAdapter extends RecyclerListAdapter<Product> {

    /**
     * Optional; taps do nothing while it is null.
     */
    private OnProductClickListener listener;
    private RequestOptions requestOptions = GlideOptions.defaultPlaceholder();

    public ProductAdapter(List<Product> items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Type 2 selects the empty layout, and any other value, which here can only be 1, selects
        // the product cell.
        return viewType == 2 ? R.layout.try_makeup_all_empty_item : R.layout.try_makeup_brand_detail_item;
    }

    @Override
    public void convert(ViewHolderHelper helper, final int position, final Product item) {
        if (getItemViewType(position) == 1) {
            View txHot = helper.findView(R.id.tv_item_try_makeup_brand_detail_hot);
            // An empty is_hot counts as 0, and only a value of 1 shows the hot label.
            txHot.setVisibility(Integer.parseInt(TextUtils.isEmpty(item.getIs_hot()) ? "0" : item.getIs_hot()) == 1 ? View.VISIBLE : View.GONE);

            ImageView imIcon = (ImageView) helper.findView(R.id.iv_item_try_makeup_brand_detail_icon);
            GlideImageLoader.with(imIcon)
                    .loadAsBitmap((Object) item.getDefault_pic(),requestOptions);

            helper.setText(R.id.tv_item_try_makeup_brand_detail_name, item.getName());

            // The button and the whole cell behave the same. Both read the product at the position
            // captured when the cell was bound, and read listener at click time.
            helper.findView(R.id.btn_item_try_makeup_brand_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onProductClick(items.get(position));
                }
            });
            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onProductClick(items.get(position));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        Product product = items.get(position);
        // A product with id 0 or below is treated as an empty placeholder.
        return product.getId() > 0 ? 1 : 2;
    }


    public void setOnProductClickListener(ProductAdapter.OnProductClickListener listener) {
        // Can be set after the adapter is attached, since each click reads the current field.
        this.listener = listener;
    }

    public interface OnProductClickListener {
        void onProductClick(Product product);
    }
}
