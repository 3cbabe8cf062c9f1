/*
 * Binds Product items into recommendation cards, setting each card's name, brand name and default
 * picture. It also forces each card's root width to a fixed share of the screen width.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.meitu.library.util.display.DensityUtils;

import java.util.List;

public class ProductAdapter extends RecyclerListAdapter<Product> {
    private RequestOptions requestOptions = null;
    private int itemWidth;

    public ProductAdapter(List<Product> data) {
        super(data);
        requestOptions = ImageOptions.defaultPlaceholder();
        // Computed once at construction: on a 1080-pixel-wide screen, 1080 / 2.5 = 432 pixels, so
        // about two and a half cards span the screen.
        itemWidth = (int) (DensityUtils.getScreenWidth() / 2.5F);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.try_makeup_home_recommend_item;
    }

    @Override
    public void convert(ViewHolderHelper helper, int position, Product item) {
        // A null item returns before any view is touched, so a reused row keeps whatever it showed
        // before.
        if(item == null) {
            return;
        }
        // 设置条目宽度
        LinearLayout recommendRoot = (LinearLayout) helper.findView(R.id.try_home_header_recommend_root);
        // The root must already have layout params, because they are changed in place rather than
        // replaced.
        ViewGroup.LayoutParams params = recommendRoot.getLayoutParams();
        params.width = itemWidth;

        helper.setText(R.id.try_home_header_recommend_name_tv, item.getName());
        helper.setText(R.id.try_home_header_recommend_brand_tv, item.getBrand_name());
        // The picture loads with the same placeholder options that the constructor built once for
        // every row.
        GlideImageLoader.with((ImageView) helper.findView(R.id.try_home_header_recommend_picture_iv))
                .load(item.getDefault_pic(), requestOptions);
    }
}
