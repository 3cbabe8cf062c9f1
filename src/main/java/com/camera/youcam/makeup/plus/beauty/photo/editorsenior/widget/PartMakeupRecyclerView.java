/*
 * Shows a horizontal list of makeup materials for one face part and tracks which one is selected.
 * setMaterials fills the shared materials list that the adapter renders, and it switches between
 * color mode and thumbnail mode based on the part id. Each tap is checked in turn for debounce,
 * version support and download state. Only then is the selection recorded, the old and new rows
 * rebound and the registered listener told. The selectMaterialById methods set the same selection
 * from outside without calling the listener. refreshDownloadProgress redraws one row, passing a
 * payload while a download runs so that only the progress bar is rebound.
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
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CommonRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HexColorDrawable;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MaterialUpdateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 部位妆容界面中的妆容列表
 */
public class PartMakeupRecyclerView extends CommonRecyclerView {
    private MTLinearLayoutManager layoutManager;
    private OnPartMakeupItemClickListener itemClickListener;
    private PartMakeupAdapter adapter;

    //当前部位妆容
    private List<ThemeMakeupMaterial> materials = new ArrayList<>();
    /**
     * Selected material. The click handler and convert compare it by material id, not by
     * reference, so any row whose id matches is drawn as selected.
     */
    private ThemeMakeupMaterial currentMaterial;
    /**
     * Part id from the last setMaterials or setCurrentPartId call. getSelectedMaterial returns the
     * color selection only when this is 3 or 601.
     */
    private int currentPartId;

    //当前颜色
    private ThemeMakeupMaterial currentColorMaterial;
    //颜色列表
    private List<ThemeMakeupMaterial> colorMaterials = new ArrayList<>();

    /**
     * Recomputed by setSelectedType. While true, convert builds each cover from the material's
     * color, and the selected row shows the select mark instead of its thumbnail.
     */
    private boolean isColorMode = false;
    /**
     * While true, rows show the title next to the smaller thumbnail view; otherwise they use the
     * full-size thumbnail view and hide the title.
     */
    private boolean isShowTitle = true;

    // default placeholder
    private RequestOptions placeholderOptions;

    public PartMakeupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Sets up a horizontal layout manager and an adapter backed by the materials list. Later
     * changes to that list appear only after a notify call.
     */
    private void init() {
        // In the layout editor preview the placeholder options stay null, so loadThumbnail passes
        // null options there.
        if (!isInEditMode()) {
            placeholderOptions = GlideOptions.colorPlaceholder(R.drawable.v3_beauty_senior_part_default_drawable);
        }

        layoutManager = new MTLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);

        // The adapter holds this same list instance, which is why setMaterials clears and refills
        // it instead of assigning a new list.
        adapter = new PartMakeupAdapter(materials);
        adapter.setOnItemClickListener(itemListener);
        setAdapter(adapter);

        addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.beauty_part_space),
                getResources().getDimensionPixelOffset(R.dimen.beauty_part_space_top)));

        // 关闭item刷新时的透明度动画
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    //点击监听
    RecyclerListAdapter.OnItemClickListener itemListener = new RecyclerListAdapter.OnItemClickListener() {
        // Checks run in a fixed order, and each can end the tap early: debounce, bounds, null
        // item, version support, download state, then same-selection. Only a tap that passes all
        // of them changes the selection and calls onItemSelected.
        @Override
        public void onItemClick(View view, int position) {
            // Taps rejected by isFastClick within a 500 ms window are dropped before any state is
            // read.
            if (isFastClick(500L)) {
                return;
            }
            // Guards against stale positions, for example a click on a row after the list was
            // shortened.
            if (materials == null || materials.size() <= position || position < 0) {
                return;
            }

            final ThemeMakeupMaterial clickItem = materials.get(position);
            if (clickItem == null) {
                return;
            }

            // The version check comes before the download check, so this handler never asks to
            // download an unsupported material.
            if (!VersionChecker.isSupported(clickItem.getMaxVersion(), clickItem.getMinVersion())) {
                if (PartMakeupRecyclerView.this.itemClickListener != null) {
                    PartMakeupRecyclerView.this.itemClickListener.onVersionNotSupported();
                }
                return;
            }

            //需要优先判断一下是否要下载
            final long materialId = clickItem.getMaterialId();
            // Id -1 is the entry drawn with the none icon; it skips the download check. For other
            // ids, a tap while DOWNLOADING is ignored, and a tap in INIT only asks the listener to
            // download, without selecting the item.
            if (materialId != -1) {
                DownloadState downState = DownloadStates.getState(clickItem);
                if (downState == DownloadState.DOWNLOADING) {
                    return;
                } else if (downState == DownloadState.INIT) {
                    if (PartMakeupRecyclerView.this.itemClickListener != null) {
                        //通知下载
                        PartMakeupRecyclerView.this.itemClickListener.onDownload(clickItem);
                    }
                    return;
                }
            }

            //判断是否是本次相同的选择
            if (currentMaterial != null && currentMaterial.getMaterialId() == materialId) {
                PartMakeupRecyclerView.this.scrollToCenter(position);
                return;
            }
            currentMaterial = clickItem;

            //标记更新状态
            if (MaterialUpdateUtils.isUpdatable(clickItem)) {
                // The update flag and new sign change before the rows are rebound below, so the
                // rebind sees the new values.
                clickItem.setUpdateFlag("-1");
                clickItem.setNeedClearNewSign(true);
            }

            // Both rows are rebound so the old one loses its selected look and the new one gains
            // it. On the first selection previousPosition is still -1.
            previousPosition = currentPosition;
            currentPosition = position;
            adapter.notifyItemChanged(currentPosition);
            adapter.notifyItemChanged(previousPosition);

            //居中显示
            PartMakeupRecyclerView.this.scrollToCenter(position);

            //通知本次点击
            if (PartMakeupRecyclerView.this.itemClickListener != null) {
                // fromInitialized is false because the selection came from a tap in this list.
                PartMakeupRecyclerView.this.itemClickListener.onItemSelected(clickItem, position, false);
            }
        }

    };


    /**
     * An empty thumbnail loads nothing and leaves the view as it was. A valid URL goes to the
     * loader as is; anything else is loaded as a local path, so "a.png" becomes
     * "senior_materials/a.png".
     */
    private void loadThumbnail(ImageView iv, ThemeMakeupMaterial material) {
        final String thumbnail = material.getThumbnail();
        if (!TextUtils.isEmpty(thumbnail)) {
            if (URLUtil.isValidUrl(thumbnail)) {
                GlideImageLoader.with(iv).load((Object) thumbnail, placeholderOptions);
            } else {
                GlideImageLoader.with(iv).loadLocal("senior_materials/" + thumbnail, placeholderOptions);
            }
        }
    }

    /**
     * Reads the argument, not the isColorMode field. When it is true and the part is 3 or 601, the
     * color selection is returned; in every other case the material selection is returned, which
     * may be null.
     */
    public ThemeMakeupMaterial getSelectedMaterial(boolean isColorMode) {
        if (isColorMode) {
            if (currentPartId == 3 || currentPartId == 601) {
                return currentColorMaterial;
            }
        }

        return currentMaterial;
    }

    /**
     * 滑动到指定的位置
     */
    public void scrollToCenter(int exactPosition) {
        if (layoutManager == null) {
            return;
        }
        RecyclerViewUtils.scrollToCenter(layoutManager, this, exactPosition);
    }

    /**
     * A null list is ignored and changes nothing. Otherwise the part and color mode are updated
     * and the list contents replaced in place. No notify call or position reset happens here, so
     * the rows change on screen only after a later notify such as selectMaterialById.
     */
    public void setMaterials(int part, List<ThemeMakeupMaterial> materials) {
        if (materials == null) {
            return;
        }

        this.currentPartId = part;

        // Runs before the list is refilled so that the next bind of any row already sees the
        // matching color mode.
        setSelectedType(this.currentPartId);

        if (this.materials == null) {
            this.materials = new ArrayList<>();
            adapter = new PartMakeupAdapter(this.materials);
            adapter.setOnItemClickListener(itemListener);
            this.setAdapter(adapter);
        }

        this.materials.clear();
        this.materials.addAll(materials);
    }

    /**
     * Adapter position of the selected row, or -1 before any selection. previousPosition keeps the
     * prior value so both rows can be rebound.
     */
    private int currentPosition = -1;
    private int previousPosition = -1;
    /**
     * 选择指定的素材，刷新整个列表（不回调点击监听）
     *
     * @param materialId 指定素材id
     * @param toTop      是否滚动到该位置
     */
    public void selectMaterialById(long materialId, boolean toTop) {
        // The selection is cleared first, so an id that is not in the list leaves nothing
        // selected. newPosition still defaults to 0, so in that case the list scrolls to the first
        // row.
        currentMaterial = null;
        int newPosition = 0;
        int size = materials.size();
        for (int i = 0; i < size; i++) {
            final ThemeMakeupMaterial material = materials.get(i);
            // The first matching row wins if ids repeat.
            if (ValueUtils.toLong(material.getMaterialId()) == materialId) {
                currentMaterial = material;
                newPosition = i;
                break;
            }
        }
        previousPosition = currentPosition;
        currentPosition = newPosition;
        // Redraws every row, so it also shows a list just refilled by setMaterials.
        // selectMaterialByIdAndNotify rebinds only the old and new positions.
        adapter.notifyDataSetChanged();


        //如需要则滚动到该位置
        if (toTop) {
            // scrollToPosition only brings the row into view; the click path uses scrollToCenter
            // instead.
            PartMakeupRecyclerView.this.scrollToPosition(newPosition);
        }
    }

    /**
     * 选择指定的素材，只刷新新旧选中项（不回调点击监听）
     *
     * @param materialId 指定素材id
     * @param toTop      是否滚动到该位置
     */
    public void selectMaterialByIdAndNotify(long materialId, boolean toTop) {
        // Same lookup and not-found behavior as selectMaterialById, but only two rows are rebound,
        // which fits a list whose contents have not changed.
        currentMaterial = null;
        int newPosition = 0;
        int size = materials.size();
        for (int i = 0; i < size; i++) {
            final ThemeMakeupMaterial material = materials.get(i);
            if (ValueUtils.toLong(material.getMaterialId()) == materialId) {
                currentMaterial = material;
                newPosition = i;
                break;
            }
        }
        previousPosition = currentPosition;
        currentPosition = newPosition;
        // If currentPosition and previousPosition are equal, the same row is simply rebound twice.
        adapter.notifyItemChanged(currentPosition);
        adapter.notifyItemChanged(previousPosition);

        //是否滚动到该位置
        if (toTop) {
            PartMakeupRecyclerView.this.scrollToPosition(newPosition);
        }
    }


    public void refreshDownloadProgress(ThemeMakeupMaterial material) {
        // indexOf relies on ThemeMakeupMaterial.equals. A material that is not in the list is
        // ignored.
        final int index = materials.indexOf(material);
        if (index != -1) {
            DownloadState state = DownloadStates.getState(material);
            // While downloading, the UPDATE_PROGRESS payload lets convertWithPayloads update only
            // the progress bar. Any other state sends a null payload, which asks for a full rebind
            // through convert, where the bar gives way to the download icon or both are hidden.
            Object payload = state == DownloadState.DOWNLOADING ? "UPDATE_PROGRESS" : null;
            adapter.notifyItemChanged(index, payload);
        }
    }

    //设置当前颜色item和颜色列表，不会通知刷新
    public void setColorMaterials(List<ThemeMakeupMaterial> colorMaterials, long currentColorMaterialId) {
        // A null list is ignored and the previous colors and selection are kept. An id that is not
        // found leaves currentColorMaterial null.
        if (colorMaterials == null) {
            return;
        }
        currentColorMaterial = null;
        this.colorMaterials.clear();
        this.colorMaterials.addAll(colorMaterials);

        final int size = this.colorMaterials.size();
        for (int i = 0; i < size; i++) {
            final ThemeMakeupMaterial material = colorMaterials.get(i);
            if (ValueUtils.toLong(material.getMaterialId()) == currentColorMaterialId) {
                currentColorMaterial = material;
                break;
            }
        }
    }

    /**
     * Callbacks from the click handler. onVersionNotSupported and onDownload each end a tap
     * without selecting, and onItemSelected follows a new selection.
     */
    public interface OnPartMakeupItemClickListener {

        /**
         * 选中 item
         *
         * @param material        item
         * @param exactPosition   数据索引
         */
        void onItemSelected(ThemeMakeupMaterial material, int exactPosition, boolean fromInitialized);

        /**
         * 触发下载
         */
        void onDownload(ThemeMakeupMaterial material);

        /**
         * 当前版本不支持该素材
         */
        void onVersionNotSupported();
    }

    /**
     * An inner class, so each bind reads currentMaterial, isColorMode and isShowTitle from the
     * enclosing view.
     */
    public class PartMakeupAdapter extends RecyclerListAdapter<ThemeMakeupMaterial> {

        private PartMakeupAdapter(List<ThemeMakeupMaterial> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.beauty_part_makeup_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, ThemeMakeupMaterial material) {
            if (material == null) {
                return;
            }
            ImageView coverIv = helper.findImageView(R.id.beauty_part_makeup_cover_iv);
            TextView titleTv = helper.findTextView(R.id.beauty_part_makeup_tv);
            ImageView selectIv = helper.findImageView(R.id.beauty_part_makeup_select_iv);

            ImageView cancelIv = helper.findImageView(R.id.beauty_part_makeup_iv);
            ImageView cancelFullIv = helper.findImageView(R.id.beauty_part_makeup_full_iv);
            ImageView clickIv = helper.findImageView(R.id.beauty_part_makeup_click_iv);
            ImageView downloadIv = helper.findImageView(R.id.beauty_part_makeup_download_iv);
            RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.beauty_part_makeup_download_pb);
            ImageView newIv = helper.findImageView(R.id.beauty_part_makeup_new_iv);


            final long id = material.getMaterialId();
            coverIv.setImageDrawable(HexColorDrawable.parseColorDrawable(isColorMode ? material.getColor() : id > 0 ? "" : ""));
            helper.getItemView().setTag(id);
            titleTv.setTextColor(!isColorMode ? getResources().getColor(R.color.color98969c) : getResources().getColor(R.color.white));
            String title = TextUtils.isEmpty(material.getTitle()) ? "" : material.getTitle();
            titleTv.setText(title);

            // A row counts as selected when its id matches the selection and it is either the -1
            // entry or fully downloaded. A matched material whose state is not FINISH is drawn as
            // unselected.
            boolean isSelect = (currentMaterial != null && currentMaterial.getMaterialId() == id)
                    && (id == -1 || DownloadStates.getState(currentMaterial) == DownloadState.FINISH);

            if (isSelect) {
                // The -1 entry shows only the none icon with no title; when selected it also shows
                // the click overlay.
                if (id == -1) {
                    clickIv.setVisibility(View.VISIBLE);
                    cancelIv.setVisibility(View.GONE);
                    cancelFullIv.setVisibility(View.GONE);
                    selectIv.setVisibility(View.VISIBLE);
                    selectIv.setImageResource(R.drawable.v3_beauty_senior_none_ic);
                    titleTv.setVisibility(View.GONE);
                } else {
                    if (isShowTitle) {
                        titleTv.setVisibility(View.VISIBLE);
                    } else {
                        titleTv.setVisibility(View.GONE);
                    }
                    // In color mode the selected row shows the select mark and no thumbnail;
                    // otherwise it keeps its thumbnail under the click overlay.
                    if (isColorMode) {
                        clickIv.setVisibility(View.GONE);
                        cancelIv.setVisibility(View.GONE);
                        cancelFullIv.setVisibility(View.GONE);
                        selectIv.setVisibility(View.VISIBLE);
                        selectIv.setImageResource(R.drawable.v3_beauty_makeup_select_ic);
                    } else {
                        if (isShowTitle) {
                            cancelIv.setVisibility(View.VISIBLE);
                            cancelFullIv.setVisibility(View.GONE);
                            loadThumbnail(cancelIv, material);
                        } else {
                            cancelIv.setVisibility(View.GONE);
                            cancelFullIv.setVisibility(View.VISIBLE);
                            loadThumbnail(cancelFullIv, material);
                        }
                        clickIv.setVisibility(View.VISIBLE);
                        selectIv.setVisibility(View.GONE);
                    }
                }
            } else {
                // Unselected rows mirror the layout above minus the click overlay and select mark,
                // except that the -1 entry still shows its none icon.
                if (id == -1) {
                    clickIv.setVisibility(View.GONE);
                    cancelIv.setVisibility(View.GONE);
                    cancelFullIv.setVisibility(View.GONE);
                    selectIv.setVisibility(View.VISIBLE);
                    selectIv.setImageResource(R.drawable.v3_beauty_senior_none_ic);
                    titleTv.setVisibility(View.GONE);
                } else {
                    selectIv.setVisibility(View.GONE);
                    if (isShowTitle) {
                        titleTv.setVisibility(View.VISIBLE);
                        cancelIv.setVisibility(View.VISIBLE);
                        cancelFullIv.setVisibility(View.GONE);
                        loadThumbnail(cancelIv, material);
                    } else {
                        titleTv.setVisibility(View.GONE);
                        cancelIv.setVisibility(View.GONE);
                        cancelFullIv.setVisibility(View.VISIBLE);
                        loadThumbnail(cancelFullIv, material);
                    }
                    clickIv.setVisibility(View.GONE);
                }
            }

            //如果元素ID不是-1刷新进度等状态值
            if (id != -1) {
                DownloadState downState = DownloadStates.getState(material);
                //没有下载地址的本地素材视为已下载
                if (downState != DownloadState.FINISH && material.getIsLocal() && TextUtils.isEmpty(material.getDownUrl())) {
                    downState = DownloadState.FINISH;
                    DownloadStates.setState(material, downState);
                }
                
                // The default branch covers FINISH and any other state, hiding both the bar and
                // the icon.
                switch (downState) {
                    case DOWNLOADING:
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(DownloadStates.getProgress(material));
                        downloadIv.setVisibility(View.GONE);
                        break;
                    case INIT:
                        progressBar.setVisibility(View.GONE);
                        downloadIv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        progressBar.setVisibility(View.GONE);
                        downloadIv.setVisibility(View.GONE);
                        break;
                }
            } else {
                progressBar.setVisibility(View.GONE);
                downloadIv.setVisibility(View.GONE);
            }

            // 动态设置new 标记
            if (MaterialUpdateUtils.isUpdatable(material)) {
                newIv.setVisibility(View.VISIBLE);
            } else {
                newIv.setVisibility(View.GONE);
            }
        }

        /**
         * Acts only on UPDATE_PROGRESS and ignores other payloads. It shows the bar and hides the
         * icon without checking the state, so the final non-downloading refresh has to arrive
         * without the payload, as refreshDownloadProgress sends it.
         */
        @Override
        public void convertWithPayloads(ViewHolderHelper helper, int position, ThemeMakeupMaterial item, @NonNull List<Object> payloads) {
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_PROGRESS")) {
                    RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.beauty_part_makeup_download_pb);
                    ImageView downloadIv = (ImageView) helper.findView(R.id.beauty_part_makeup_download_iv);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(DownloadStates.getProgress(item));
                    downloadIv.setVisibility(View.GONE);
                }
            }
        }
    }

    public ThemeMakeupMaterial getCurrentColorMaterial() {
        return currentColorMaterial;
    }

    public void setCurrentColorMaterial(ThemeMakeupMaterial currentColorMaterial) {
        this.currentColorMaterial = currentColorMaterial;
    }

    public int getCurrentPartId() {
        return currentPartId;
    }

    public void setCurrentPartId(int currentPartId) {
        this.currentPartId = currentPartId;
    }

    public void setPartMakeupItemClick(OnPartMakeupItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Color mode is on for every type except 3, 4, 6, 7, 8, 9, 10 and 11. For example, type 5
     * turns it on and type 3 turns it off.
     */
    public void setSelectedType(int type) {
        isColorMode = !(type == 6 || type == 9 || type == 8 || type == 7 ||
                type == 3 || type == 4 || type == 10 || type == 11);
    }
}
