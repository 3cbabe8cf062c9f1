/*
 * Binds each Product into a trend list row: name, hot title and brand name go into three text
 * views, then Glide loads the brand logo and the main picture. The class overrides
 * RecyclerListAdapter's layout and binding hooks. One RequestOptions from
 * GlideOptions.defaultPlaceholder is shared by every row and by both image loads.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend.adapter;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target.RoundProgressListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.util.List;

/**
 * 商品适配器
 */
public class TrendProductAdapter extends RecyclerListAdapter<Product> {

    private RequestOptions requestOptions = GlideOptions.defaultPlaceholder();

    public TrendProductAdapter(List<Product> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.try_makeup_hot_item;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, Product data) {
        // A null entry returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (data == null) {
            return;
        }
        helper.setText(R.id.tv_item_try_makeup_hot_product_name, data.getName());
        helper.setText(R.id.tv_item_try_makeup_hot_product_detail, data.getHot_title());
        helper.setText(R.id.tv_item_try_makeup_hot_brand_name, data.getBrand_name());

        final ImageView brandLogo = (ImageView) helper.findView(R.id.civ_item_try_makeup_hot_brand_ic);
        final ImageView defaultPic = (ImageView) helper.findView(R.id.iv_item_try_makeup_hot_image);
        final RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.pb_item_try_makeup_recommend_image);
        // The Object cast makes the compiler pick display's Object-parameter overload for the logo
        // value.
        GlideImageLoader.load(brandLogo).display((Object) data.getBrand_logo(), requestOptions);
        // The main picture goes through loadWithProgress, and the RoundProgressListener wraps this
        // row's progress bar so the load's progress is drawn on it.
        GlideImageLoader.load(defaultPic).loadWithProgress(data.getDefault_pic(), requestOptions,
                new RoundProgressListener(progressBar));
    }
}
