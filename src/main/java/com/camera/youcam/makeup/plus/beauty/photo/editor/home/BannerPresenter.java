/*
 * Loads home-screen banners and pushes them to a BannerContractView, either fetched through
 * PathSuffixRequest or read from the BannerManager cache. A remote fetch runs its callbacks in
 * turn: onParsed marks the data as loaded, onParsedUi picks the Halloween or index list, drops
 * banners outside their version range and shows the rest, and onFinished clears the in-flight
 * flag. The loaded and loading flags are shared by these callbacks and the public methods. Because
 * of them, loadBannersIfNeeded stops fetching once one fetch has parsed, and release resets loaded
 * so the next call fetches again.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.api.PathSuffixRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.a.BannerManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.HalloweenState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BannerResultEntity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.cache.BannerRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.meitu.library.util.e.a_2;

import java.util.List;

/**
 * 首页Banner
 */

public class BannerPresenter extends BasePresenter<BannerContract.BannerContractView> {
    /**
     * Set once a remote result parses or a non-empty cached list is shown; only release clears it.
     */
    private boolean loaded;

    private PathSuffixRequest bannerApi;
    /**
     * True while a fetch is in flight, so a second remote request is skipped until onFinished
     * runs.
     */
    private boolean loading;

    public BannerPresenter(BannerContract.BannerContractView view) {
        super(view);
    }

    /**
     * 加载Banner
     */
    public void loadBannersIfNeeded() {
        if (loaded) {
            return;
        }
        loadBanners(true);
    }

    public void loadBanners(boolean needRefreshFromRemote) {
        if (needRefreshFromRemote) {
            // If a_2.a on the application context returns false, no request is made and the view
            // is left unchanged.
            if (!a_2.a(CameraApplication.a())) {
                return;
            }
            if (loading) {
                return;
            }
            if (bannerApi == null) {
                bannerApi = new PathSuffixRequest();
            }

            loading = true;
            bannerApi.fetch(new BaseApiCallback<BannerResultEntity>() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    loading = false;
                }

                @Override
                public void onParsed(int taskId, @NonNull BannerResultEntity resource) {
                    super.onParsed(taskId, resource);
                    loaded = true;
                }

                @Override
                public void onParsedUi(int taskId, @NonNull BannerResultEntity resource) {
                    super.onParsedUi(taskId, resource);
                    List<Banner> bannerList;
                    if (HalloweenState.getInstance().isHalloween()) {
                        bannerList = resource.getHalloween();
                    } else {
                        bannerList = resource.getIndex();
                    }
                    if (bannerList == null || bannerList.size() <= 0) {
                        return;
                    }
                    // Walks from the end so that removing index i never shifts banners still to be
                    // checked; with 3 banners, removing index 2 leaves indices 0 and 1 in place.
                    for (int i = bannerList.size() - 1; i >= 0; --i) {
                        Banner banner = bannerList.get(i);
                        if (!VersionChecker.isInVersionRange(banner.getMaxversion(), banner.getMinversion())) {
                            bannerList.remove(i);
                        }
                    }
                    if (bannerList.size() > 0) {
                        // The view may be detached by the time the response arrives, so a null
                        // view ends the callback without showing anything.
                        BannerContract.BannerContractView bannerView = BannerPresenter.this.getView();
                        if (bannerView == null) {
                            return;
                        }
                        bannerView.showBanners(bannerList);
                    }
                }
            });
        } else {
            List<Banner> cachedBanners = BannerManager.getInstance().getBanners();
            // The cached list goes to the view even when it is null or empty, but only a non-empty
            // list counts as loaded.
            getView().showBanners(cachedBanners);
            if (cachedBanners != null && cachedBanners.size() > 0) {
                loaded = true;
            }
        }
    }

    /**
     * Clearing both the repository and the manager caches and resetting loaded makes the next
     * loadBannersIfNeeded go back to the network.
     */
    public void release() {
        BannerRepository.clear();
        BannerManager.getInstance().clear();
        loaded = false;
    }
}
