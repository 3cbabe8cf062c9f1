/*
 * Displays the brand list. It loads through BrandListPresenter when the network is available and
 * from locally stored brands otherwise. Results come back through the BrandContract.View2
 * callbacks, which refill the list the adapter was built from. A failure shows a toast and, unless
 * cached brands are on screen, swaps the list for an error view whose tap retries. An EventBus
 * subscriber, registered while the view exists, removes a brand row when a ProductIdHolder event
 * carries a matching id, and tapping a row opens that brand and logs statistics.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MakeupLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.holder.ProductIdHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper.TryMakeupLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand.adapter.BrandAdapter;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandListFragment extends BaseFragment implements BrandContract.View2 {

    private RecyclerView recyclerView;

    private BrandAdapter adapter;
    private MakeupLinearLayoutManager layoutManager;

    private BrandListPresenter presenter;
    private View netErrorView;
    /**
     * Refilled in place and never reassigned, so the object handed to BrandAdapter in initViews
     * stays the one being changed.
     */
    private List<Brand> brands = new ArrayList<>();
    /**
     * Set only when offline loading found local brands; while true, showError only toasts and
     * keeps the list visible.
     */
    private boolean hasCachedData = false;
    private BrandEventSubscriber eventSubscriber = new BrandEventSubscriber();

    @Override
    public void onLoadFailed() {
        // 网络错误
        showError();
    }

    @Override
    public void onBrandsLoaded(@NonNull List<Brand> data) {
        // When ListUtils reports the data empty, the list is still cleared, so the screen ends
        // with no rows.
        brands.clear();
        if (!ListUtils.isEmpty(data)) {
            brands.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean loading) {
        // The presenter may call back after the fragment is detached, so a missing activity skips
        // the dialog; the cast requires the host to be an MTBaseActivity.
        if (getActivity() == null) return;
        if (loading) {
            ((MTBaseActivity) getActivity()).showProgressDialog();
        } else {
            ((MTBaseActivity) getActivity()).dismissDialog();
        }
    }

    /**
     * 显示网络错误布局
     */
    public void showError() {
        ToastUtils.show(R.string.error_network);

        // Example: an offline start with three local brands sets hasCachedData, so a later failure
        // toasts but leaves those three rows showing.
        if (!hasCachedData) {
            netErrorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示内容布局
     */
    public void showContent() {
        netErrorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 打开品牌专柜
     *
     * @param position position of brand in list
     */
    private void openBrand(int position) {
        // position comes straight from the adapter click and is used as an index into brands.
        Brand brand = brands.get(position);
        if (brand == null || getActivity() == null) return;
        TryMakeupLauncher.launchWithBrand(getActivity(), String.valueOf(brand.getBrand_id()));
        TryMakeupStatistics.BrandStatistics.logBrandClick("", String.valueOf(brand.getBrand_id()));
        TryMakeupStatistics.BrandProductAnalytics.logEnter("");
    }

    /**
     * 滑动到列表最上方
     */
    public void scrollToTop() {
        // Animates to position 0; TryMakeupListActivity calls this when its top bar is tapped.
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.try_makeup_brand_list_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so each recreated view registers the
        // subscriber once; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().unregister(eventSubscriber);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(eventSubscriber);
        // Order matters: the presenter must exist before loadBrands, and initViews must run before
        // bindListeners, which attaches to the adapter and the error view.
        presenter = new BrandListPresenter(this);
        initViews(view);
        bindListeners();
        loadBrands();
    }

    private void initViews(View view) {
        netErrorView = view.findViewById(R.id.net_error_view);

        recyclerView = (RecyclerView) view.findViewById(R.id.try_makeup_ptr_subject);
        layoutManager = new MakeupLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BrandAdapter(brands);
        recyclerView.setAdapter(adapter);
        //防止唯一item刷新时闪动
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public static BrandListFragment newInstance() {
        BrandListFragment fragment = new BrandListFragment();
        return fragment;
    }

    private void bindListeners() {

        adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Clicks that isFastClick(300) flags are dropped, so a quick double tap does not
                // open the brand twice.
                if (BaseFragment.isFastClick(300)) {
                    return;
                }
                openBrand(position);
            }
        });

        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a connection the content view is shown at once, before the reload answers;
                // if that load fails, onLoadFailed calls showError and the error view returns.
                if (NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                    presenter.loadBrands();
                    showContent();
                } else {
                    showNetworkErrorDialog();
                }
            }
        });

    }

    private void loadBrands() {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
            //没有网络,判断本地是否有品牌
            List<Brand> localBrands = presenter.getLocalBrands();
            // Offline, stored brands fill the list and mark the cache, and with none stored the
            // error view appears; online, hasCachedData stays false and results arrive through the
            // View2 callbacks.
            if (!ListUtils.isEmpty(localBrands)) {
                onBrandsLoaded(localBrands);
                hasCachedData = true;
            } else {
                showError();
            }
        } else {
            //有网络, 直接请求网络
            presenter.loadBrands();
        }
    }

    private void showNetworkErrorDialog() {
        new CommonAlertDialog.Builder(getActivity())
                .setIcon(R.drawable.common_no_network_dialog_icon)
                .setTitle(R.string.net_error_prompt)
                .setMessage(R.string.net_error_content)
                .setPositiveButton(R.string.sure, null)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    private class BrandEventSubscriber {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ProductIdHolder idHolder) {

            // Finds the first brand whose id equals the event's productId, stopping early at a
            // null entry. Example: with ids 7, 9 and 12 and productId 9, row 1 is reported
            // removed, its entry is deleted, and rows from 1 onward are rebound so their positions
            // stay current.
            int size = brands.size();
            for (int i = 0; i < size; i++) {
                Brand renderBrand = brands.get(i);

                if (renderBrand == null) {
                    break;
                }

                if (renderBrand.getBrand_id() == idHolder.productId) {
                    adapter.notifyItemRemoved(i);
                    brands.remove(i);
                    adapter.notifyItemRangeChanged(i, brands.size());
                    break;
                }

            }
        }
    }

}
