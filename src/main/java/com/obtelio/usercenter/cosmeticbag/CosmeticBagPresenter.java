package com.obtelio.usercenter.cosmeticbag;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.obtelio.usercenter.cosmeticbag.bean.CosmeticHistoryDataBean;
import com.obtelio.usercenter.cosmeticbag.presenter.CosmeticHistoryPresenter;

import java.util.List;

/**
 * Fetches history and banners through a CosmeticHistoryPresenter and passes the results to the
 * View2 it was built with. loadHistory shows a loading state first and hides it on both the data
 * and the error path, while loadBanners has no loading state. Each callback reads getView() again
 * and returns when it is null, so results that arrive after the view is gone are dropped.
 */
public class CosmeticBagPresenter extends BasePresenter<CosmeticBagContract.View2> {

    /**
     * The data source for both loads, created together with this presenter.
     */
    private CosmeticHistoryPresenter repository = new CosmeticHistoryPresenter();

    CosmeticBagPresenter(CosmeticBagContract.View2 view) {
        super(view);
    }

    public void loadHistory() {
        // This call does not check getView() for null, so loadHistory must be called while the
        // view is attached.
        getView().showLoading();
        repository.loadHistory(new CosmeticHistoryPresenter.HistoryCallback() {
            @Override
            public void showError(@Nullable String msg) {

                CosmeticBagContract.View2 view = getView();

                if (view == null) {
                    return;
                }

                view.showToast(msg);
                view.hideLoading();
            }

            @Override
            public void showData(@Nullable List<CosmeticHistoryDataBean> data) {

                CosmeticBagContract.View2 view = getView();

                if (view == null) {
                    return;
                }

                // Loading is hidden before the list is set, and on the error path it is hidden
                // after the toast.
                view.hideLoading();
                view.showHistoryList(data);
            }
        });
    }

    public void loadBanners() {

        repository.loadBanners(new CosmeticHistoryPresenter.BannerListener() {

            @Override
            public void onBannersLoaded(@NonNull List<Banner> dataList) {

                final CosmeticBagContract.View2 view = getView();
                if (null == view) {
                    return;
                }

                view.showBanners(dataList);
            }

        });
    }
}
