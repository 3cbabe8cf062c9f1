/*
 * Lists the shapes offered for one product and tracks the chosen one in currentShape;
 * selectedIndex is set when setShapes picks the starting shape. setShapes, clearShapes and reset
 * change the shapes list in place and then call notifyDataSetChanged. clearShapes and reset also
 * drop the product given to setSelectProduct, while setShapes keeps it. A tap on a real shape
 * updates currentShape, redraws the strip, recentres the row and calls ShapeClickListener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget;

import android.content.Context;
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
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CommonRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal shape strip using the same placeholder scheme as the colour strip: one item with id
 * -1 that is drawn blank and ignores clicks. How thumbnails load depends on the product passed to
 * setSelectProduct.
 */
public class TryMakeupShapeRecyclerView extends CommonRecyclerView {

    private ShapeAdapter shapeAdapter;

    /**
     * This is the list passed to ShapeAdapter, and changes made here reach the screen only through
     * a following notify call.
     */
    private List<ProductShape> shapes = new ArrayList<>();

    /**
     * convert reads this each time a row binds, so set it before setShapes triggers the rebind.
     * Set it again after clearShapes or reset, because both set it to null.
     */
    private Product selectedProduct;

    /**
     * Set by setShapes for its starting scroll; the click handler does not update it.
     */
    private int selectedIndex = -1;
    private ProductShape currentShape;

    private ProductShape placeholderShape = new ProductShape();

    private RequestOptions placeholderOptions;


    public TryMakeupShapeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initRecyclerView(context);
    }


    private void initRecyclerView(Context context) {

        if (!isInEditMode()) {
            placeholderOptions = GlideOptions.colorPlaceholder(R.color.color_ededed);
        }

        setLayoutManager(new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        addPlaceholder();

        shapeAdapter = new ShapeAdapter(shapes);
        shapeAdapter.setOnItemClickListener(itemClickListener);
        setAdapter(shapeAdapter);

        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.try_makeup_product_list_item_divider_shape));
        addItemDecoration(decoration);

        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void addPlaceholder() {
        placeholderShape.setId(-1L);
        shapes.add(placeholderShape);
    }

    /**
     * Empties the strip entirely, without the placeholder row that reset puts back.
     */
    public void clearShapes() {
        shapes.clear();
        currentShape = null;
        selectedProduct = null;
        selectedIndex = -1;
        shapeAdapter.notifyDataSetChanged();
    }

    public void setShapes(List<ProductShape> productShape, @Nullable ProductShape defaultShape) {
        // An empty input returns early and keeps the old shapes, selection and product.
        if (ListUtils.isEmpty(productShape)) {
            return;
        }

        shapes.clear();

        currentShape = null;
        selectedIndex = -1;

        shapes.addAll(productShape);

        if (defaultShape != null) {
            // defaultShape is found by equals, and when it is absent the first shape becomes
            // current. For example, [S1, S2] with an unknown default selects S1 at index 0.
            int index = shapes.indexOf(defaultShape);
            if (index != -1) {
                currentShape = defaultShape;
                selectedIndex = index;
            }
        }

        if (currentShape == null && shapes.size() > 0) {
            selectedIndex = 0;
            currentShape = shapes.get(selectedIndex);
        }

        // reset scroll x
        scrollToPosition(selectedIndex);

        shapeAdapter.notifyDataSetChanged();
    }

    /**
     * @param shapeId the shape id
     * @return null or {@link ProductShape}
     */
    @Nullable
    public ProductShape findShapeById(long shapeId) {

        // Negative ids return null before the scan, so the placeholder's -1 never matches.
        // Otherwise the first shape with that id is returned, or null when none has it.
        if (shapeId < 0) {
            return null;
        }

        if (!ListUtils.isEmpty(shapes)) {
            for (ProductShape shape : shapes) {
                if (shape.getId() == shapeId) {
                    return shape;
                }
            }
        }
        return null;
    }

    public void reset() {
        shapes.clear();
        currentShape = null;
        selectedProduct = null;
        selectedIndex = -1;

        addPlaceholder();

        shapeAdapter.notifyDataSetChanged();
    }

    /**
     * Null after clearShapes or reset until setShapes or a tap sets it.
     */
    public ProductShape getCurrentProductShape() {
        return currentShape;
    }

    public void setSelectProduct(Product product) {
        this.selectedProduct = product;
    }

    private class ShapeAdapter extends RecyclerListAdapter<ProductShape> {

        ShapeAdapter(List<ProductShape> mDatas) {
            super(mDatas);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.try_makeup_product_list_shape_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, final int position, final ProductShape shape) {
            if (shape == null) {
                return;
            }
            // Placeholder rows only clear the picture and hide the select icon, without setting a
            // tag.
            if (-1 == shape.getId()) {
                GlideImageLoader.clearImage(helper.findImageView(R.id.try_makeup_product_list_color_shape_item_picture_iv));
                helper.findImageView(R.id.try_makeup_product_list_color_shape_item_select_iv).setVisibility(View.GONE);
                return;
            }

            View itemView = helper.getItemView();
            itemView.setTag(shape.getId());

            ImageView pictureIv = helper.findImageView(R.id.try_makeup_product_list_color_shape_item_picture_iv);
            ImageView selectIv = helper.findImageView(R.id.try_makeup_product_list_color_shape_item_select_iv);

            // category "1" keeps an int thumbnail
            boolean mouth = "1".equals(selectedProduct == null ? "" : selectedProduct.getCategory_id());
            // A null selectedProduct is compared as "" and takes the URL branch. In the resource
            // branch the thumbnail must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException while the row binds.
            if (mouth) {
                int resId = Integer.valueOf(shape.getThumbnail());
                GlideImageLoader.with(pictureIv)
                        .loadResource(resId, placeholderOptions);
            } else {
                GlideImageLoader.with(pictureIv)
                        .load((Object) shape.getThumbnail(), placeholderOptions);
            }


            ProductShape currentProductItem = currentShape;
            // Highlighting is by reference: only the row holding the exact object in currentShape
            // shows the select icon.
            selectIv.setVisibility(currentProductItem == shape ? View.VISIBLE : View.GONE);
        }
    }

    public interface ShapeClickListener {
        void onShapeClick(ProductShape shape);
    }

    private ShapeClickListener shapeClickListener;

    public void setShapeClickListener(ShapeClickListener shapeClickListener) {
        this.shapeClickListener = shapeClickListener;
    }

    /**
     * Skips taps when isFastClick(500) is true, taps at out-of-range positions and taps on the
     * placeholder. The whole strip is rebound rather than just two rows, and the listener gets the
     * shape without its position.
     */
    RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            if (isFastClick(500)) {
                return;
            }

            if (shapes != null && shapes.size() > position && position >= 0) {
                ProductShape clickedShape = shapes.get(position);
                if (clickedShape == null) {
                    return;
                }
                if (-1 == clickedShape.getId()) {
                    return;
                }
                currentShape = clickedShape;

                // update select item
                shapeAdapter.notifyDataSetChanged();

                // to center
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                RecyclerViewUtils.scrollToCenter(layoutManager, TryMakeupShapeRecyclerView.this, position);

                if (shapeClickListener != null) {
                    shapeClickListener.onShapeClick(currentShape);
                }
            }
        }
    };
}
