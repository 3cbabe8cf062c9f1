/*
 * Shows one material-center tab as a list of theme makeup categories, laid out as a vertical list
 * or a two-column grid depending on the tab's layout style. initView builds the RecyclerView and
 * adapter over the shared categories list and seeds it with placeholders. lazyLoadData then asks
 * the presenter to load the tab, and the presenter reports back through onCategoriesLoaded, which
 * refills the same list and refreshes the adapter. An EventBus subscriber, registered for the
 * lifetime of the view, refreshes single categories on CategoryEvent and schedules a reload on
 * FlagPair. The needReload flag ties these together, and the host must be a MaterialCenterActivity
 * with the tab set before initView runs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

public class MaterialCenterCommonFragment extends BaseFragment2 implements MaterialCenterContract.DataLoadListener {
    private static final String TAG = "Debug_" + MaterialCenterCommonFragment.class.getSimpleName();
    private LoadMoreRecyclerView recyclerView;
    private PackageAdapter adapter;
    /**
     * Set when a load returned no categories or a FlagPair event arrived; a non-first lazyLoadData
     * call only reaches the presenter while this is true, and it clears the flag before loading.
     */
    private boolean needReload;

    private MaterialCenterActivity activity;
    /**
     * The presenter gets this fragment as its DataLoadListener, so load results come back through
     * onCategoriesLoaded.
     */
    private MaterialCenterPresenter presenter = new MaterialCenterPresenter(this);
    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled in place, never
     * reassigned, so the adapter keeps reading the same instance.
     */
    private List<ThemeMakeupCategory> categories = new ArrayList<>();
    private CommonEventSubscriber eventSubscriber = new CommonEventSubscriber();

    private MaterialCenterTab tab;

    /**
     * The tab goes into a field and the arguments Bundle stays empty; after recreation the tab
     * comes back from the "tabId" key written in onSaveInstanceState and read in onCreateView.
     */
    public static MaterialCenterCommonFragment newInstance(@NonNull MaterialCenterTab tab) {
        Bundle args = new Bundle();
        MaterialCenterCommonFragment fragment = new MaterialCenterCommonFragment();
        fragment.setTab(tab);
        fragment.setArguments(args);
        return fragment;
    }

    private void setTab(MaterialCenterTab tab) {
        this.tab = tab;
    }

    private String getLogTag() {
        // Appends the tab's string form to the class tag so logs from several tab instances can be
        // told apart.
        return TAG + "_" + tab;
    }

    /**
     * Placeholder count for this layout: 3 rows for LINEAR, otherwise 6 items, which fill 3 rows
     * of the two-column grid.
     */
    private int getSpanCount() {
        return tab.getLayoutStyle() == MaterialCenterTab.LayoutStyle.LINEAR ? 3 : 6;
    }

    @Override
    protected void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.package_rv);
        // The cast assumes the stock DefaultItemAnimator; turning off change animations keeps
        // in-place item updates, such as those from notifyCategoryChanged, from cross-fading the
        // cell.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        RecyclerView.LayoutManager layoutManager;
        if (tab.getLayoutStyle() == MaterialCenterTab.LayoutStyle.LINEAR) {
            layoutManager = new MTLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            DividerDecoration verticalDecoration = new DividerDecoration(getContext(), 1);
            // Linear branch: a vertical list with a divider drawable between rows but not after
            // the last one.
            verticalDecoration.setDrawLastItem(false);
            Drawable verticalDivider = getResources().getDrawable(R.drawable.material_center_package_item_linear_divider);
            verticalDecoration.setDrawable(verticalDivider);
            recyclerView.addItemDecoration(verticalDecoration);
        } else {
            // Grid branch: two columns, with SpacingItemDecoration providing the gaps between
            // cells.
            layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.addItemDecoration(new SpacingItemDecoration());
            recyclerView.setLayoutManager(layoutManager);
        }
        // activity is assigned in onAttach, so the fragment must already be attached when initView
        // runs.
        adapter = new PackageAdapter(categories, activity.isOnlySupportReal());
        adapter.setLayoutStyle(tab.getLayoutStyle());
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setActionListener(adapterListener);
        recyclerView.setAdapter(adapter);

        //覆写更多布局的宽度
        ViewGroup.MarginLayoutParams loadMoreMlp = ((ViewGroup.MarginLayoutParams) recyclerView.getLoadMoreLayout().getLayout().getLayoutParams());
        // Negative margins equal to the list's own padding stretch the load-more footer across the
        // padding to the list's full width.
        loadMoreMlp.setMargins(-recyclerView.getPaddingLeft(), 0, -recyclerView.getPaddingRight(), 0);

        // Placeholders fill the list until the first result arrives; finishLoadMore is called
        // after every fill, both here and in onCategoriesLoaded.
        categories.addAll(presenter.createPlaceholders(getSpanCount()));
        recyclerView.finishLoadMore();

    }


    @Override
    public void onCategoriesLoaded(@NonNull MaterialCenterContract.MaterialTabData tabData) {
        Debug.c(getLogTag(), "onLoadTabCategoryResult()...");
        // Clearing first makes every result replace the previous contents instead of appending to
        // them.
        categories.clear();
        List<ThemeMakeupCategory> packages;
        packages = tabData.getTabItems();
        // An empty result still shows placeholders, sized by getSpanCount, and sets needReload so
        // the next lazyLoadData(false) tries again.
        if (ListUtils.isEmpty(packages)) {
            //使用默认套妆
            needReload = true;
            int spanCount = getSpanCount();
            packages = presenter.createPlaceholders(spanCount);
        }
        categories.addAll(packages);
        adapter.notifyDataSetChanged();
        recyclerView.finishLoadMore();
    }

    @Override
    protected void lazyLoadData(boolean isFirstLoad) {
        Debug.c(getLogTag(), "lazyLoadData()... isFirstLoad = [" + isFirstLoad + "]");
        if (!isFirstLoad) {
            // Later calls load only when a reload is pending and no load is already running; the
            // flag is cleared before the call so that it is consumed once.
            if (!needReload || presenter.isLoading()) {
                return;
            } else {
                Debug.c(getLogTag(), "lazyLoadData()...mNeedReload=true");
                needReload = false;
            }

        }
        // The first load always runs, whatever needReload holds.
        presenter.loadTab(tab, activity.isOnlySupportReal());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.material_center_tab_common_fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        this.activity = (MaterialCenterActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null){
            // Restores the tab from the id that onSaveInstanceState saved, because newInstance
            // keeps it only in a field.
            tab = MaterialCenterTab.getTab(savedInstanceState.getInt("tabId"));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events are received only while the
        // view exists.
        EventBus.getDefault().unregister(eventSubscriber);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabId", tab.getId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(eventSubscriber);
    }

    private RecyclerListAdapter.OnItemClickListener itemClickListener = new RecyclerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull View view, int position) {
            // Taps that ClickUtils.isFastClick(300) flags are dropped, so double taps do not open
            // the detail screen twice.
            if (ClickUtils.isFastClick(300)) {
                return;
            }
            ThemeMakeupCategory category = categories.get(position);
            // Categories the manager reports as empty are not opened.
            if(ThemeMakeupManager.getInstance().isEmptyCategory(category)){
                return;
            }
            // The tab id goes along with the category so the detail screen knows which tab it came
            // from.
            activity.openCategoryDetail(category, tab.getId());
        }
    };

    private PackageAdapter.PackageActionListener adapterListener = new PackageAdapter.PackageActionListener() {
        @Override
        public void onDownloadBlocked() {
            // A blocked download prompts an app update through the module bridge.
            AppModuleBridge.showUpdateDialog(getActivity(), getString(R.string.app_update_msg));
        }

        @Override
        public void onCategoryApplied(@NonNull ThemeMakeupCategory category) {
            MaterialCenterAnalytics.OutsideDownloadLog.logOutsideDownload(tab.getId(), category.getCategoryId());
        }

        @Override
        public void onConcreteApplied(@NonNull ThemeMakeupConcrete concrete) {
            // Opens the makeup first and then logs the use-now event with the makeup id.
            activity.openConcreteMakeup(concrete);
            MaterialCenterAnalytics.UseNowLog.logUseNow(concrete.getMakeupId());
        }
    };

    private class CommonEventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CategoryEvent event) {
            // adapter is null until initView runs, so events that arrive before that are ignored.
            if (adapter == null || event == null) {
                return;
            }
            ThemeMakeupCategory category = event.getCategory();
            adapter.notifyCategoryChanged(category);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(FlagPair event) {
            //数据更新后，需要刷新数据
            needReload = true;
            if (!visibleToUser) {
                Debug.c(getLogTag(), "onEventMainThread(ThemeMakeupDataUpdateEvent)...mIsVisibleToUser=false\uff0cmark mNeedReload true");
                return;
            }
            lazyLoadData(false);
        }
    }


}
