/*
 * Shows the recommend tab as three sections, each backed by its own list and PackageAdapter: a
 * horizontal "hot" strip, a horizontal "trend" strip and a two-column "style" grid with a
 * load-more footer. initView builds the sections in order and seeds each list with placeholders.
 * lazyLoadData asks the presenter for the RECOMMEND tab, and onCategoriesLoaded refills the hot,
 * trend and style lists from the film/brand, star and style groups, substituting placeholders for
 * any group that is empty. An EventBus subscriber registered for the view's lifetime updates a
 * changed category in all three adapters and schedules reloads under the same needReload gating as
 * lazyLoadData. The "more" buttons switch the activity to a related tab, and item taps open the
 * category detail through openCategory.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment2;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.ClickUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.LoadMoreRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.snap.PagingSnapHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.CategoryEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.FlagPair;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager.ThemeMakeupManager;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialCenterRecommendFragment extends BaseFragment2 implements MaterialCenterContract.DataLoadListener {
    private static final String TAG = "Debug_" + MaterialCenterRecommendFragment.class.getSimpleName();
    private MaterialCenterActivity activity;
    /**
     * Set only when a load returned nothing for all three sections, or on a FlagPair event;
     * non-first lazyLoadData calls load only while it is true.
     */
    private boolean needReload;


    /**
     * Fixed to RECOMMEND; used for the load request, for the analytics tab id and for the tab id
     * passed to category detail.
     */
    private MaterialCenterTab tab = MaterialCenterTab.RECOMMEND;
    private MaterialCenterPresenter presenter = new MaterialCenterPresenter(this);

    private PackageAdapter hotAdapter;
    /**
     * Kept as a field because the hot "more" button reads the first completely visible item from
     * it.
     */
    private MTLinearLayoutManager hotLayoutManager;
    /**
     * Backing list of hotAdapter, filled from the film/brand group; it is cleared and refilled in
     * place, as are the trend and style lists.
     */
    private List<ThemeMakeupCategory> hotCategories = new ArrayList<>();

    //////////////////////////////////明星同款///////////////////////////////////////
    private PackageAdapter trendAdapter;
    private List<ThemeMakeupCategory> trendCategories = new ArrayList<>();

    /////////////////////////////////推荐搭配/////////////////////////////////
    private LoadMoreRecyclerView styleRecyclerView;
    private List<ThemeMakeupCategory> styleCategories = new ArrayList<>();
    private PackageAdapter styleAdapter;

    public static MaterialCenterRecommendFragment newInstance() {
        Bundle args = new Bundle();
        MaterialCenterRecommendFragment fragment = new MaterialCenterRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created with the fragment and registered and unregistered together with the view.
     */
    private RecommendEventSubscriber eventSubscriber = new RecommendEventSubscriber();

    @Override
    protected void initView(View view) {
        // Each section reads activity.isOnlySupportReal() and adds its own placeholders, so the
        // fragment must be attached before this runs.
        initHotSection(view);
        initTrendSection(view);
        initStyleSection(view);
    }

    @Override
    public void onCategoriesLoaded(@NonNull MaterialCenterContract.MaterialTabData tabData) {
        Debug.c(TAG, "onLoadTabCategoryResult()...");
        // All three lists are cleared together, so each load replaces every section at once.
        hotCategories.clear();
        trendCategories.clear();
        styleCategories.clear();

        List<ThemeMakeupCategory> filmBrand = tabData.getFilmBrandItems();
        List<ThemeMakeupCategory> star = tabData.getStarItems();
        List<ThemeMakeupCategory> style = tabData.getStyleItems();

        // Only a fully empty result schedules a retry; if some groups are empty and others are
        // not, the empty sections get placeholders but needReload stays unchanged. For example, 5
        // film/brand items and no star items give a filled hot strip and 4 trend placeholders,
        // with no reload scheduled.
        if (ListUtils.isEmpty(filmBrand) && ListUtils.isEmpty(star) && ListUtils.isEmpty(style)) {
            //使用默认样式
            needReload = true;
        }

        // Placeholder counts per section: 3 for hot, 4 for trend and 4 for style.
        if (ListUtils.isEmpty(filmBrand)) {
            filmBrand = loadHotCategories();
        }

        if (ListUtils.isEmpty(star)) {
            star = loadTrendCategories();
        }

        if (ListUtils.isEmpty(style)) {
            style = loadStyleCategories();
        }

        hotCategories.addAll(filmBrand);
        hotAdapter.notifyDataSetChanged();

        trendCategories.addAll(star);
        trendAdapter.notifyDataSetChanged();

        styleCategories.addAll(style);
        styleAdapter.notifyDataSetChanged();

        // Only the style section is a LoadMoreRecyclerView, so only its load-more state is ended
        // here.
        styleRecyclerView.finishLoadMore();

    }

    @Override
    protected void lazyLoadData(boolean isFirstLoad) {
        Debug.c(TAG, "lazyLoadData()... isFirstLoad = [" + isFirstLoad + "]");
        if (!isFirstLoad) {
            // Skips the load unless a reload is pending and no load is running; the flag is
            // cleared before loading so it is consumed once.
            if (!needReload || presenter.isLoading()) {
                return;
            } else {
                Debug.c(TAG, "lazyLoadData()...mNeedReload=true");
                needReload = false;
            }
        }
        // The first load always runs, whatever needReload holds.
        presenter.loadTab(tab, activity.isOnlySupportReal());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.material_center_tab_recommend_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MaterialCenterActivity; initView relies
        // on this field being set.
        this.activity = (MaterialCenterActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(eventSubscriber);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(eventSubscriber);
    }

    private class RecommendEventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CategoryEvent event) {
            if (event == null) {
                return;
            }
            ThemeMakeupCategory category = event.getCategory();
            // All three adapters are told, because the changed category may sit in any section's
            // list.
            hotAdapter.notifyCategoryChanged(category);
            trendAdapter.notifyCategoryChanged(category);
            styleAdapter.notifyCategoryChanged(category);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FlagPair event) {
            //数据更新后，需要刷新数据
            needReload = true;
            if (!visibleToUser) {
                Debug.c(TAG, "onEventMainThread(ThemeMakeupDataUpdateEvent)...mIsVisibleToUser=false\uff0cmark mNeedReload true");
                return;
            }
            lazyLoadData(false);
        }
    }

    /**
     * Loads nothing; it returns 3 placeholder categories from the presenter, and the trend and
     * style variants below return 4 each.
     */
    private List<ThemeMakeupCategory> loadHotCategories() {
        int spanCount = 3;
        return presenter.createPlaceholders(spanCount);
    }

    private List<ThemeMakeupCategory> loadTrendCategories() {
        int spanCount = 4;
        return presenter.createPlaceholders(spanCount);
    }

    private List<ThemeMakeupCategory> loadStyleCategories() {
        int spanCount = 4;
        return presenter.createPlaceholders(spanCount);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////这里初始化热门推荐////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initHotSection(View contentView) {
        // All three "more" buttons share moreButtonListener, which chooses the target tab by the
        // clicked view's id.
        contentView.findViewById(R.id.hot_more_btn).setOnClickListener(moreButtonListener);

        RecyclerView hotRv = contentView.findViewById(R.id.hot_rv);
        ((DefaultItemAnimator) hotRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // activity must already be attached here, since the adapter is built with its
        // isOnlySupportReal flag.
        hotAdapter = new PackageAdapter(hotCategories, activity.isOnlySupportReal());
        hotAdapter.setOnItemClickListener(hotItemListener);
        hotAdapter.setActionListener(adapterListener);
        hotAdapter.setDependSide(1);

        //限制item高度
        int itemHeight = com.meitu.library.util.c.a_2.b(135.0F);
        int maxDrawableWidth = com.meitu.library.util.c.a_2.j() - com.meitu.library.util.c.a_2.b(15.0F) - hotRv.getPaddingLeft() - hotRv.getPaddingRight();
        // Caps the cover height at half of maxDrawableWidth whenever two covers would be taller
        // than that width. For example, with itemHeight 405 and maxDrawableWidth 700, 810 > 700,
        // so the height becomes 350.
        if (itemHeight * 2 > maxDrawableWidth) {
            itemHeight = maxDrawableWidth / 2;
        }
        hotAdapter.setCoverHeight(itemHeight);
        hotRv.setAdapter(hotAdapter);

        // A horizontal strip; a divider drawable separates the items and a PagingSnapHelper is
        // attached below, and the trend strip is set up the same way.
        hotLayoutManager = new MTLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        hotRv.setLayoutManager(hotLayoutManager);

        DividerDecoration decoration = new DividerDecoration(getContext(), 0);
        Drawable drawable = getResources().getDrawable(R.drawable.material_center_recommend_package_item_linear_divider);
        decoration.setDrawable(drawable);
        hotRv.addItemDecoration(decoration);

        new PagingSnapHelper(true).attachToRecyclerView(hotRv);

        // Placeholders fill the strip until onCategoriesLoaded replaces them.
        hotCategories.addAll(loadHotCategories());

    }

    private View.OnClickListener moreButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MaterialCenterTab tabTarget;
            int id = v.getId();
            if (id == R.id.trend_more_btn) {
                tabTarget = MaterialCenterTab.STAR;
            } else if (id == R.id.hot_more_btn) {
                // The hot target depends on the item currently fully on screen; -1
                // (RecyclerView.NO_POSITION) means no item is completely visible, for example
                // during a scroll, and the tap is ignored.
                int hotPosition = hotLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (hotPosition == -1) {
                    return;
                }
                ThemeMakeupCategory category = hotCategories.get(hotPosition);
                // The item's own tab id picks the destination: BRAND stays BRAND and any other
                // result goes to FILM.
                tabTarget = MaterialCenterTab.getTab(category.getTabId());
                if (tabTarget == MaterialCenterTab.BRAND) {
                    tabTarget = MaterialCenterTab.BRAND;
                } else {
                    tabTarget = MaterialCenterTab.FILM;
                }
            } else if (id == R.id.style_more_btn) {
                tabTarget = MaterialCenterTab.STYLE;
            } else {
                return;
            }
            // Hands the chosen tab to the host activity, which switches to it.
            activity.selectTab(tabTarget);
        }
    };

    private PackageAdapter.PackageActionListener adapterListener = new PackageAdapter.PackageActionListener() {
        @Override
        public void onDownloadBlocked() {
            AppModuleBridge.showUpdateDialog(getActivity(), getString(R.string.app_update_msg));
        }

        @Override
        public void onCategoryApplied(@NonNull ThemeMakeupCategory category) {
            // Same handler as in the common tab, except that the logged tab id is always
            // RECOMMEND.
            MaterialCenterAnalytics.OutsideDownloadLog.logOutsideDownload(tab.getId(), category.getCategoryId());
        }

        @Override
        public void onConcreteApplied(@NonNull ThemeMakeupConcrete concrete) {
            activity.openConcreteMakeup(concrete);
            MaterialCenterAnalytics.UseNowLog.logUseNow(concrete.getMakeupId());
        }
    };

    private RecyclerListAdapter.OnItemClickListener hotItemListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull View view, int position) {
            if (ClickUtils.isFastClick(300)) {
                return;
            }
            // Positions at or past the end of the list are ignored; for example, with 3 items a
            // tap at position 3 does nothing.
            if(position > hotCategories.size() - 1){
                return;
            }
            openCategory(hotCategories.get(position));
        }
    };

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////推荐搭配start////////////////////////////////////////////
    private void initStyleSection(View contentView) {
        contentView.findViewById(R.id.style_more_btn).setOnClickListener(moreButtonListener);
        styleRecyclerView = contentView.findViewById(R.id.style_rv);
        ((DefaultItemAnimator) styleRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Two-column grid with auto-measure turned on; SpacingItemDecoration adds the gaps between
        // cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setAutoMeasureEnabled(true);
        styleRecyclerView.setLayoutManager(layoutManager);

        styleRecyclerView.addItemDecoration(new SpacingItemDecoration());
        styleAdapter = new PackageAdapter(styleCategories, activity.isOnlySupportReal());
        styleAdapter.setLayoutStyle(MaterialCenterTab.LayoutStyle.GRID);
        styleAdapter.setOnItemClickListener(styleItemListener);
        styleAdapter.setActionListener(adapterListener);
        styleRecyclerView.setAdapter(styleAdapter);

        //覆写更多布局的宽度
        ViewGroup.MarginLayoutParams loadMoreMlp = ((ViewGroup.MarginLayoutParams) styleRecyclerView.getLoadMoreLayout().getLayout().getLayoutParams());
        // Negative margins equal to the list's padding stretch the load-more footer to the list's
        // full width.
        loadMoreMlp.setMargins(-styleRecyclerView.getPaddingLeft(), 0, -styleRecyclerView.getPaddingRight(), 0);

        // Seeds 4 placeholders and ends the load-more state, as onCategoriesLoaded does after each
        // result.
        styleCategories.addAll(loadStyleCategories());
        styleRecyclerView.finishLoadMore();
    }

    private RecyclerListAdapter.OnItemClickListener styleItemListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull View v, int position) {
            if (ClickUtils.isFastClick(300)) {
                return;
            }
            // Positions at or past the end of styleCategories are ignored.
            if(position > styleCategories.size() - 1){
                return;
            }
            openCategory(styleCategories.get(position));
        }
    };
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////推荐搭配end///////////////////////////////////////////////////

    private RecyclerListAdapter.OnItemClickListener trendItemListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull View v, int position) {
            if (ClickUtils.isFastClick(300)) {
                return;
            }
            // Positions at or past the end of trendCategories are ignored.
            if(position > trendCategories.size() - 1){
                return;
            }
            openCategory(trendCategories.get(position));
        }
    };
    //////////////////////////////////明星同款///////////////////////////////
    private void initTrendSection(View contentView) {
        contentView.findViewById(R.id.trend_more_btn).setOnClickListener(moreButtonListener);
        RecyclerView trendRv = contentView.findViewById(R.id.trend_rv);
        ((DefaultItemAnimator) trendRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The trend cards use the grid item style inside a horizontal strip, with a fixed cover
        // height that, unlike the hot strip's, is not capped by the screen width.
        trendAdapter = new PackageAdapter(trendCategories, activity.isOnlySupportReal());

        trendAdapter.setLayoutStyle(MaterialCenterTab.LayoutStyle.GRID);
        trendAdapter.setDependSide(1);
        trendAdapter.setCoverHeight(com.meitu.library.util.c.a_2.b(125.0F));
        trendAdapter.setOnItemClickListener(trendItemListener);
        trendAdapter.setActionListener(adapterListener);
        trendRv.setAdapter(trendAdapter);

        MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        trendRv.setLayoutManager(layoutManager);

        DividerDecoration linearDecoration = new DividerDecoration(getContext(), 0);
        Drawable drawable = getResources().getDrawable(R.drawable.material_center_recommend_package_item_linear_divider);
        linearDecoration.setDrawable(drawable);
        trendRv.addItemDecoration(linearDecoration);

        new PagingSnapHelper(true).attachToRecyclerView(trendRv);

        // Placeholders fill the strip until the first result arrives.
        trendCategories.addAll(loadTrendCategories());

    }
    //////////////////////////////////////////////////////明星同款//end/////////////////////////////////////////////////////
    private void openCategory(@NonNull ThemeMakeupCategory category) {
        // Shared by all three sections; categories that the manager reports as empty are not
        // opened, and the rest open with the RECOMMEND tab id.
        if(ThemeMakeupManager.getInstance().isEmptyCategory(category)){
            return;
        }
        activity.openCategoryDetail(category, tab.getId());
    }
}
