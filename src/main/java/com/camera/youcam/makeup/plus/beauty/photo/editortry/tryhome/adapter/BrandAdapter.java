/*
 * Binds a list of Brand items to rows of the brand item layout, writing each brand's name and
 * loading its logo through Glide with placeholder options.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.adapter;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.util.List;

public class BrandAdapter extends RecyclerListAdapter<Brand> {
    /**
     * Built once in the constructor and shared by every row, not rebuilt on each bind.
     */
    private RequestOptions requestOptions = null;

    public BrandAdapter(List<Brand> data) {
        super(data);
        requestOptions = ImageOptions.defaultPlaceholder();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.try_makeup_brand_item;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, Brand item) {
        helper.setText(R.id.tv_item_trymakeup_brand_name, item.getName());
        // The logo id must stay on an ImageView in the item layout, or this cast throws
        // ClassCastException while binding.
        GlideImageLoader.with((ImageView) helper.findView(R.id.civ_item_trymakeup_brand_logo))
                .load(item.getLogo(), requestOptions);
    }
}
