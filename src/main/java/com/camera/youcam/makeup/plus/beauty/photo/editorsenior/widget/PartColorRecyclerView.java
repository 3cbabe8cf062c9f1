/*
 * Shows a horizontal, spaced list of color materials in which at most one item is marked selected,
 * and reports each new selection to a listener. setMaterials fills the shared list, picks the
 * selected entry by id and scrolls to it. A tap goes through itemClickListener, which updates
 * selectedMaterial and the two positions, rebinds the old and new rows and centers the tapped one.
 * The adapter's convert reads selectedMaterial to choose between the check icon and the color
 * circle, so the selection must be updated before rows are notified. Thumbnails come from a URL, a
 * packaged asset or a hex color.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CircleImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CommonRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HexColorDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 颜色列表
 */
public class PartColorRecyclerView extends CommonRecyclerView {

    /**
     * Optional; when it is null a tap still updates the list but nobody is notified.
     */
    private OnColorSelectListener colorSelectListener;
    private MTLinearLayoutManager layoutManager;
    private PartColorAdapter adapter;

    /**
     * Cleared and refilled in place by setMaterials and never reassigned; the click handler reads
     * it by index.
     */
    private List<ThemeMakeupMaterial> materials = new ArrayList<>();

    /**
     * -1 means nothing has been picked yet. lastSelectedPosition keeps the previous value so that
     * row can be redrawn without the check mark.
     */
    private int selectedPosition = -1;
    private int lastSelectedPosition = -1 ;

    private ThemeMakeupMaterial selectedMaterial;

    private RequestOptions placeholderOptions;

    public PartColorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // In the layout editor preview the Glide options are not built, so placeholderOptions
        // stays null.
        if (!isInEditMode()) {
            placeholderOptions = GlideOptions.colorPlaceholder(R.drawable.beauty_color_default_shape);
        }
        layoutManager = new MTLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // The adapter is built over the materials field itself.
        adapter = new PartColorAdapter(materials);
        adapter.setOnItemClickListener(itemClickListener);
        setAdapter(adapter);
        //添加间距
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.beauty_part_color_space),
                getResources().getDimensionPixelOffset(R.dimen.beauty_part_color_space_top)
        );
        addItemDecoration(itemDecoration);
        //去除更新动画
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            // When isFastClick(500) returns true the tap is dropped before any state changes, so
            // neither the rows nor the listener see it.
            if (isFastClick(500)) {
                return;
            }

            // Ignores a position outside the list, for example a tap on a row whose data was just
            // replaced.
            if (materials == null || materials.size() <= pos || pos < 0) {
                return;
            }
            ThemeMakeupMaterial material = materials.get(pos);
            if (material == null) {
                return;
            }
            // Tapping the item that is already selected only re-centers it; the selection stays
            // and the listener is not called again.
            if (selectedMaterial != null && material.getMaterialId() == selectedMaterial.getMaterialId()){
                centerItem(pos);
                return;
            }

            // Order matters here. The old position is saved before selectedPosition is
            // overwritten, and selectedMaterial is set before the notify calls because convert
            // compares against it. Example: with the selection at 2, a tap on 5 gives last=2 and
            // selected=5, and rows 2 and 5 rebind.
            selectedMaterial = material;
            lastSelectedPosition = selectedPosition;
            selectedPosition = pos;
            adapter.notifyItemChanged(lastSelectedPosition);
            adapter.notifyItemChanged(selectedPosition);
            //居中显示
            centerItem(pos);
            // The callback fires after the list has been updated and centering has started.
            if (colorSelectListener != null) {
                colorSelectListener.onColorSelected(material);
            }
        }
    };

    public void centerItem(int position){
        if (layoutManager == null){
            return;
        }
        RecyclerViewUtils.centerItem(layoutManager,this,position);
    }


    /**
     * 初始化颜色数据
     */
    public void setMaterials(List<ThemeMakeupMaterial> materialList, long selectedMaterialID) {

        // A null or empty list is ignored, and the previous items and selection stay as they were.
        if (ListUtils.isEmpty(materialList)){
            return;
        }

        materials.clear();
        materials.addAll(materialList);
        int size = materials.size();

        // Defaults to the first item when no id matches. Example: ids 5, 8 and 12 with
        // selectedMaterialID 8 give position 1; with 99 they give position 0.
        selectedMaterial = materials.get(0);
        selectedPosition = 0;
        for (int i = 0; i < size; i++) {
            ThemeMakeupMaterial theMaterial = materials.get(i);
            // The id goes through ValueUtils.toLong before it is compared with the long argument,
            // and the loop stops at the first match.
            if (ValueUtils.toLong(theMaterial.getMaterialId()) == selectedMaterialID) {
                selectedMaterial = theMaterial;
                selectedPosition = i;
                break;
            }
        }
        // lastSelectedPosition is not updated here; the full refresh redraws every row against the
        // new selection.
        adapter.notifyDataSetChanged();
        // Only scrolls the selected item into view; it is not centered the way a tap centers it.
        scrollToPosition(selectedPosition);
    }


    public void setOnColorSelectListener(OnColorSelectListener onColorSelectListener) {
        this.colorSelectListener = onColorSelectListener;
    }

    //颜色选择监听
    public interface OnColorSelectListener {
        void onColorSelected(@NonNull ThemeMakeupMaterial material);
    }

    private class PartColorAdapter extends RecyclerListAdapter<ThemeMakeupMaterial> {

        private PartColorAdapter(List<ThemeMakeupMaterial> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.beauty_color_item_layout;
        }

        @Override
        public void convert(ViewHolderHelper holder, int position, ThemeMakeupMaterial material) {
            // A null item leaves the recycled row showing whatever it held before.
            if (material == null){
                return;
            }

            CircleImageView colorShowImage = (CircleImageView) holder.findView(R.id.beauty_color_show_civ);
            loadThumbnail(colorShowImage, material);

            ImageView selectImage = holder.findImageView(R.id.beauty_color_select_iv);
            // 是否选中
            if (selectedMaterial != null && selectedMaterial.getMaterialId() == material.getMaterialId()) {
                selectImage.setVisibility(View.VISIBLE);
                colorShowImage.setVisibility(View.GONE);
            } else {
                selectImage.setVisibility(View.GONE);
                colorShowImage.setVisibility(View.VISIBLE);
            }
            // 设置名称
            holder.findTextView(R.id.beauty_color_name_tv).setText(material.getTitle());
        }

        /*
         * 加载颜色缩略图
         */
        private void loadThumbnail(ImageView imageView, ThemeMakeupMaterial material) {
            String url = material.getThumbnail();
            // Does nothing when both thumbnail and color are empty. Otherwise a valid URL is
            // loaded remotely, and an empty thumbnail falls back to a drawable parsed from the hex
            // color. Any other string is treated as a file under senior_materials/ in the assets,
            // so red.png becomes senior_materials/red.png.
            if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(material.getColor())){
                if (URLUtil.isValidUrl(url)){
                    GlideImageLoader.with(imageView).load((Object) url,placeholderOptions);
                }else if (TextUtils.isEmpty(url)){
                    imageView.setImageDrawable(HexColorDrawable.parseColorDrawable(material.getColor()));
                }else{
                    GlideImageLoader.with(imageView).loadAsset("senior_materials/" + url,placeholderOptions);
                }
            }
        }
    }

}
