/*
 * Turns a RecyclerView into a horizontal strip of theme concretes and tracks which one is
 * selected. Taps and setConcreteList both act by download state: INIT concretes start a
 * MakeupDownloadTask, FINISH concretes are scrolled to and selected, and other states are ignored.
 * Selection goes through notifySelected, which posts to the RecyclerView so the highlight change
 * and the ItemSelectListener call run later on the main thread. The adapter shares the
 * concreteList field, so that list may only change here and must be followed by a notify call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MakeupDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.meitu.library.application.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThemeConcreteListView {

    private Context context;
    private RecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;
    private ThemeConcreteAdapter adapter;

    /**
     * The same list object is given to the adapter; it is cleared and refilled in place and never
     * replaced, so the adapter always sees the current items.
     */
    private List<ThemeMakeupConcrete> concreteList = new ArrayList<>();
    /**
     * Compared by reference in taps, updateSelection and binding, so an equal but different
     * instance does not count as selected.
     */
    private ThemeMakeupConcrete selectedConcrete;
    private ItemSelectListener selectCallback;
    private String selectedMakeupId;
    /**
     * Set true by setConcreteList and false when the user taps a downloaded concrete; a background
     * download finishing only auto-selects its concrete while this is still true.
     */
    private boolean hasLoaded = false;

    ThemeConcreteListView(RecyclerView recyclerView, ItemSelectListener selectCallback) {
        this.recyclerView = recyclerView;
        this.selectCallback = selectCallback;

        context = this.recyclerView.getContext();
        layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setScrollSpeed(200f);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);

        DividerDecoration decoration = new DividerDecoration(context, 0);
        decoration.setDrawable(this.recyclerView.getResources().getDrawable(R.drawable.theme_makeup_concrete_item_divider));
        this.recyclerView.addItemDecoration(decoration);

        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) this.recyclerView.getItemAnimator();
        // Change animations are off so that selection and progress updates through
        // notifyItemChanged redraw a row in place without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setMoveDuration(360);

        adapter = new ThemeConcreteAdapter(concreteList);
        this.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MTBaseActivity.isFastClick(300)) {
                    return;
                }

                ThemeMakeupConcrete concrete = concreteList.get(position);
                if (concrete == null) {
                    return;
                }

                // Tapping the concrete that is already selected does nothing, not even a new
                // notification.
                if (concrete == selectedConcrete) {
                    return;
                }

                switch (DownloadStates.getState(concrete)) {
                    case INIT:
                        // A tap on a concrete not yet downloaded only starts the download, with no
                        // listener, so the concrete is not selected when the download completes.
                        downloadConcrete(concrete, null);
                        break;
                    case FINISH:
                        // Clearing hasLoaded keeps a download started by setConcreteList from
                        // overriding this choice when it finishes later.
                        hasLoaded = false;
                        scrollToIndex(position);
                        notifySelected(concrete);
                        break;
                    // Taps on any other state, such as DOWNLOADING, are ignored.
                    default:
                        break;
                }
            }
        });
    }

    private void scrollToIndex(int index) {
        RecyclerViewUtils.smoothScrollTo(layoutManager, recyclerView, index);
    }

    private void downloadConcrete(ThemeMakeupConcrete concrete,
                                  MakeupDownloadTask.MakeupDownloadListener listener) {
        // When this check fails, the net_error_content toast is shown and nothing is downloaded.
        if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
            ToastUtils.showTextRes(R.string.net_error_content);
            return;
        }
        // A concrete outside the supported version range opens the update dialog instead; context
        // is cast to Activity, so the RecyclerView must have an Activity as its context.
        if (!VersionChecker.isSupported(concrete.getMaxVersion(), concrete.getMinVersion())) {
            AppModuleBridge.showUpdateDialog((Activity) context,
                    context.getString(R.string.ar_theme_makeup_update_dialog_message));
            return;
        }
        MakeupDownloadTask task = new MakeupDownloadTask(concrete, true);
        task.setListener(listener);
        task.start();
    }

    /**
     * Null concretes, concretes with an empty makeup id and concretes not in the current list are
     * ignored.
     */
    private void scrollAndSelect(ThemeMakeupConcrete concrete) {
        if (concrete != null && !TextUtils.isEmpty(concrete.getMakeupId())) {
            int index = concreteList.indexOf(concrete);
            if (index == -1) {
                return;
            }
            //首先scrollToPosition 将该具体定位到recyclerview内的可视范围内
            recyclerView.scrollToPosition(index);
            // 然后再使用smoothScroll，移动至合适的位置
            scrollToIndex(index);
            // FINISH selects at once, INIT downloads and selects on completion through a weakly
            // held callback, and any other state only scrolls.
            DownloadState state = DownloadStates.getState(concrete);
            if (state == DownloadState.FINISH) {
                notifySelected(concrete);
            } else if (state == DownloadState.INIT) {
                downloadConcrete(concrete, new DownloadCompleteCallback(this, concrete));
            }
        }
    }

    /**
     * Redraws only the rows of the old and the new selection, skipping an index of -1 such as a
     * null selection gives. Example: moving from row 2 to row 5 notifies rows 2 and 5.
     */
    private void updateSelection(ThemeMakeupConcrete concrete) {
        if (concrete == selectedConcrete) {
            return;
        }

        int oldIndex = concreteList.indexOf(selectedConcrete);
        selectedConcrete = concrete;
        int newIndex = concreteList.indexOf(selectedConcrete);

        if (oldIndex != -1) {
            adapter.notifyItemChanged(oldIndex);
        }
        if (newIndex != -1) {
            adapter.notifyItemChanged(newIndex);
        }
    }

    /**
     * Passing null clears the highlight without calling the listener; the work is posted, so it
     * runs later on the main thread, not inside the caller.
     */
    void notifySelected(final ThemeMakeupConcrete concrete) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateSelection(concrete);
                if (selectCallback == null) {
                    return;
                }
                if (concrete != null) {
                    selectCallback.onConcreteSelected(concrete);
                }
            }
        });
    }

    public void setSelectedMakeupId(String selectedMakeupId) {
        this.selectedMakeupId = selectedMakeupId;
    }

    /**
     * Copies the items into the shared list and redraws everything. It then scrolls to and selects
     * the concrete whose makeup id equals selectedMakeupId, or the first one when none matches. A
     * null or empty input only clears the list.
     */
    public void setConcreteList(List<ThemeMakeupConcrete> concreteList) {
        this.concreteList.clear();
        if (!ListUtils.isEmpty(concreteList)) {
            this.concreteList.addAll(concreteList);
        }

        adapter.notifyDataSetChanged();
        hasLoaded = true;

        /*扫描对应状态并选择*/
        if (!ListUtils.isEmpty(this.concreteList)) {
            ThemeMakeupConcrete defaultConcrete = null;
            for (ThemeMakeupConcrete concrete : this.concreteList) {
                // Each concrete needs a non-null makeup id here, because equals is called on it.
                if (concrete.getMakeupId().equals(selectedMakeupId)) {
                    defaultConcrete = concrete;
                    break;
                }
            }
            if (defaultConcrete == null) {
                defaultConcrete = this.concreteList.get(0);
            }

            scrollAndSelect(defaultConcrete);
        }
    }

    /**
     * A concrete still downloading gets the UPDATE_PROGRESS payload, so convertWithPayloads
     * updates only its progress views; any other state rebinds the whole row.
     */
    public void refreshItem(ThemeMakeupConcrete concrete) {
        int index = concreteList.indexOf(concrete);
        if (index != -1) {
            String payload = null;
            if (DownloadStates.getState(concrete) == DownloadState.DOWNLOADING) {
                payload = "UPDATE_PROGRESS";
            }
            adapter.notifyItemChanged(index, payload);
        }
    }

    public interface ItemSelectListener {
        void onConcreteSelected(ThemeMakeupConcrete concrete);
    }

    private static class DownloadCompleteCallback implements MakeupDownloadTask.MakeupDownloadListener {

        /**
         * The view is held weakly so a pending download does not keep it alive, and a completion
         * arriving after it has been collected does nothing.
         */
        private WeakReference<ThemeConcreteListView> viewRef;
        private ThemeMakeupConcrete concrete;

        DownloadCompleteCallback(ThemeConcreteListView view, ThemeMakeupConcrete concrete) {
            this.viewRef = new WeakReference<>(view);
            this.concrete = concrete;
        }

        @Override
        public void onComplete(MakeupDownloadTask task) {
            ThemeConcreteListView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Auto-selection happens only while hasLoaded is true, meaning no downloaded concrete
            // has been tapped since the last setConcreteList.
            if (view.hasLoaded) {
                view.notifySelected(concrete);
            }
        }

        @Override
        public void onError(MakeupDownloadTask task) {

        }

        @Override
        public void onProgress(MakeupDownloadTask task, double progress) {

        }
    }

    private class ThemeConcreteAdapter extends RecyclerListAdapter<ThemeMakeupConcrete> {

        ThemeConcreteAdapter(List<ThemeMakeupConcrete> dataList) {
            super(dataList);
        }

        /**
         * The transparent background is reset first because rows are recycled and an earlier
         * AR-category item may have left it white.
         */
        private void bindThumbnail(ThemeMakeupConcrete concrete, ImageView imageView, boolean isSelected) {
            /* 设置初始的背景色为透明*/
            imageView.setBackgroundColor(Color.TRANSPARENT);

            /* 对于“无”示例，单独处理*/
            if (ThemeMakeupDataManager.isNoneConcrete(concrete)) {
                GlideImageLoader.clearImage(imageView);
                // The none entry shows white when selected and the none shape otherwise, with the
                // image cleared through GlideImageLoader first so a recycled thumbnail does not
                // show.
                imageView.setImageResource(isSelected ? R.color.white : R.drawable.selfie_part_material_none_shape);
                return;
            }

            if (concrete.getIsFromArCategory()) {
                imageView.setBackgroundColor(Color.WHITE);
            }

            ThemeMakeupImageLoader.loadConcreteThumbnail(concrete, imageView);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.operating_camera_theme_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, ThemeMakeupConcrete item) {
            // This reference comparison with selectedConcrete controls the check mark, the
            // thumbnail and the selected state of the name.
            boolean isSelected = item == selectedConcrete;

            helper.getItemView().setVisibility(View.VISIBLE);
            ImageView selectedIv = (ImageView) helper.findView(R.id.operating_camera_theme_item_selected_iv);
            selectedIv.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            bindThumbnail(item, (ImageView) helper.findView(R.id.operating_camera_theme_item_thumb_iv), isSelected);

            TextView nameTv = helper.findTextView(R.id.operating_camera_theme_item_name_tv);
            nameTv.setSelected(isSelected);
            nameTv.setText(item.getName());

            RoundProgressBar downloadPb = (RoundProgressBar) helper.findView(R.id.operating_camera_theme_item_download_pb);
            ImageView downloadIv = (ImageView) helper.findView(R.id.operating_camera_theme_item_state_iv);
            switch (DownloadStates.getState(item)) {
                // INIT returns early so the download icon stays, while every other state clears
                // the state icon after the progress bar is set.
                case INIT:
                    downloadPb.setVisibility(View.GONE);
                    downloadIv.setImageResource(R.drawable.theme_makeup_download_ic);
                    return;
                case DOWNLOADING:
                    downloadPb.setVisibility(View.VISIBLE);
                    downloadPb.setProgress(DownloadStates.getProgress(item));
                    break;
                default:
                    downloadPb.setVisibility(View.GONE);
                    break;
            }
            downloadIv.setImageBitmap(null);
        }

        @Override
        public void convertWithPayloads(ViewHolderHelper helper, int position, ThemeMakeupConcrete item,
                                        @NonNull List<Object> payloads) {
            for (Object object : payloads) {
                // Only the progress is updated and the selection mark hidden; other payload values
                // are ignored.
                if (object.equals("UPDATE_PROGRESS")) {
                    RoundProgressBar downloadPb = (RoundProgressBar) helper.findView(R.id.operating_camera_theme_item_download_pb);
                    ImageView downloadIv = (ImageView) helper.findView(R.id.operating_camera_theme_item_state_iv);
                    downloadPb.setVisibility(View.VISIBLE);
                    downloadPb.setProgress(DownloadStates.getProgress(item));
                    downloadIv.setImageBitmap(null);
                    helper.findView(R.id.operating_camera_theme_item_selected_iv).setVisibility(View.GONE);
                }
            }
        }
    }
}
