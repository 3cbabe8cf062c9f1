/*
 * Drives a horizontal RecyclerView that shows the theme makeup items of one category at a time.
 * The constructor wires the layout manager, divider, animator and the inner adapter.
 * updateConcreteList then fills the shared concreteList, which the adapter renders by reading the
 * controller's selectedConcrete, category and disabled fields. Selection, favorite toggling and
 * download progress each change that list or the selection and then notify the adapter only for
 * the affected positions. With hasPlaceholder, index 0 holds the "none" item and data positions
 * shift by one. updateConcreteList must run before setFavorite, because favorite handling reads
 * category.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.widget.FavoriteAnimationView;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeMakeupListController {
    private final static String logTag = "Debug_" + ThemeMakeupListController.class.getSimpleName();

    private int normalTextColor;
    private int transparentTextColor;

    /**
     * The same list instance is handed to the adapter, so it is only ever edited in place and
     * followed by a notify call, never reassigned.
     */
    private List<ThemeMakeupConcrete> concreteList;
    private ThemeMakeupCategory category;
    /**
     * Records which category held the current selection; it is set on selection and also whenever
     * the selected item is bound.
     */
    private ThemeMakeupCategory lastCategory;
    /**
     * Starts as the shared none item rather than null, so the placeholder renders as selected
     * until something else is chosen.
     */
    private ThemeMakeupConcrete selectedConcrete = ThemeMakeupDataManager.getInstance().getNoneConcrete();
    private ThemeMakeupAdapter adapter;
    private ThemeMakeupFragment callback;
    private FavoriteAnimationView favoriteAnimationView;

    private boolean keepSelection;
    private boolean hasPlaceholder;
    /**
     * When true, item names are drawn in transparentTextColor instead of normalTextColor.
     */
    private boolean disabled;

    private Context context;
    private RecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;

    private ViewGroup animationContainer;
    private CategoryIndicator selectionListener;

    /**
     * Everything the adapter needs is set up here, so the controller is usable as soon as it is
     * constructed, though favorite calls still need a category.
     */
    ThemeMakeupListController(ThemeMakeupFragment callback, @NonNull RecyclerView recyclerView, boolean keepSelection, boolean hasPlaceholder) {
        this.callback = callback;
        this.recyclerView = recyclerView;
        this.keepSelection = keepSelection;
        this.hasPlaceholder = hasPlaceholder;
        this.context = this.recyclerView.getContext();

        // 设置 RecyclerView 属性
        this.layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        this.layoutManager.setScrollSpeed(200f);
        this.recyclerView.setLayoutManager(layoutManager);
        // Item changes never resize the RecyclerView itself, so it can skip a full relayout on
        // each notify.
        this.recyclerView.setHasFixedSize(true);

        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);

        divider.setDivider(this.recyclerView.getResources().getDrawable(R.drawable.theme_makeup_concrete_item_divider));
        this.recyclerView.addItemDecoration(divider);

        concreteList = new ArrayList<>();
        adapter = new ThemeMakeupAdapter(concreteList);
        this.recyclerView.setAdapter(adapter);

        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) this.recyclerView.getItemAnimator();
        // Turning off change animations makes notifyItemChanged rebind in place without a
        // cross-fade, which keeps frequent progress updates from flickering.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setMoveDuration(360);
        itemAnimator.setAddDuration(360);

        normalTextColor = this.recyclerView.getResources().getColor(R.color.beauty_theme_makeup_normal_text);
        transparentTextColor = this.recyclerView.getResources().getColor(R.color.beauty_theme_makeup_transparent_text);
    }


    /**
     * Puts the item at the front of the category's full list, and of its real-time list when
     * supported, then at the first data slot of the adapter list.
     */
    private void insertConcrete(ThemeMakeupConcrete concrete) {
        category.getConcreteList().add(0, concrete);
        if (concrete.getIsSupportReal()) {
            category.getConcreteList(true).add(0, concrete);
        }

        int position = getAdapterPosition(0);
        concreteList.add(position, concrete);
        adapter.notifyItemInserted(position);
        // With a placeholder and 3 items (size 4), the insert goes at index 1, the size becomes 5,
        // and rows 1 to 4 are rebound so that their positions stay correct.
        adapter.notifyItemRangeChanged(position, concreteList.size() - position);
    }

    /**
     * Creates the full-size overlay lazily on first use and restarts any animation already
     * running; it does nothing until setAnimationContainer has been called.
     */
    private void showFavoriteAnimation() {
        if (animationContainer == null) {
            return;
        }

        if (favoriteAnimationView == null) {
            favoriteAnimationView = new FavoriteAnimationView(recyclerView.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            animationContainer.addView(favoriteAnimationView, params);
        }

        if (favoriteAnimationView.isAnimating()) {
            favoriteAnimationView.cancelAnimation();
        }

        favoriteAnimationView.startAnimation();
    }

    private boolean isFavoritesCategory() {
        // Needs category to be set, since it reads the current category's id.
        return category.getCategoryId() == -1001L;
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < concreteList.size();
    }

    /**
     * Removes by position from the adapter list but by object from the category's lists, so both
     * views of the data stay in sync.
     */
    private void removeConcreteAt(int position) {
        ThemeMakeupConcrete concrete = concreteList.remove(position);
        category.getConcreteList().remove(concrete);
        if (concrete.getIsSupportReal()) {
            category.getConcreteList(true).remove(concrete);
        }

        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, concreteList.size() - position);
    }

    /**
     * 获取 item 的实际位置，考虑到是否包含占位空 item。
     */
    public int getAdapterPosition(int position) {
        // Converts a data index to an adapter index: with a placeholder, data index 0 becomes
        // adapter index 1; without one it is unchanged.
        return hasPlaceholder ? position + 1 : position;
    }

    public void setAnimationContainer(ViewGroup container) {
        animationContainer = container;
    }

    public void setOnItemClickListener(RecyclerListAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(RecyclerListAdapter.OnItemLongClickListener listener) {
        adapter.setOnItemLongClickListener(listener);
    }

    /**
     * Replaces the contents in place, re-adding the none item first when there is a placeholder; a
     * null list leaves only that item. selectedConcrete is not reset here.
     */
    public void updateConcreteList(ThemeMakeupCategory category, List<ThemeMakeupConcrete> list) {
        this.category = category;

        concreteList.clear();
        if (hasPlaceholder) {
            concreteList.add(ThemeMakeupDataManager.getInstance().getNoneConcrete());
        }

        if (list != null) {
            concreteList.addAll(list);
        }

        adapter.notifyDataSetChanged();
    }

    public void updateDownloadProgress(ThemeMakeupConcrete concrete) {
        int position = concreteList.indexOf(concrete);
        if (position != -1) {
            // A payload is sent only while downloading, so just the progress views are updated;
            // any other state gets a null payload and a full rebind showing the final icon.
            String payload = (DownloadStates.getState(concrete) == DownloadState.DOWNLOADING) ? "UPDATE_PROGRESS" : null;
            adapter.notifyItemChanged(position, payload);
        }
    }

    /**
     * Updates the flags and timestamp, adjusts the list depending on whether the favorites
     * category is shown, logs the event, and then persists the item in the background.
     */
    public void setFavorite(final ThemeMakeupConcrete concrete, boolean favorite) {
        if (concrete == null) {
            return;
        }

        int position = indexOfConcrete(concrete);

        if (favorite) {
            showFavoriteAnimation();
            // Favoriting also clears the "new" mark so the item no longer shows as unseen.
            concrete.setIsNew(false);
        }

        concrete.setIsFavorite(favorite);
        concrete.setFavoriteTime(System.currentTimeMillis());

        if (isFavoritesCategory()) {
            if (!favorite) {
                // In the favorites category, removing a favorite removes its row instead of only
                // refreshing it.
                removeConcreteAt(position);

                // When the last favorite is gone, the fragment is asked to reapply the current
                // selection, or category 0 with a null makeup id if only the none item is
                // selected.
                if (callback != null && isEmptyList()) {
                    long categoryId = 0;
                    String makeupId = null;

                    if (selectedConcrete != null && !ThemeMakeupDataManager.isNoneConcrete(selectedConcrete)) {
                        categoryId = selectedConcrete.getCategoryId();
                        makeupId = selectedConcrete.getMakeupId();
                    }

                    callback.applyMakeupRequest(categoryId, makeupId, categoryId);
                }
            } else {
                // Emptiness is checked before inserting so the empty view is hidden only when the
                // first favorite arrives.
                boolean emptyList = isEmptyList();
                insertConcrete(concrete);

                if (emptyList) {
                    callback.setEmptyVisible(false);
                }
            }
        } else {
            // Outside the favorites category the row stays; it is redrawn to show the new heart
            // state and the indicator is told about the change.
            if (selectionListener != null) {
                selectionListener.updateFavorite(concrete);
            }

            adapter.notifyItemChanged(position);
        }

        if (favorite) {
            AnalyticsEvents.logFavoriteConfirm(concrete.getMakeupId());
        } else {
            AnalyticsEvents.logFavoriteDiscard(concrete.getMakeupId());
        }

        // The write runs off the calling thread; concrete is final so the runnable can capture it.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ThemeConcreteRepo.updateConcrete(concrete);
            }
        });
    }

    public void setSelectionListener(CategoryIndicator selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setTextHighlight(boolean disabled) {
        // Skips the full rebind when the flag is unchanged.
        if (this.disabled == disabled) {
            return;
        }

        this.disabled = disabled;
        adapter.notifyDataSetChanged();
    }

    public boolean isEmptyList() {
        // The none item does not count, so a size of 1 with a placeholder means empty.
        if (hasPlaceholder) {
            return concreteList.size() == 1;
        }

        return concreteList.isEmpty();
    }

    public int indexOfConcrete(ThemeMakeupConcrete concrete) {
        // Returns -1 when the item is absent, using the list's equals-based lookup.
        if (!concreteList.contains(concrete)) {
            return -1;
        }

        return concreteList.indexOf(concrete);
    }

    public ThemeMakeupConcrete getSelectedConcrete() {
        return selectedConcrete;
    }

    public ThemeMakeupConcrete getConcreteAt(int position) {
        return isValidPosition(position) ? concreteList.get(position) : null;
    }

    public ThemeMakeupCategory getLastCategory() {
        return lastCategory;
    }

    /**
     * Takes an adapter position. The old row is refreshed first so that its selected mark is
     * cleared; -1 selects the none item, and an out-of-range index sets the selection to null.
     */
    public void selectConcrete(int position) {
        if (selectedConcrete != null) {
            int oldPosition = concreteList.indexOf(selectedConcrete);
            if (oldPosition != -1) {
                adapter.notifyItemChanged(oldPosition);
            }
        }

        if (position == -1) {
            selectedConcrete = ThemeMakeupDataManager.getInstance().getNoneConcrete();
            lastCategory = category;

            if (hasPlaceholder) {
                adapter.notifyItemChanged(0);
            }

            return;
        }

        selectedConcrete = getConcreteAt(position);
        lastCategory = category;

        if (selectedConcrete != null) {
            // The "new" mark is cleared once, on first selection, and the change is saved in the
            // background.
            if (selectedConcrete.getIsNew()) {
                selectedConcrete.setIsNew(false);
                final ThemeMakeupConcrete concrete = selectedConcrete;

                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ThemeConcreteRepo.updateConcrete(concrete);
                    }
                });
            }

            adapter.notifyItemChanged(position);
        }
    }

    public void scrollToSelected() {
        // Does nothing when the selection is not in the current list, for example when it belongs
        // to another category.
        int position = concreteList.indexOf(selectedConcrete);
        if (position != -1) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void smoothScrollToPosition(int position) {
        RecyclerViewUtils.smoothScrollTo(layoutManager, recyclerView, position);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }


    /**
     * Binds each item into the selfie_theme_item layout, reading the selection, category and
     * disabled state directly from the controller.
     */
    private class ThemeMakeupAdapter extends RecyclerListAdapter<ThemeMakeupConcrete> {

        ThemeMakeupAdapter(List<ThemeMakeupConcrete> list) {
            super(list);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.selfie_theme_item;
        }

        /**
         * The background is reset first because recycled views may still carry the white
         * background from an AR item.
         */
        private void bindThumbnail(ThemeMakeupConcrete concrete, ImageView thumb, boolean selected) {
            thumb.setBackgroundColor(Color.TRANSPARENT);
            if (ThemeMakeupDataManager.isNoneConcrete(concrete)) {
                GlideImageLoader.clear(thumb);

                // The none item shows a plain white image when selected and a shaped placeholder
                // drawable otherwise.
                int resId = selected ? R.color.white : R.drawable.selfie_part_material_none_shape;
                thumb.setImageResource(resId);
            } else {
                if (concrete.getIsFromArCategory()) {
                    thumb.setBackgroundColor(Color.WHITE);
                }

                ThemeMakeupImageLoader.loadConcreteThumbnail(concrete, thumb);
            }
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, ThemeMakeupConcrete concrete) {
            helper.getItemView().setTag(concrete.getMakeupId());

            // Compares references, not equals, so only the exact selected instance is highlighted.
            boolean selected = concrete == selectedConcrete;
            if (selected) {
                // Binding the selected row also updates lastCategory as a side effect.
                lastCategory = category;
            }

            helper.getItemView().setVisibility(View.VISIBLE);

            ImageView selected_iv = (ImageView) helper.findView(R.id.selected_iv);
            selected_iv.setVisibility(selected ? View.VISIBLE : View.GONE);

            /**
             * Image View
             */
            ImageView thumb_iv = (ImageView) helper.findView(R.id.thumb_iv);
            bindThumbnail(concrete, thumb_iv, selected);

            /**
             * Text View
             */
            TextView name_tv = helper.findTextView(R.id.name_tv);
            name_tv.setSelected(selected);
            name_tv.setText(concrete.getName());
            name_tv.setTextColor(disabled ? transparentTextColor : normalTextColor);

            RoundProgressBar download_pb = (RoundProgressBar) helper.findView(R.id.download_pb);
            ImageView state_iv = (ImageView) helper.findView(R.id.state_iv);
            IconFontView favorite_ifv = (IconFontView) helper.findView(R.id.favorite_ifv);

            // Download state decides which overlay shows: the progress ring while downloading, the
            // download icon in INIT, otherwise the favorite mark if the item is a favorite.
            DownloadState state = DownloadStates.getState(concrete);
            switch (state) {
                case DOWNLOADING:
                    download_pb.setVisibility(View.VISIBLE);
                    download_pb.setProgress(DownloadStates.getProgress(concrete));

                    state_iv.setImageBitmap(null);
                    break;

                default:
                    download_pb.setVisibility(View.GONE);

                    // 当状态为 INIT 时显示下载状态图标
                    if (state == DownloadState.INIT) {
                        state_iv.setImageResource(R.drawable.theme_makeup_download_ic);
                    } else {
                        // A downloaded favorite shows the heart and returns early, skipping the
                        // hide at the end of the method.
                        if (concrete.getIsFavorite()) {
                            state_iv.setImageBitmap(null);
                            favorite_ifv.setVisibility(View.VISIBLE);
                            return;
                        }

                        state_iv.setImageBitmap(null);
                    }
                    break;
            }

            // Reached for the downloading, INIT and downloaded non-favorite cases, all of which
            // hide the heart.
            favorite_ifv.setVisibility(View.GONE);
        }

        @Override
        public void convertWithPayloads(ViewHolderHelper helper, int position, ThemeMakeupConcrete item, @NonNull List<Object> payloads) {
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_PROGRESS")) {
                    RoundProgressBar download_pb = (RoundProgressBar) helper.findView(R.id.download_pb);
                    ImageView state_iv = (ImageView) helper.findView(R.id.state_iv);
                    IconFontView favorite_ifv = (IconFontView) helper.findView(R.id.favorite_ifv);

                    download_pb.setVisibility(View.VISIBLE);
                    download_pb.setProgress(DownloadStates.getProgress(item));

                    state_iv.setImageBitmap(null);
                    favorite_ifv.setVisibility(View.GONE);
                    helper.findView(R.id.selected_iv).setVisibility(View.GONE);
                }
            }
        }
    }
}
