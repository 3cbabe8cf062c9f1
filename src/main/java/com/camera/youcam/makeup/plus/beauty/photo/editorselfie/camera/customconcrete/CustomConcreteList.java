/*
 * Drives a horizontal RecyclerView of custom makeup concretes and tracks which one is selected.
 * The constructor wires the layout manager, divider, animator and an inner adapter that reads the
 * same list object this class owns, so every change goes through this class's methods followed by
 * a notify call. Selection is a single remembered concrete: changing it rebinds the old and new
 * rows, and the adapter marks a row as selected by reference equality. Download state from
 * DownloadStates decides each row's icon or progress bar, and refreshConcrete allows a
 * progress-only rebind while an item is downloading.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;

import java.util.ArrayList;
import java.util.List;

public class CustomConcreteList {
    private static final String TAG = "Debug_" + CustomConcreteList.class.getSimpleName();
    private Context context;
    private RecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;
    private List<CustomMakeupConcrete> concretes;
    private CustomConcreteAdapter adapter;
    /**
     * The currently selected item, or null. Rows compare against it by identity, while lookups of
     * its position use indexOf, which relies on equals.
     */
    private CustomMakeupConcrete selected;

    public CustomConcreteList(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = this.recyclerView.getContext();
        layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setMillisecondsPerInch(200f);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                context, LinearLayoutManager.HORIZONTAL);
        itemDecoration.setDrawable(this.recyclerView.getResources().getDrawable(
                R.drawable.theme_makeup_concrete_item_divider));
        this.recyclerView.addItemDecoration(itemDecoration);
        // The adapter gets this same list instance, so setConcretes must mutate it in place rather
        // than replace it, or the adapter would keep showing the old list.
        concretes = new ArrayList<>();
        adapter = new CustomConcreteAdapter(concretes);
        this.recyclerView.setAdapter(adapter);
        // The cast assumes the RecyclerView still has its default animator and throws if another
        // type was installed.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) this.recyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged rebinds the row in place instead of
        // cross-fading, which keeps frequent progress updates from flickering.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setMoveDuration(360);
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < concretes.size();
    }

    public CustomMakeupConcrete getConcrete(int position) {
        if (isValidPosition(position))
            return concretes.get(position);
        return null;
    }

    public void setItemClickListener(RecyclerListAdapter.OnItemClickListener itemClickListener) {
        adapter.setOnItemClickListener(itemClickListener);
    }

    public void refreshConcrete(CustomMakeupConcrete concrete) {
        // indexOf uses equals; an item not in the list is silently ignored.
        int pos = concretes.indexOf(concrete);
        if (pos != -1) {
            // The payload is set only while downloading, so convertWithPayloads updates just the
            // progress views; for any other state no payload is passed and the row is rebound
            // without that marker.
            String payload = DownloadStates.getState(concrete) == DownloadState.DOWNLOADING ? "UPDATE_PROGRESS" : null;
            adapter.notifyItemChanged(pos, payload);
        }
    }

    public void setConcretes(List<CustomMakeupConcrete> concretes) {
        // Null input leaves the list empty rather than failing.
        this.concretes.clear();
        if (concretes != null) {
            this.concretes.addAll(concretes);
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return concretes.isEmpty();
    }

    public CustomMakeupConcrete getSelectedConcrete() {
        return selected;
    }

    /**
     * Rebinds the previously selected row first so its marker is cleared, then selects the new
     * position. -1 clears the selection. Any other out-of-range position also leaves selected as
     * null (getConcrete returns null) and notifies nothing.
     */
    public void setSelectedPosition(int position) {
        if (selected != null) {
            int oldSelectedPos = concretes.indexOf(selected);
            if (oldSelectedPos != -1) {
                adapter.notifyItemChanged(oldSelectedPos);
            }
        }
        if (position == -1) {
            selected = null;
        } else {
            selected = getConcrete(position);
            if (selected != null)
                adapter.notifyItemChanged(position);
        }
    }

    /**
     * The old row is rebound here, then the given object is stored.
     */
    public void setSelectedConcrete(CustomMakeupConcrete concrete) {
        if (this.selected != null) {
            int oldSelectedPos = concretes.indexOf(selected);
            if (oldSelectedPos != -1) {
                adapter.notifyItemChanged(oldSelectedPos);
            }
        }
        this.selected = concrete;
        // When the concrete is in the list, setSelectedPosition replaces selected with the list's
        // own instance at that index, so the identity check in isSelected matches even if an equal
        // but different object was passed. If it is not in the list, the passed object stays
        // selected but no row matches it.
        int position = concretes.indexOf(concrete);
        if (position != -1)
            setSelectedPosition(position);
    }

    public int indexOfConcrete(CustomMakeupConcrete concrete) {
        return concretes.indexOf(concrete);
    }

    public void centerPosition(int position) {
        RecyclerViewUtils.centerView(layoutManager, recyclerView, position);
    }

    /**
     * Returns false when nothing is selected or the selected item is no longer in the list;
     * otherwise it jumps to the selection without a smooth scroll.
     */
    public boolean scrollToSelected() {
        int selectedPos = concretes.indexOf(selected);
        if (selectedPos == -1)
            return false;
        recyclerView.scrollToPosition(selectedPos);
        return true;
    }

    /**
     * Binds one row per concrete using a single item layout. Full binds go through convert and
     * progress-only binds through convertWithPayloads.
     */
    private class CustomConcreteAdapter extends RecyclerListAdapter<CustomMakeupConcrete> {

        CustomConcreteAdapter(List<CustomMakeupConcrete> items) {
            super(items);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.selfie_custom_concrete_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, CustomMakeupConcrete item) {
            // The row view is tagged with the concrete id so the row can be matched back to its
            // item outside the adapter.
            helper.getItemView().setTag(item.getConcreteId());
            // When the repository reports this item as current, the row shows a plain thumbnail
            // (white when selected, the "none" shape otherwise) and a fixed resource string
            // instead of the item's own thumbnail and name.
            boolean isNone = CustomConcreteRepository.getInstance().isCurrent(item);
            boolean isSelected = isSelected(item);
            ImageView selectedIv = (ImageView) helper.findView(R.id.selected_iv);
            ImageView thumbIv = (ImageView) helper.findView(R.id.thumb_iv);
            TextView nameTv = helper.findTextView(R.id.name_tv);
            String name;
            if (isNone) {
                thumbIv.setImageResource(isSelected ? R.color.white :
                        R.drawable.selfie_part_material_none_shape);
                name = com.meitu.library.util.a.b_2.d(R.string.makeup_none);
            } else {
                thumbIv.setImageResource(R.drawable.selfie_custom_concrete_thumb);
                name = item.getName();
            }
            nameTv.setText(name);
            selectedIv.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            RoundProgressBar downloadBar = (RoundProgressBar) helper.findView(R.id.download_pb);
            ImageView downloadIv = (ImageView) helper.findView(R.id.download_iv);
            // Both download indicators are hidden first because row views are recycled; the switch
            // then shows at most one of them.
            downloadIv.setVisibility(View.GONE);
            downloadBar.setVisibility(View.GONE);
            DownloadState state = DownloadStates.getState(item);
            // INIT shows the download icon, DOWNLOADING shows the bar with its current progress,
            // and FINISH leaves both hidden. Any other state also leaves both hidden, since the
            // switch has no default.
            switch (state) {
                case FINISH:
                    break;
                case INIT:
                    downloadIv.setVisibility(View.VISIBLE);
                    break;
                case DOWNLOADING:
                    downloadBar.setVisibility(View.VISIBLE);
                    downloadBar.setProgress(DownloadStates.getProgress(item));
                    break;
            }
        }

        /**
         * Handles only the UPDATE_PROGRESS marker sent by refreshConcrete; the name and thumbnail
         * are left as they were.
         */
        @Override
        public void convertWithPayloads(ViewHolderHelper helper,
                            int position,
                            CustomMakeupConcrete item,
                            @NonNull List<Object> payloads) {
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_PROGRESS")) {
                    ImageView downloadIv = (ImageView) helper.findView(R.id.download_iv);
                    downloadIv.setVisibility(View.GONE);
                    RoundProgressBar downloadBar = (RoundProgressBar) helper.findView(R.id.download_pb);
                    downloadBar.setVisibility(View.VISIBLE);
                    downloadBar.setProgress(DownloadStates.getProgress(item));
                    // The selection marker is hidden while a progress update is drawn, even if the
                    // item is selected; a later full bind restores it.
                    helper.findView(R.id.selected_iv).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Reference comparison, not equals; see setSelectedConcrete for how selected is kept as
         * the list's own instance.
         */
        private boolean isSelected(CustomMakeupConcrete concrete) {
            return concrete == selected;
        }
    }
}
