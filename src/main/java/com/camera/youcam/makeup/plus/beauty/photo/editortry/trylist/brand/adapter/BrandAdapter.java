/*
 * Binds each Brand to one row layout, setting the name text and loading the logo through Glide
 * with a default placeholder.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand.adapter;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.util.List;

public class BrandAdapter extends RecyclerListAdapter<Brand> {

    private RequestOptions imageOptions;

    public BrandAdapter(List<Brand> data) {
        super(data);
        // Options are built once here and reused for every row bind.
        imageOptions = GlideOptions.defaultPlaceholder();
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.try_makeup_brand_list_item;
    }

    @Override
    public void convert(ViewHolderHelper vh, int position, Brand item) {

        vh.setText(R.id.tv_item_try_makeup_brand_name, item.getName());

        // The cast to Object selects the load overload that takes an Object, whatever type getLogo
        // returns.
        GlideImageLoader.with((ImageView) vh.findView(R.id.civ_item_try_makeup_brand_logo))
                .load((Object) item.getLogo(), imageOptions);

    }

}
