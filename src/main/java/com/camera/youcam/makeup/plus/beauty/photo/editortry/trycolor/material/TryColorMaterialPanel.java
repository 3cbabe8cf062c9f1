/*
 * Runs a horizontal RecyclerView of try-color materials, tracking one selected material and
 * starting downloads for those not yet fetched. setMaterials replaces the shared list and then
 * auto-selects the material whose id TryColorPrefs saved, or the first one, setting
 * autoSelectPending so that a DownloadCallback finishing later can call notifyMaterialReady. A tap
 * on a downloaded item selects it directly and clears autoSelectPending; a tap on an undownloaded
 * item only starts a download with no listener. Selection changes redraw only the old and new
 * rows, and progress updates redraw a row with a payload so only its download widgets are rebound.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageLoadOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.ListDividerDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.query.TryColorMaterialQuery;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.download.MaterialDownloader;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.preference.TryColorPrefs;
import com.meitu.library.application.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TryColorMaterialPanel {
    private RecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;
    /**
     * Compared by reference in the adapter and in updateSelection; null means no row is
     * highlighted.
     */
    private TryColorMaterial selectedMaterial;

    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<TryColorMaterial> materials;
    private MaterialAdapter adapter;

    private Animation showAnimation;
    private Animation hideAnimation;
    private Context context;
    private OnMaterialSelectListener selectListener;

    // Set while a material is selected automatically; a finished download then applies it.
    private boolean autoSelectPending = false;

    /**
     * Builds both animations, a horizontal layout manager with a divider, and the adapter over the
     * empty list. Change animations are turned off so rows redrawn by notifyItemChanged are not
     * cross-faded.
     */
    TryColorMaterialPanel(RecyclerView recyclerView, OnMaterialSelectListener selectListener) {
        this.recyclerView = recyclerView;
        this.selectListener = selectListener;

        context = recyclerView.getContext();
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.trycolor_material_show_anim);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.trycolor_material_hide_anim);

        layoutManager = new MTLinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        layoutManager.setSmoothScrollSpeed(200.0F);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ListDividerDecoration decoration = new ListDividerDecoration(context, LinearLayout.HORIZONTAL);
        decoration.setDrawable(recyclerView.getResources().getDrawable(R.drawable.try_makeup_color_material_item_divider));
        recyclerView.addItemDecoration(decoration);

        materials = new ArrayList<>();
        adapter = new MaterialAdapter(materials);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(itemClickListener);
    }


    void show() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.startAnimation(showAnimation);
    }

    /**
     * Puts the material back to INIT with zero progress, persists that through
     * TryColorMaterialQuery, and clears the highlight whichever material was selected.
     */
    void resetMaterial(TryColorMaterial material) {
        DownloadStates.setState(material, DownloadState.INIT);
        DownloadStates.setProgress(material, 0);
        TryColorMaterialQuery.save(material);

        updateSelection(null);
    }


    /**
     * The list is refilled before selectSavedMaterial because the saved id is looked up in the new
     * contents; an empty list skips auto-selection.
     */
    public void setMaterials(List<TryColorMaterial> materialList) {
        materials.clear();
        materials.addAll(materialList);
        adapter.notifyDataSetChanged();
        selectSavedMaterial();
    }


    void hide() {
        recyclerView.startAnimation(hideAnimation);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Only rows still in the list are refreshed. While isDownloading is true the UPDATE_PROGRESS
     * payload makes convertWithPayloads rebind just the download widgets; otherwise the null
     * payload forces a full convert, which also redraws the colour swatch once a download has
     * finished.
     */
    public void updateDownloadProgress(TryColorMaterial material) {
        int position = materials.indexOf(material);
        if (position != -1) {
            String payload = material.getDownloadingState().isDownloading() ? "UPDATE_PROGRESS" : null;
            adapter.notifyItemChanged(position, payload);
        }
    }

    /**
     * Called for already-downloaded auto-selections and from DownloadCallback.onFinish. The field
     * changes immediately, but the row repaints and the listener call are posted to the
     * RecyclerView's message queue, and the listener fires only if the material is in the list.
     */
    void notifyMaterialReady(TryColorMaterial material) {
        final TryColorMaterial previousMaterial = selectedMaterial;
        this.selectedMaterial = material;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int previousPosition = materials.indexOf(previousMaterial);
                if (previousPosition != -1) {
                    adapter.notifyItemChanged(previousPosition);
                }
                // Reads the field when the runnable runs, so a selection made after the post but
                // before it executes is the one repainted.
                int position = materials.indexOf(selectedMaterial);
                if (position != -1) {
                    adapter.notifyItemChanged(position);

                    if (selectListener != null) {
                        selectListener.onMaterialSelected(material);
                    }
                }
            }
        });
    }

    private void centerItem(int position) {
        RecyclerViewUtils.scrollToCenter(layoutManager, recyclerView, position);
    }

    /**
     * Clicks within 300 ms of the previous one are dropped by isFastClick, and rows with an empty
     * material id cannot be selected or downloaded.
     */
    private RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View itemView, int position) {
            if (MTBaseActivity.isFastClick(300L)) {
                return;
            }


            TryColorMaterial material = materials.get(position);
            if (material == null || TextUtils.isEmpty(material.getMaterial_id())) {
                return;
            }


            // A finished material is highlighted, centred and reported at once; clearing
            // autoSelectPending stops a pending automatic download from overriding this choice. An
            // INIT material starts a download with no listener, so finishing it does not select
            // it, and any other state is ignored.
            DownloadState state = DownloadStates.getState(material);
            if (state == DownloadState.FINISH) {
                autoSelectPending = false;
                updateSelection(material);
                centerItem(position);


                if (selectListener != null) {
                    selectListener.onMaterialSelected(material);
                }


            } else if (state == DownloadState.INIT) {
                downloadMaterial(material, null);
            }
        }
    };

    /**
     * Repaints the old row, then the new one; choosing the same object again returns early. Either
     * side may be null or absent from the list, where indexOf gives -1 and that repaint is
     * skipped.
     */
    private void updateSelection(TryColorMaterial material) {
        if (material == selectedMaterial) {
            return;
        }


        int position = materials.indexOf(selectedMaterial);
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }


        selectedMaterial = material;
        position = materials.indexOf(selectedMaterial);
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Two gates run before a download starts: when the first check fails the net error toast is
     * shown, and when VersionUtils rejects the material's max and min versions the update dialog
     * appears instead. The context is cast to Activity, so the RecyclerView must belong to an
     * Activity.
     */
    private void downloadMaterial(TryColorMaterial material, DownloadListener listener) {
        if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
            ToastUtils.showToast(R.string.net_error_content);
            return;
        }

        if (!VersionUtils.isVersionValid(material.getMaxversion(), material.getMinversion())) {
            AppModuleBridge.showUpdateDialog((Activity) context, context.getString(R.string.try_makeup_update_message));
            return;
        }


        MaterialDownloader downloader = new MaterialDownloader(material);
        downloader.download(listener);
    }


    /**
     * Used only for automatic selection: scrolls to the item and centres it. Finished materials go
     * through notifyMaterialReady; INIT ones download with a DownloadCallback that selects them on
     * finish if autoSelectPending is still set; other states only scroll.
     */
    private void selectMaterial(TryColorMaterial material) {
        if (material != null && !TextUtils.isEmpty(material.getMaterial_id())) {

            int position = materials.indexOf(material);
            if (position == -1) {
                return;
            }

            recyclerView.scrollToPosition(position);
            centerItem(position);

            DownloadState state = DownloadStates.getState(material);
            if (state == DownloadState.FINISH) {
                notifyMaterialReady(material);
            } else if (state == DownloadState.INIT) {
                downloadMaterial(material, new DownloadCallback(this, material));
            }
        }
    }

    // Holds the panel weakly so a running download does not keep it alive.
    private static class DownloadCallback implements DownloadListener {
        private WeakReference<TryColorMaterialPanel> panelRef;
        /**
         * The material reported on finish; the panel's selection at that moment is not consulted.
         */
        private TryColorMaterial downloadingMaterial;

        DownloadCallback(TryColorMaterialPanel panel, TryColorMaterial material) {
            panelRef = new WeakReference<>(panel);
            downloadingMaterial = material;
        }

        @Override
        public void onCancel(DownloadTask task) {

        }

        @Override
        public void onProgress(DownloadTask task, double progress) {

        }

        @Override
        public void onException(DownloadTask task) {

        }

        /**
         * Only a finish matters here; cancel, progress and failure are ignored. The result is
         * dropped if the panel has been collected or a user tap has since cleared
         * autoSelectPending.
         */
        @Override
        public void onFinish(DownloadTask task) {
            TryColorMaterialPanel panel = panelRef.get();
            if (panel == null) {
                return;
            }


            if (panel.autoSelectPending) {
                panel.notifyMaterialReady(downloadingMaterial);
            }
        }
    }

    /**
     * Falls back to the first material when no id is saved or the saved id is missing, e.g. saved
     * id "x" with materials [a, b] selects a. autoSelectPending must be set before selectMaterial
     * so a finished download can complete the selection.
     */
    private void selectSavedMaterial() {
        if (materials.size() == 0) {
            return;
        }

        String savedMaterialId = TryColorPrefs.getMaterialId();
        TryColorMaterial savedMaterial = null;
        if (!TextUtils.isEmpty(savedMaterialId)) {
            for (TryColorMaterial item : materials) {
                if (savedMaterialId.equals(item.getMaterial_id())) {
                    savedMaterial = item;
                    break;
                }
            }
        }


        if (savedMaterial == null) {
            savedMaterial = materials.get(0);
        }


        autoSelectPending = true;
        selectMaterial(savedMaterial);
    }

    /**
     * Binds each row: the thumbnail always loads, and rows with an empty id stop there. Downloaded
     * rows paint their colour on the select view and show it in place of the thumbnail only while
     * selected.
     */
    private class MaterialAdapter extends RecyclerListAdapter<TryColorMaterial> {
        private RequestOptions placeholderOptions;

        MaterialAdapter(List<TryColorMaterial> datas) {
            super(datas);
            placeholderOptions = ImageLoadOptions.colorPlaceholder(R.color.color_ededed);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.try_makeup_color_material_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, TryColorMaterial material) {
            ImageView thumbIv = helper.findImageView(R.id.try_makeup_color_item_thumb_iv);
            // Loaded before the id check so rows with an empty id still show an image.
            GlideImageLoader.load(thumbIv).display((Object) material.getThumbnail(), placeholderOptions);
            ImageView selectIv = helper.findImageView(R.id.try_makeup_color_item_select_iv);
            if (TextUtils.isEmpty(material.getMaterial_id())) {
                return;
            }

            helper.getItemView().setTag(material.getMaterial_id());

            if (DownloadStates.getState(material) == DownloadState.FINISH) {
                int color = Color.WHITE;
                // Any parse failure, including a missing colour string, leaves the swatch white.
                try {
                    color = Color.parseColor(material.getColor());
                } catch (Exception ignored) {
                }
                selectIv.setBackgroundColor(color);

                // Reference comparison, so an equal but different object is not shown as selected.
                if (material == selectedMaterial) {
                    selectIv.setVisibility(View.VISIBLE);
                    thumbIv.setVisibility(View.GONE);
                } else {
                    selectIv.setVisibility(View.GONE);
                    thumbIv.setVisibility(View.VISIBLE);
                }
            } else {
                selectIv.setVisibility(View.GONE);
                thumbIv.setVisibility(View.VISIBLE);
            }

            bindDownloadState(helper, material);
        }

        /**
         * The base binding runs first; then each UPDATE_PROGRESS payload rebinds only the download
         * widgets.
         */
        @Override
        public void convertWithPayloads(ViewHolderHelper helper, int position, TryColorMaterial material, @NonNull List<Object> payloads) {
            super.convertWithPayloads(helper, position, material, payloads);


            for (Object payload : payloads) {
                if (payload.equals("UPDATE_PROGRESS")) {
                    bindDownloadState(helper, material);
                }
            }
        }

        /**
         * Shows the download icon in INIT, hides all three widgets in FINISH, and shows the mask
         * plus the progress ring with the stored progress while DOWNLOADING; other states leave
         * the views unchanged.
         */
        private void bindDownloadState(ViewHolderHelper helper, TryColorMaterial material) {
            if (material == null) {
                return;
            }
            View downloadIv = helper.findView(R.id.try_makeup_color_item_download_iv);
            View downloadMaskIv = helper.findView(R.id.try_makeup_color_item_download_mask_iv);
            RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.try_makeup_color_item_download_rpb);

            DownloadState state = DownloadStates.getState(material);
            switch (state) {
                case INIT:
                    downloadIv.setVisibility(View.VISIBLE);
                    downloadMaskIv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    break;
                case FINISH:
                    downloadIv.setVisibility(View.GONE);
                    downloadMaskIv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    break;
                case DOWNLOADING:
                    downloadIv.setVisibility(View.GONE);
                    downloadMaskIv.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(DownloadStates.getProgress(material));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Receives the material each time it becomes the active selection, whether by tap or by
     * auto-selection.
     */
    public interface OnMaterialSelectListener {
        void onMaterialSelected(TryColorMaterial material);
    }


}
