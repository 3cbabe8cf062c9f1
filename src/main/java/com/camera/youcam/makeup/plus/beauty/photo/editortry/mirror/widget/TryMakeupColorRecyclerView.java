/*
 * Horizontal strip of product colour swatches that tracks one selected colour and reports taps to
 * a ColorClickListener. The colors list is given to ColorAdapter at construction, then changed in
 * place by setColors, clearColors and reset, and each change is followed by a notify call so the
 * rows rebind. Selection lives in two fields that are kept in step, selectedIndex and
 * currentColor, and convert shows the select icon on the row bound to that same object. One shared
 * placeholder with id -1 fills the strip before any colours arrive and again after reset.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CommonRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.meitu.library.util.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class TryMakeupColorRecyclerView extends CommonRecyclerView {

    private ColorAdapter colorAdapter;

    /**
     * This is the list passed to ColorAdapter, and every change made here must be followed by a
     * notify call or the rows go stale.
     */
    private List<ProductColor> colors = new ArrayList<>();

    /**
     * Position of currentColor in colors, or -1 with currentColor null when nothing is selected.
     * The click handler uses the old value to rebind the previously highlighted row.
     */
    private int selectedIndex = -1;
    private ProductColor currentColor;

    /**
     * A single instance that every addPlaceholder call reuses; convert and the click handler
     * recognise it by its id of -1.
     */
    private ProductColor placeholderColor = new ProductColor();

    private RequestOptions placeholderOptions;


    public TryMakeupColorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initRecyclerView(context);
    }

    private void initRecyclerView(Context context) {
        // In the layout editor placeholderOptions stays null, so image loads there run without the
        // color_ededed placeholder.
        if (!isInEditMode()) {
            placeholderOptions = GlideOptions.colorPlaceholder(R.color.color_ededed);
        }

        setLayoutManager(new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        addPlaceholder();

        colorAdapter = new ColorAdapter(colors);
        colorAdapter.setOnItemClickListener(itemClickListener);
        setAdapter(colorAdapter);

        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.try_makeup_product_list_item_divider_shape));
        addItemDecoration(decoration);

        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void addPlaceholder() {
        placeholderColor.setId(-1L);
        colors.add(placeholderColor);
    }

    /**
     * Unlike reset, this leaves the strip fully empty, with no placeholder row.
     */
    public void clearColors() {
        colors.clear();
        selectedIndex = -1;
        currentColor = null;

        colorAdapter.notifyDataSetChanged();
    }

    public void setColors(List<ProductColor> productColors, @Nullable ProductColor selectColor) {
        // An empty input returns before anything is cleared, so the previous colours and selection
        // stay on screen.
        if (ListUtils.isEmpty(productColors)) {
            return;
        }
        colors.clear();
        selectedIndex = -1;
        currentColor = null;

        colors.addAll(productColors);

        if (selectColor != null) {
            // indexOf finds selectColor by equals. If it is not found, the code below falls back
            // to the first colour.
            int index = colors.indexOf(selectColor);
            if (index != -1) {
                currentColor = selectColor;
                selectedIndex = index;
            }
        }

        // Example of the fallback: with colours [A, B, C] and a selectColor not among them,
        // selectedIndex becomes 0 and A is highlighted.
        if (currentColor == null && colors.size() > 0) {
            selectedIndex = 0;
            currentColor = colors.get(selectedIndex);
        }

        // reset scroll x
        scrollToPosition(selectedIndex);

        colorAdapter.notifyDataSetChanged();
    }

    public void reset() {
        colors.clear();
        selectedIndex = -1;
        currentColor = null;

        addPlaceholder();

        colorAdapter.notifyDataSetChanged();
    }

    public ProductColor getCurrentProductColor() {
        return currentColor;
    }

    private class ColorAdapter extends RecyclerListAdapter<ProductColor> {

        ColorAdapter(List<ProductColor> mDatas) {
            super(mDatas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.try_makeup_product_list_color_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, final int position, final ProductColor colorItem) {
            if (colorItem == null) {
                return;
            }
            // Placeholder row: drawn blank here, and the click handler ignores it as well.
            if (-1 == colorItem.getId()) {
                GlideImageLoader.clearImage(helper.findImageView(R.id.try_makeup_product_list_color_shape_item_picture_iv));
                ImageView placeholderSelectIv = helper.findImageView(R.id.try_makeup_product_list_color_shape_item_select_iv);
                placeholderSelectIv.setBackgroundDrawable(null);
                placeholderSelectIv.setVisibility(View.GONE);
                return;
            }

            View itemView = helper.getItemView();
            itemView.setTag(colorItem.getColor_id());

            ImageView pictureIv = helper.findImageView(R.id.try_makeup_product_list_color_shape_item_picture_iv);
            ImageView selectIv = helper.findImageView(R.id.try_makeup_product_list_color_shape_item_select_iv);

            Drawable selectBgDrawable = null;

            String url = colorItem.getThumbnail();
            // A non-empty thumbnail URL is loaded through Glide and also gets the select
            // background. Plain colours leave selectBgDrawable null, so their select icon has no
            // background.
            if (!TextUtils.isEmpty(url)) {
                GlideImageLoader.with(pictureIv)
                        .load((Object) url, placeholderOptions);

                selectBgDrawable = b_2.c(R.drawable.try_makeup_product_list_series_item_select_bg);
            } else {

                int c = Color.WHITE;
                // An unparsable or null colour string falls back to white. For example, "#FF0000"
                // gives red, while any value that Color.parseColor rejects keeps Color.WHITE.
                try {
                    c = Color.parseColor(colorItem.getColor());
                } catch (Exception ignore) {

                }
                Drawable colorDrawable = new ColorDrawable(c);
                pictureIv.setImageDrawable(colorDrawable);
            }

            selectIv.setBackgroundDrawable(selectBgDrawable);

            // Selection is compared by reference: only the row bound to the exact object held in
            // currentColor shows the select icon.
            ProductColor currentProductColor = currentColor;
            selectIv.setVisibility(currentProductColor == colorItem ? View.VISIBLE : View.GONE);
        }
    }

    public interface ColorClickListener {
        void onColorClick(ProductColor productColor, int position);
    }

    private ColorClickListener colorClickListener;

    public void setColoClickListener(ColorClickListener colorClickListener) {
        this.colorClickListener = colorClickListener;
    }

    /**
     * Ignores taps when isFastClick(500) is true, taps at out-of-range positions and taps on the
     * placeholder. Otherwise it moves the selection, recentres the tapped row and passes the new
     * colour and its position to colorClickListener.
     */
    RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            if (isFastClick(500)) {
                return;
            }
            if (colors != null && colors.size() > position && position >= 0) {
                ProductColor clickedColor = colors.get(position);
                if (clickedColor == null) {
                    return;
                }
                if (-1 == clickedColor.getId()) {
                    return;
                }
                currentColor = clickedColor;

                // update select item
                colorAdapter.notifyItemChanged(selectedIndex);
                // The old index is rebound before it is overwritten, which clears the previous
                // highlight. Tapping the row that is already selected notifies the same position
                // twice.
                selectedIndex = position;
                colorAdapter.notifyItemChanged(selectedIndex);

                // to center
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                // Scrolls the tapped row toward the middle after the highlight moves; the cast on
                // the previous line requires the layout manager to be a LinearLayoutManager.
                RecyclerViewUtils.scrollToCenter(layoutManager, TryMakeupColorRecyclerView.this, position);

                if (colorClickListener != null) {
                    colorClickListener.onColorClick(currentColor, position);
                }
            }
        }
    };

}
