/*
 * Shows a horizontal row of makeup material thumbnails for one SelfieAdditionalPart, with a
 * selection mark and download state on each item. setAdditionalPart fills the list and preselects
 * that part's chosen wrapper. setSelectedMaterial then rebinds only the old and the new rows. The
 * constructor registers an EventBus subscriber that, for each MaterialHolder event, refreshes that
 * material's row. When the material is the one SelectedMakeup holds, the subscriber also reports
 * the matching wrapper to the SelectionListener. The registration lasts until unregister is
 * called.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageLoadOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MaterialHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelectedMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.MaterialWrapper;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieAdditionalPart;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfieMaterialPanel {

    private RecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;
    /**
     * The same list object is handed to the adapter; setAdditionalPart refills it in place rather
     * than swapping the reference.
     */
    private List<MaterialWrapper> materials = new ArrayList<>();
    /**
     * Null until setAdditionalPart runs. Progress refreshes are skipped while it is null or
     * MOUTH_TYPE, and BLUSHER forces the default marker colour.
     */
    private SelfieAdditionalPart additionalPart;

    private MaterialAdapter adapter;

    /**
     * Compared with equals, both when drawing selection marks and when finding rows to rebind.
     */
    private MaterialWrapper selectedMaterial;

    /**
     * Registered with the default EventBus in the constructor and removed only by unregister.
     */
    private MaterialUpdateSubscriber subscriber = new MaterialUpdateSubscriber();

    private SelectionListener selectionListener;

    private boolean isValidIndex(int position) {
        return position >= 0 && position < materials.size();
    }

    /**
     * Returns null for an out-of-range position.
     */
    public MaterialWrapper getMaterial(int position) {
        if (isValidIndex(position)) {
            return materials.get(position);
        }
        return null;
    }

    private class MaterialAdapter extends RecyclerListAdapter<MaterialWrapper> {

        private RequestOptions placeholderOptions;
        private int defaultColor;

        /**
         * Reads resources through recyclerView, so the panel constructor must assign recyclerView
         * before creating this adapter.
         */
        MaterialAdapter(List<MaterialWrapper> list) {
            super(list);
            placeholderOptions = ImageLoadOptions.colorPlaceholder(R.color.color_f7f7f7);
            defaultColor = recyclerView.getResources().getColor(R.color.black60);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.selfie_camera_additional_material_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, MaterialWrapper materialWrapper) {
            ThemeMakeupMaterial material = materialWrapper.getMaterial();

            View itemView = helper.getItemView();
            // Mouth entries are tagged with their mouth type's native type; all other entries are
            // tagged with the material id.
            itemView.setTag(materialWrapper.isMouth() ? materialWrapper.getMouthType().getNativeType() : material.getMaterialId());

            ImageView thumbIv = (ImageView) helper.findView(R.id.thumb_iv);
            bindThumbnail(materialWrapper, thumbIv);

            boolean isSelected = isShowSelected(materialWrapper);
            final ImageView selectedIv = (ImageView) helper.findView(R.id.selected_iv);
            final ImageView selectedColorIv = helper.findImageView(R.id.selected_color_iv);
            selectedColorIv.setImageDrawable(createColorDrawable(materialWrapper));
            selectedIv.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            selectedColorIv.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            RoundProgressBar downloadPb = (RoundProgressBar) helper.findView(R.id.download_pb);
            ImageView downloadIv = (ImageView) helper.findView(R.id.download_iv);

            // Both download views are hidden first because rows are recycled. DOWNLOADING then
            // shows the progress bar and INIT shows the download icon. Other states, and every
            // mouth entry, leave both hidden.
            downloadIv.setVisibility(View.GONE);
            downloadPb.setVisibility(View.GONE);
            if (!materialWrapper.isMouth()) {
                switch (DownloadStates.getState(material)) {
                    case DOWNLOADING:
                        downloadPb.setVisibility(View.VISIBLE);
                        downloadPb.setProgress(DownloadStates.getProgress(material));
                        break;
                    case INIT:
                        downloadIv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        @Override
        public void convertWithPayloads(ViewHolderHelper helper, int position, MaterialWrapper item, @NonNull List<Object> payloads) {
            // Only the "UPDATE_PROGRESS" payload changes anything here. It shows the progress bar
            // and hides the download icon and both selection marks, because a downloading item is
            // never shown as selected.
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_PROGRESS")) {

                    // Mouth entries have no download to show, so the rest of the payloads are
                    // skipped too.
                    if (item.isMouth()) {
                        return;
                    }

                    ImageView downloadIv = (ImageView) helper.findView(R.id.download_iv);
                    downloadIv.setVisibility(View.GONE);

                    RoundProgressBar downloadPb = (RoundProgressBar) helper.findView(R.id.download_pb);
                    downloadPb.setVisibility(View.VISIBLE);
                    downloadPb.setProgress(DownloadStates.getProgress(item.getMaterial()));

                    View selectedIv = helper.findView(R.id.selected_iv);
                    selectedIv.setVisibility(View.GONE);

                    View selectedColorIv = helper.findView(R.id.selected_color_iv);
                    selectedColorIv.setVisibility(View.GONE);
                }
            }
        }

        private void bindThumbnail(MaterialWrapper materialWrapper, ImageView thumbIv) {
            if (materialWrapper.isMouth()) {
                // Clearing cancels any pending Glide load on this recycled view, so a late
                // thumbnail cannot replace the mouth icon.
                GlideImageLoader.clear(thumbIv);
                thumbIv.setImageResource(materialWrapper.getMouthType().getIconRes());
            } else {
                String realThumbnail = materialWrapper.getMaterial().getRealThumbnail();
                GlideImageLoader.with(thumbIv).load((Object) realThumbnail, placeholderOptions);
            }
        }

        /**
         * Mouth entries and the BLUSHER part use defaultColor. Otherwise the material's color
         * string is parsed, so "#FF0000" gives red. Any exception, such as a malformed string,
         * also falls back to defaultColor.
         */
        private Drawable createColorDrawable(MaterialWrapper materialWrapper) {
            int color;
            try {
                if (materialWrapper.isMouth() || SelfieAdditionalPart.BLUSHER == additionalPart) {
                    color = defaultColor;
                } else {
                    String hexColor = materialWrapper.getMaterial().getColor();
                    color = Color.parseColor(hexColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                color = defaultColor;
            }
            return new ColorDrawable(color);
        }

        /**
         * Selected by equals, and either the entry has no material or that material's download is
         * FINISH, so a chosen material that is still downloading shows no mark.
         */
        private boolean isShowSelected(MaterialWrapper materialWrapper) {
            return materialWrapper.equals(selectedMaterial) && (materialWrapper.getMaterial() == null || DownloadStates.getState(materialWrapper.getMaterial()) == DownloadState.FINISH);
        }
    }

    public SelfieMaterialPanel(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        Context context = recyclerView.getContext();

        layoutManager = new MTLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        layoutManager.setScrollSpeed(200F);
        this.recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its size.
        this.recyclerView.setHasFixedSize(true);

        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) this.recyclerView.getItemAnimator();
        // The cast requires the view's animator to still be a DefaultItemAnimator. Turning off
        // change animations lets frequent progress updates rebind rows in place without
        // cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);

        adapter = new MaterialAdapter(materials);
        this.recyclerView.setAdapter(adapter);

        // Keeps the subscriber alive until unregister is called.
        EventBus.getDefault().register(subscriber);
    }

    public MaterialWrapper getSelectedMaterial() {
        return selectedMaterial;
    }

    public void setActionListener(final RecyclerListAdapter.OnItemClickListener itemClickListener) {
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Finds the row whose material equals the given one. While it is downloading, the
     * "UPDATE_PROGRESS" payload gives a partial rebind; any other state sends a null payload.
     */
    public void refreshMaterialProgress(ThemeMakeupMaterial material) {
        if (additionalPart == null || additionalPart == SelfieAdditionalPart.MOUTH_TYPE) {
            return;
        }

        int index = -1;
        for (int i = 0, size = materials.size(); i < size; i++) {
            if (materials.get(i).getMaterial().equals(material)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            Object payload = DownloadStates.getState(material) == DownloadState.DOWNLOADING ? "UPDATE_PROGRESS" : null;
            adapter.notifyItemChanged(index, payload);
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The argument must be non-null because it is dereferenced straight away. The list is replaced
     * and notified before the selection is applied, so setSelectedMaterial searches the new rows.
     */
    public void setAdditionalPart(SelfieAdditionalPart additionalPart) {
        this.additionalPart = additionalPart;

        materials.clear();
        materials.addAll(additionalPart.getAdditionalMaterialWrappers());
        adapter.notifyDataSetChanged();

        MaterialWrapper selectedMaterialWrapper = additionalPart.getSelectedMaterialWrapper();
        setSelectedMaterial(selectedMaterialWrapper);
    }

    /**
     * Rebinds the previously selected row and then the new one. For example, moving from index 2
     * to 5 rebinds rows 2 and 5. A null or absent wrapper only clears the old mark.
     */
    public void setSelectedMaterial(MaterialWrapper materialWrapper) {
        if (selectedMaterial != null) {
            int indexBeforeSelect = materials.indexOf(selectedMaterial);
            if (indexBeforeSelect != -1) {
                adapter.notifyItemChanged(indexBeforeSelect);
            }
        }

        selectedMaterial = materialWrapper;
        int indexAfterSelect = materials.indexOf(materialWrapper);
        if (indexAfterSelect != -1) {
            adapter.notifyItemChanged(indexAfterSelect);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(subscriber);
    }

    private class MaterialUpdateSubscriber {
        /**
         * MAIN thread mode delivers the event on the main thread, which is where the adapter
         * notifications below run.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMaterialUpdate(MaterialHolder materialHolder) {
            ThemeMakeupMaterial material = materialHolder.getMaterial();

            refreshMaterialProgress(material);

            // Runs for every update event about the currently selected material, so during a
            // download the listener can be called several times. Entries without a material are
            // skipped in the search.
            if (SelectedMakeup.getInstance().isSelectedMaterial(material) && selectionListener != null) {
                int position = -1;
                for (int i = 0, size = materials.size(); i < size; i++) {
                    if (materials.get(i).getMaterial() != null && materials.get(i).getMaterial().equals(material)) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                selectionListener.onMaterialSelected(materials.get(position));
                }
            }
        }
    }

    /**
     * Receives the wrapper whose material SelectedMakeup reports as selected when an update for it
     * arrives.
     */
    public interface SelectionListener {

        void onMaterialSelected(MaterialWrapper material);
    }

}
