/*
 * Drives a horizontal RecyclerView of recent makeup concretes, where each row shows a thumbnail, a
 * name, a selection marker and download progress. The inner adapter shares the one items list, so
 * setConcretes refills that list in place before a full refresh. Selection is a single field:
 * setSelected and selectPosition refresh only the old and new rows, and convert compares each item
 * to it by identity. refreshProgress rebinds one row, with a payload while downloading so that
 * only the progress views change.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ThemeMakeupConcreteList {

    // 下载中刷新进度时使用的局部刷新标记
    private static final String UPDATE_PROGRESS = "UPDATE_PROGRESS";

    private RecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;
    private ConcreteAdapter adapter;
    /**
     * The same list object the adapter was built with. It is cleared and refilled but never
     * replaced, so the adapter keeps seeing the changes.
     */
    private List<RecentMakeupConcrete> items;
    private Context context;
    private int normalTextColor;

    /**
     * The items list must exist before the adapter is built on it. Turning off change animations
     * stops the default cross-fade on every notifyItemChanged, which would otherwise flicker on
     * each progress or selection update. The cast requires the RecyclerView to still use a
     * DefaultItemAnimator.
     */
    public ThemeMakeupConcreteList(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = this.recyclerView.getContext();
        layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setScrollSpeed(200f);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDrawable(this.recyclerView.getResources().getDrawable(R.drawable.theme_makeup_concrete_item_divider));
        this.recyclerView.addItemDecoration(itemDecoration);

        items = new ArrayList<>();
        adapter = new ConcreteAdapter(items);
        this.recyclerView.setAdapter(adapter);

        DefaultItemAnimator animator = (DefaultItemAnimator) this.recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        animator.setMoveDuration(360);

        normalTextColor = this.recyclerView.getResources().getColor(R.color.beauty_theme_makeup_normal_text);
    }

    public void setVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    public void setAdapterListener(RecyclerListAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Kept by reference and not cleared by setConcretes. If the new data holds an equal but
     * different object, indexOf still finds its row, but convert does not draw it as selected.
     */
    private RecentMakeupConcrete selected = null;

    /**
     * Refreshes the previously selected row, if it is still in the list, and then the new one. An
     * item that is not in the list still becomes the selection but redraws no row. Passing null
     * clears the selection.
     */
    public void setSelected(RecentMakeupConcrete concrete) {
        int lastPosition = -1;
        if (selected != null) {
            lastPosition = items.indexOf(selected);
        }
        selected = concrete;
        if (lastPosition != -1) {
            adapter.notifyItemChanged(lastPosition);
        }

        int position = items.indexOf(concrete);
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * A null list leaves the view empty. Every row is rebound, so the selection marker follows
     * whichever item is identical to the kept selection.
     */
    public void setConcretes(List<RecentMakeupConcrete> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isVisible() {
        return recyclerView.getVisibility() == View.VISIBLE;
    }

    public RecentMakeupConcrete getSelected() {
        return selected;
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    @Nullable
    public RecentMakeupConcrete getConcrete(int position) {
        if (isValidPosition(position)) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Items not in the list are ignored. While the item is DOWNLOADING, the UPDATE_PROGRESS
     * payload limits the bind to the progress views. In any other state, the null payload asks
     * RecyclerView for a full rebind of the row.
     */
    public void refreshProgress(RecentMakeupConcrete concrete) {
        int position = items.indexOf(concrete);
        if (position != -1) {
            Object payload = null;
            if (DownloadStates.getState(concrete) == DownloadState.DOWNLOADING) {
                payload = UPDATE_PROGRESS;
            }

            adapter.notifyItemChanged(position, payload);
        }
    }

    public void scrollToSelected() {
        int position = items.indexOf(selected);
        if (position != -1) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void scrollToPosition(int position) {
        RecyclerViewUtils.scrollToPosition(layoutManager, recyclerView, position);
    }

    /**
     * An out-of-range position makes getConcrete return null, which clears the selection. The old
     * row is refreshed before the row at position.
     */
    public void selectPosition(int position) {
        int lastPosition = -1;
        if (selected != null) {
            lastPosition = items.indexOf(selected);
        }
        selected = getConcrete(position);
        if (lastPosition != -1) {
            adapter.notifyItemChanged(lastPosition);
        }
        adapter.notifyItemChanged(position);
    }

    private class ConcreteAdapter extends RecyclerListAdapter<RecentMakeupConcrete> {

        ConcreteAdapter(List<RecentMakeupConcrete> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.theme_makeup_concrete_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, RecentMakeupConcrete item) {
            // An identity test, not equals, so only the exact object held in selected is drawn as
            // selected.
            boolean selected = item == ThemeMakeupConcreteList.this.selected;

            helper.getItemView().setVisibility(View.VISIBLE);
            ((ImageView) helper.findView(R.id.selected_iv)).setVisibility(selected ? View.VISIBLE : View.GONE);
            ThemeMakeupImageLoader.loadRecentMakeupThumbnail(item, (ImageView) helper.findView(R.id.thumb_iv));

            TextView nameView = helper.findTextView(R.id.name_tv);
            nameView.setSelected(selected);
            nameView.setText(item.getShowName());
            nameView.setTextColor(normalTextColor);
            helper.getItemView().setTag(item.getConcreteId());
            helper.findImageView(R.id.time_limit_iv).setVisibility(View.GONE);

            RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.download_pb);
            ImageView imageView = (ImageView) helper.findView(R.id.state_iv);

            // Downloading rows show the bar with the current progress and a cleared state image.
            // INIT rows hide the bar, show the download icon, and return early so that the clear
            // at the end does not remove the icon. Any other state hides the bar and clears the
            // state image.
            DownloadState state = DownloadStates.getState(item);
            switch (state) {
                case DOWNLOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(DownloadStates.getProgress(item));
                    break;
                default:
                    progressBar.setVisibility(View.GONE);
                    if (state == DownloadState.INIT) {
                        imageView.setImageResource(R.drawable.theme_makeup_download_ic);
                        return;
                    }
                    break;
            }
            imageView.setImageBitmap(null);
        }

        @Override
        public void convertWithPayloads(ViewHolderHelper helper, int position, RecentMakeupConcrete item, @NonNull List<Object> payloads) {
            for (Object payload : payloads) {
                if (payload.equals(UPDATE_PROGRESS)) {
                    RoundProgressBar progressBar = (RoundProgressBar) helper.findView(R.id.download_pb);
                    ImageView imageView = (ImageView) helper.findView(R.id.state_iv);

                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(DownloadStates.getProgress(item));
                    imageView.setImageBitmap(null);
                    helper.findView(R.id.selected_iv).setVisibility(View.GONE);
                }
            }
        }
    }
}
