/*
 * Shows a horizontal list of camera filters and loads them through FilterPresenter. When loading
 * completes, the original filter is put first and the last used filter, read from preferences, is
 * highlighted, scrolled to and applied. A click is debounced, then the item is centered, the
 * selection is redrawn, the id is persisted, the listener is told and a statistics event is
 * recorded. The filters list and selectedFilter are shared with the inner adapter, which reads
 * them on every bind.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.filter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.MakeupFilterManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util.FilterDataLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util.FilterImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util.FilterPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.statistics.CameraStatistics;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment implements FilterContract.View2 {

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by a
     * notify call, never replaced.
     */
    private List<MakeupFilter> filters = new ArrayList<>();
    /**
     * Compared by reference in the click handler and in convert; null means no row shows the
     * selected mark.
     */
    private MakeupFilter selectedFilter;

    /**
     * Created at field init with this fragment as its view.
     */
    private FilterPresenter presenter = new FilterPresenter(this);
    private FilterListener listener;
    private FilterAdapter adapter;
    private RecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;

    private RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Clicks that isFastClick(300) reports as too quick are dropped before any state
            // changes.
            if (BaseFragment.isFastClick(300)) {
                return;
            }

            final MakeupFilter filter = filters.get(position);
            if (filter == null) {
                return;
            }

            // Tapping the current filter again does nothing: no re-apply and no statistics.
            if (filter == selectedFilter) {
                return;
            }

            // The item is centered, the old and new rows are redrawn, the filter id is saved and
            // the listener is told, and only then is the choice recorded.
            centerItem(position);
            updateSelection(filter);
            applyFilter(filter);
            //静态统计
            sendFilterData(filter);

        }
    };

    private void sendFilterData(MakeupFilter filter) {
        String filterID;
        // the original filter is reported by a fixed name
        boolean isFilterOrigin = MakeupFilterManager.isOriginal(filter);
        if (isFilterOrigin) {
            filterID = "原图";
        } else {
            filterID = filter.getFilterId();
        }

        CameraStatistics.FILTER_SELECT.record(filterID);
    }

    private void centerItem(int position) {
        RecyclerViewUtils.scrollToCenter(layoutManager, recyclerView, position);
    }

    /**
     * Both the old and the new row are redrawn, so the old one loses its mark. A filter not found
     * by indexOf is simply not redrawn.
     */
    private void updateSelection(MakeupFilter filter) {
        if (selectedFilter != null) {
            int position = filters.indexOf(selectedFilter);
            if (position != RecyclerView.NO_POSITION) {
                adapter.notifyItemChanged(position);
            }
        }

        // Must be assigned before the second notify, because convert decides the mark by comparing
        // against this field.
        selectedFilter = filter;

        int position = filters.indexOf(selectedFilter);
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Only brings the row into view, unlike centerItem, which centers it.
     */
    private void scrollToFilter(MakeupFilter filter) {
        int position = filters.indexOf(filter);
        if (position != RecyclerView.NO_POSITION) {
            layoutManager.scrollToPosition(position);
        }
    }

    public static FilterFragment newInstance() {
        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The id is saved before the listener check, so the last used filter is remembered even when
     * no listener is set.
     */
    private void applyFilter(MakeupFilter filter) {
        FilterPreferences.saveLastUsedFilterId(filter.getFilterId());
        if (listener != null) {
            listener.onFilterSelected(filter);
        }
    }

    /**
     * The selection is restored before loading starts. The list arrives later in onFiltersLoaded,
     * which calls refreshSelection.
     */
    private void loadSelectedFilter() {
        String lastUsedFilterId = FilterPreferences.getLastUsedFilterId();
        selectedFilter = MakeupFilterManager.getInstance().getFilter(lastUsedFilterId);
        presenter.loadFilters();
    }

    /**
     * After each load, the restored filter is highlighted, scrolled to and sent to the listener.
     * When selectedFilter is null, nothing is scrolled or applied.
     */
    private void refreshSelection() {
        updateSelection(selectedFilter);
        if (selectedFilter != null) {
            scrollToFilter(selectedFilter);
            applyFilter(selectedFilter);
        }
    }

    @Override
    public void onLoadStart() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    /**
     * Specify a listener
     */
    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFiltersLoaded(List<MakeupFilter> filters) {
        // The list is rebuilt with the original filter at position 0, so 10 loaded filters give 11
        // rows.
        this.filters.clear();
        this.filters.add(MakeupFilterManager.getInstance().getOriginalFilter());
        this.filters.addAll(filters);
        adapter.notifyDataSetChanged();

        // Runs after notifyDataSetChanged so the positions found by indexOf match the new rows.
        refreshSelection();
    }

    @Override
    public void onLoadFinish() {
        if (listener != null) {
            listener.onLoadFinish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.makeup_filter_fragment, container, false);
    }


    /**
     * Builds the list and adapter before loading, because onFiltersLoaded relies on adapter being
     * set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.camera_filter_rv);
        recyclerView.setHasFixedSize(true);

        layoutManager = new MTLinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
        layoutManager.setScrollSpeed(200.0F);
        recyclerView.setLayoutManager(layoutManager);

        // 消除刷新闪烁
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);

        // Wraps the fragment's own filters list, so later changes to it show up after notify
        // calls.
        adapter = new FilterAdapter(filters);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        decoration.setShowLastDivider(false);
        decoration.setDrawable(getResources().getDrawable(R.drawable.makeup_filter_item_divider));
        recyclerView.addItemDecoration(decoration);

        //load after item being add
        loadSelectedFilter();
    }

    /**
     * Binds each filter's localized name, its thumbnail and a selected mark, reading
     * selectedFilter from the enclosing fragment.
     */
    private class FilterAdapter extends RecyclerListAdapter<MakeupFilter> {

        FilterAdapter(List<MakeupFilter> dataList) {
            super(dataList);
        }

        private String localizeName(String filterId) {
            return FilterDataLoader.getLocalizedName(FilterFragment.this.getContext(), filterId);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.makeup_filter_item;
        }

        @Override
        public void convert(ViewHolderHelper holderHelper, int position, MakeupFilter item) {
            // Identity comparison, matching how the click handler tests for the current filter.
            boolean selected = item == selectedFilter;
            holderHelper.setText(R.id.filter_name_tv, localizeName(item.getFilterId()));
            FilterImageLoader.loadThumbnail(item, holderHelper.findImageView(R.id.filter_thumb_iv), selected);
            holderHelper.findImageView(R.id.filter_selected_iv).setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
