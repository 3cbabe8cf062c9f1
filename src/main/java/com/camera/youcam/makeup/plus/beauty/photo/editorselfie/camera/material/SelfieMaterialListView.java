/*
 * Wraps a horizontal RecyclerView that shows one part's makeup materials, tracks which material is
 * selected and redraws rows as selection or download state changes. setData fills the shared list
 * and records the part; selectPosition or setSelectedMaterial then moves the selection and copies
 * that part into selectedPart. refreshMaterial is called as a download advances and either sends a
 * light progress-only update or a full rebind. The inner adapter reads selectedMaterial and
 * selectedPart on every bind to choose the check icon, the color overlay and the thumbnail.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;

import java.util.ArrayList;
import java.util.List;

public class SelfieMaterialListView {
    private static final String TAG = "Debug_" + SelfieMaterialListView.class.getSimpleName();
    private Context context;

    /**
     * Starts as the manager's "none" material. Rows compare against it by reference, not equals,
     * so it must be the same instance as the list element to show as selected.
     */
    private ThemeMakeupMaterial selectedMaterial = MakeupMaterialManager.getInstance().getNoneMaterial();
    /**
     * Copied from category only when a selection is made, so after setData it can still name the
     * previous part until selectPosition runs. convert and createColorDrawable read it on every
     * bind.
     */
    private SelfiePart selectedPart;
    private SelfiePart category;
    private MaterialAdapter adapter;
    /**
     * setData clears and refills this same list instance that was handed to the adapter, instead
     * of assigning a new list to the field.
     */
    private List<ThemeMakeupMaterial> materials;

    private RecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;

    SelfieMaterialListView(@NonNull RecyclerView listView) {
        this.recyclerView = listView;
        context = recyclerView.getContext();

        layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setScrollSpeed(200.0F);
        recyclerView.setLayoutManager(layoutManager);
        // Lets RecyclerView skip relayout of itself when adapter contents change; item changes
        // here never alter the list's own size.
        recyclerView.setHasFixedSize(true);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDrawable(recyclerView.getResources().getDrawable(R.drawable.theme_makeup_concrete_item_divider));
        recyclerView.addItemDecoration(itemDecoration);

        materials = new ArrayList<>();
        adapter = new MaterialAdapter(materials);
        recyclerView.setAdapter(adapter);

        // The cast relies on the RecyclerView still having its default animator. Turning off
        // change animations stops rows from cross-fading on each notifyItemChanged, which would
        // flicker during frequent progress updates.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        animator.setMoveDuration(360);
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < materials.size();
    }

    public ThemeMakeupMaterial getSelectedMaterial() {
        return selectedMaterial;
    }

    /**
     * Returns null for any index outside 0..size-1, e.g. -1, or 5 on a five-item list.
     */
    public ThemeMakeupMaterial getMaterial(int index) {
        if (isValidIndex(index)) {
            return materials.get(index);
        }

        return null;
    }

    public void setOnItemClickListener(RecyclerListAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * indexOf matches by equals; unknown materials are ignored. While DOWNLOADING, the payload
     * makes the adapter take convertWithPayloads and touch only the progress views. In any other
     * state the null payload forces a full convert, e.g. the final FINISH refresh redraws the
     * selection marks and hides the progress bar.
     */
    public void refreshMaterial(ThemeMakeupMaterial material) {
        int materialIndex = materials.indexOf(material);
        if (materialIndex != -1) {
            String payload = null;
            if (DownloadStates.getState(material) == DownloadState.DOWNLOADING) {
                payload = "UPDATE_PROGRESS";
            }
            adapter.notifyItemChanged(materialIndex, payload);
        }
    }
    /**
     * A null list leaves the view empty. Selection fields are left as they are; only category
     * changes.
     */
    public void setData(SelfiePart category, List<ThemeMakeupMaterial> newMaterials) {
        this.category = category;
        materials.clear();
        if (newMaterials != null) {
            materials.addAll(newMaterials);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取总分类
     */

    public SelfiePart getSelectedPart() {
        return selectedPart;
    }

    /**
     * The old row is redrawn first so it loses its check mark before the field changes. Passing -1
     * clears the selection but still sets selectedPart. An out-of-range index also leaves
     * selectedMaterial null, with no row redrawn.
     */
    public void selectPosition(int index) {
        if (selectedMaterial != null) {
            int oldSelectedIndex = materials.indexOf(selectedMaterial);
            if (oldSelectedIndex != -1) {
                adapter.notifyItemChanged(oldSelectedIndex);
            }
        }

        if (index == -1) {
            selectedMaterial = null;
            selectedPart = category;
        } else {
            selectedMaterial = getMaterial(index);
            selectedPart = category;
            if (selectedMaterial != null) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * A material not in the list is still stored but selectedPart is not updated and no row is
     * redrawn. When it is found, selectPosition replaces the stored value with the list's own
     * element, so the reference check in the adapter matches.
     */
    public void setSelectedMaterial(ThemeMakeupMaterial material) {
        if (selectedMaterial != null) {
            int oldSelectedIndex = materials.indexOf(selectedMaterial);
            if (oldSelectedIndex != -1) {
                adapter.notifyItemChanged(oldSelectedIndex);
            }
        }

        selectedMaterial = material;
        int addition = materials.indexOf(material);
        if (addition != -1) {
            selectPosition(addition);
        }
    }

    /**
     * Jumps without animation; does nothing when nothing is selected or the selection is not in
     * the current list.
     */
    public void scrollToSelected() {
        int position = materials.indexOf(selectedMaterial);
        if (position != -1) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Despite the parameter name, the value is an adapter position.
     */
    public void smoothScrollToPosition(int progress) {
        RecyclerViewUtils.smoothScrollToPosition(layoutManager, recyclerView, progress);
    }

    public void scrollToPosition(int progress) {
        recyclerView.scrollToPosition(progress);
    }

    private class MaterialAdapter extends RecyclerListAdapter<ThemeMakeupMaterial> {
        private com.bumptech.glide.request.RequestOptions placeholderOptions;
        /**
         * Fallback overlay color for parts and materials without their own color, and for
         * unparseable colors.
         */
        private int maskColor;

        MaterialAdapter(List<ThemeMakeupMaterial> materials) {
            super(materials);
            placeholderOptions = GlideOptions.colorPlaceholder(R.color.color_f7f7f7);
            maskColor = context.getResources().getColor(R.color.black60);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.selfie_part_material_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, ThemeMakeupMaterial material) {
            // Tags the row with the material id so the row view can be matched to its material.
            helper.getItemView().setTag(material.getMaterialId());

            // A row under download, or not yet downloaded, never shows selection even if it is the
            // selected material.
            boolean selected = isSelectedAndDownloaded(material);

            ImageView selectView = (ImageView) helper.findView(R.id.selected_iv);
            ImageView selectColorView = helper.findImageView(R.id.selected_color_iv);
            Drawable colorMask = createColorDrawable(material);
            selectColorView.setImageDrawable(colorMask);

            selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected) {
                // The "none" material, or a part without an additional part, gets the plain check.
                // Otherwise the icon marks that further choices exist.
                if (MakeupMaterialManager.isNoneId(material) || !selectedPart.containsAdditionalPart()) {
                    selectView.setImageResource(R.drawable.theme_makeup_select_ic);
                } else {
                    selectView.setImageResource(R.drawable.selfie_part_material_additional_ic);
                }
            }

            selectColorView.setVisibility(selected ? View.VISIBLE : View.GONE);

            ImageView thumbView = (ImageView) helper.findView(R.id.thumb_iv);
            loadThumbnail(material, thumbView, selected);

            String name;
            if (MakeupMaterialManager.isNoneId(material)) {
                name = com.meitu.library.util.a.b_2.d(R.string.makeup_none);
            } else {
                name = material.getTitle();
            }
            helper.setText(R.id.material_name_tv, name);

            RoundProgressBar downloadPb = (RoundProgressBar) helper.findView(R.id.download_pb);
            ImageView downloadIv = (ImageView) helper.findView(R.id.download_iv);
            // Both download views are reset before the state switch because rows are recycled.
            // INIT shows the download icon, DOWNLOADING shows progress, and every other state
            // shows neither.
            downloadIv.setVisibility(View.GONE);
            downloadPb.setVisibility(View.GONE);

            DownloadState materialDownloadState = DownloadStates.getState(material);
            switch (materialDownloadState) {
                case INIT:
                    downloadIv.setVisibility(View.VISIBLE);
                    break;
                case DOWNLOADING:
                    downloadPb.setVisibility(View.VISIBLE);
                    downloadPb.setProgress(DownloadStates.getProgress(material));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void convertWithPayloads(ViewHolderHelper helper, int position, ThemeMakeupMaterial material, @NonNull List<Object> payloads) {
            // Only the UPDATE_PROGRESS payload is handled; any other payload leaves the row
            // unchanged. The selection overlays are hidden because a downloading material never
            // counts as selected.
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_PROGRESS")) {
                    ImageView downloadIv = (ImageView) helper.findView(R.id.download_iv);
                    downloadIv.setVisibility(View.GONE);

                    RoundProgressBar downloadPb = (RoundProgressBar) helper.findView(R.id.download_pb);
                    downloadPb.setVisibility(View.VISIBLE);
                    downloadPb.setProgress(DownloadStates.getProgress(material));

                    helper.findView(R.id.selected_iv).setVisibility(View.GONE);
                    helper.findView(R.id.selected_color_iv).setVisibility(View.GONE);
                }
            }
        }

        private void loadThumbnail(ThemeMakeupMaterial material, ImageView view, boolean selected) {
            // The background is reset because recycled views may still carry the white background
            // set for single-type items.
            view.setBackgroundColor(Color.TRANSPARENT);
            if (MakeupMaterialManager.isNoneId(material)) {
                // Clearing the pending image request keeps a late thumbnail load from overwriting
                // the local "none" image.
                GlideImageLoader.clear(view);
                view.setImageResource(selected ? R.color.white : R.drawable.selfie_part_material_none_shape);
                return;
            }

            String url;
            // Single-type materials (singleType > 0) use the plain thumbnail on white; others use
            // the real thumbnail.
            boolean isSingle = material.getSingleType() > 0;
            if (isSingle) {
                url = material.getThumbnail();
                view.setBackgroundColor(Color.WHITE);
            } else {
                url = material.getRealThumbnail();
            }

            GlideImageLoader.with(view).load((Object) url, placeholderOptions);
        }

        private boolean isSelectedAndDownloaded(ThemeMakeupMaterial material) {
            return material == selectedMaterial && DownloadStates.getState(material) == DownloadState.FINISH;
        }

        /**
         * Eyebrow, eyelash and eye line parts, single-type materials and the "none" material
         * always get the mask color. Other materials use their own color string, e.g. "#FF0000"
         * gives opaque red. Any exception, such as a null or malformed string, falls back to the
         * mask.
         */
        private Drawable createColorDrawable(ThemeMakeupMaterial material) {
            int color;
            try {
                if (selectedPart == SelfiePart.EYEBROW
                        || selectedPart == SelfiePart.EYELASH
                        || selectedPart == SelfiePart.EYE_LINE
                        || material.getSingleType() > 0
                        || MakeupMaterialManager.isNoneId(material)) {
                    color = maskColor;
                } else {
                    String colorStr = material.getColor();
                    color = Color.parseColor(colorStr);
                }
            } catch (Exception ignored) {
                color = maskColor;
            }
            return new ColorDrawable(color);
        }
    }
}
