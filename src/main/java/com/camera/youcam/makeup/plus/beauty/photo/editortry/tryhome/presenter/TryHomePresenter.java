/*
 * Fetches the try-makeup home feed, stores its parts, and can rebuild the feed from storage.
 * loadHome calls TryMakeupApi.fetchIndex. onParsed merges the hot products and runs
 * prepareAndCache, which sets sort orders, writes each part, resets category next markers and
 * clears category products; it then records the pull time. The UI-thread callbacks pass the parsed
 * bean, or null, to dispatchResult. fetchSwitchState stores whether the section is shown and may
 * call loadHome; getCachedMainBean and invalidateCache read and reset what was stored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Subject;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryHomeCategoryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryMakeupBanner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ReservedHolderFour;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.bean.ProductTypeConstant;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.BrandRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductMerger;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.api.TryMakeupApi;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean.TryHomeResponseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean.TryHomeSwitchBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean.TryHomeSwitchReSponseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean.TryMakeupMainBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.cache.TryHomeCache;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.store.TryMakeupHomePrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TryHomePresenter {
    /**
     * Puts the ProductMerger.mergeAll result back into the same bean, so the merged list is what
     * gets cached and dispatched.
     */
    private TryMakeupMainBean fillHotProducts(TryMakeupMainBean mainBean) {
        mainBean.setHot(ProductMerger.mergeAll(mainBean.getHot()));
        return mainBean;
    }

    /**
     * 通知UI线程更新
     */
    @UiThread
    private void dispatchResult(TryMakeupMainBean mainBean, @Nullable TryHomeCallback callback) {
        // mainBean stays null until onParsed stores a bean; a null bean goes to onEmpty. With a
        // null callback the result is dropped.
        if (mainBean != null) {
            if (callback != null) {
                callback.onSuccess(mainBean);
            }
        } else {
            if (callback != null) {
                callback.onEmpty();
            }
        }
    }

    private void prepareAndCache(TryMakeupMainBean mainBean) {
        List<Brand> brands = mainBean.getBrand();

        if (brands != null) {
            for (Brand brand : brands) {
                // Type 1 matches the BrandRepository.replaceByType call below and the
                // findByType(1) call in getCachedMainBean.
                brand.setType(1);
            }
        }

        List<Subject> subjects = mainBean.getSubject();

        if (!ListUtils.isEmpty(subjects)) {
            int size = subjects.size();

            for (int i = 0; i < size; i++) {
                Subject subject = subjects.get(i);
                // The sort value is the item's position in the response; the third subject, for
                // example, gets 2. The same applies to banners and categories.
                subject.setSort(i);
            }
        }

        List<TryMakeupBanner> banners = mainBean.getBanner();

        if (!ListUtils.isEmpty(banners)) {
            int size = banners.size();

            for (int i = 0; i < size; i++) {
                TryMakeupBanner banner = banners.get(i);
                banner.setSort(i);
            }
        }

        List<TryHomeCategoryBean> categories = mainBean.getCategories();

        if (!ListUtils.isEmpty(categories)) {
            int size = categories.size();

            for (int i = 0; i < size; i++) {
                TryHomeCategoryBean category = categories.get(i);
                category.setSort(i);
            }
        }

        // Brands, subjects and banners are written as received, even when null or empty. Hot
        // products have their type deleted first and are then replaced.
        BrandRepository.replaceByType(1, brands);
        MakeupDbHelper.replaceSubjects(subjects);
        MakeupDbHelper.replaceTryMakeupBanners(banners);
        ProductRepository.deleteByType(ProductTypeConstant.TRY_MAKEUP_HOME_HOT);
        ProductRepository.replaceByType(ProductTypeConstant.TRY_MAKEUP_HOME_HOT, mainBean.getHot());

        //categories
        //reset pageIndex.
        TryHomeCache.clearCategories();

        // Each category's next goes back to 0 before saveCategories, so stored categories start
        // with no next marker from an earlier feed.
        if (categories != null) {
            for (TryHomeCategoryBean categoryBean : categories) {
                categoryBean.setNext(0);
            }
        }

        TryHomeCache.saveCategories(categories);
        //products for categories
        ProductRepository.deleteByType(ProductTypeConstant.TRY_MAKEUP_HOME_CATEGORY_PRODUCT);
    }

    /**
     * Passes a null callback, so the feed is fetched and stored but nobody is told.
     */
    public void loadHome() {
        loadHome((TryHomeCallback) null);
    }

    public void loadHome(@Nullable final TryHomeCallback callback) {
        TryMakeupApi api = new TryMakeupApi();
        api.fetchIndex(new BaseApiCallback<TryHomeResponseBean>() {
            // Written in onParsed and read by the UI-thread callbacks of this request; it stays
            // null if onParsed never assigns it.
            private TryMakeupMainBean mainBean;

            @Override
            public void onParsedUi(int statusCode, @NonNull TryHomeResponseBean response) {
                super.onParsedUi(statusCode, response);
                dispatchResult(mainBean, callback);
            }

            @Override
            public void onParsed(int statusCode, @NonNull TryHomeResponseBean response) {
                super.onParsed(statusCode, response);
                // getData is used without a null check, so fillHotProducts and prepareAndCache
                // expect a bean to be present.
                mainBean = response.getData();
                mainBean = fillHotProducts(mainBean);
                prepareAndCache(mainBean);
                // invalidateCache later sets this pull time back to 0, and fetchSwitchState checks
                // TryMakeupHomePrefs.isPullTimeExpired before it reloads.
                TryMakeupHomePrefs.setLastPullTime(System.currentTimeMillis());
            }

            @Override
            public void onApiErrorUi(ErrorBean errorBean) {
                super.onApiErrorUi(errorBean);
                //吞掉错误，回调当前结果.
                dispatchResult(mainBean, callback);
            }

            @Override
            public void onExceptionUi(APIException exception) {
                super.onExceptionUi(exception);
                //吞掉错误，回调当前结果.
                dispatchResult(mainBean, callback);
            }
        });
    }

    public void fetchSwitchState(final boolean forceLoad) {
        TryMakeupApi api = new TryMakeupApi();
        api.fetchSwitches(new BaseApiCallback<TryHomeSwitchReSponseBean>() {
            @Override
            public void onParsed(int statusCode, @NonNull TryHomeSwitchReSponseBean response) {
                super.onParsed(statusCode, response);
                TryHomeSwitchBean switches = response.getData();

                if (switches != null) {
                    // 2 is the fallback passed to CategoryIdUtils.parseInt. Any state other than 1
                    // hides the section and skips the reload, and 1 reloads only on forceLoad or
                    // an expired pull time.
                    int state = CategoryIdUtils.parseInt(switches.getTryOn(), 2);

                    TryMakeupHomePrefs.setShowTryMakeup(state == 1);

                    if (state == 1 && (forceLoad || TryMakeupHomePrefs.isPullTimeExpired())) {
                        loadHome();
                    }

                    // Posted once the show flag is stored, whatever the state. If switches is
                    // null, nothing is stored or posted.
                    EventBus.getDefault().post(new ReservedHolderFour());
                }
            }
        });
    }

    /**
     * Builds a feed from storage alone, passing 8 as the limit for hot products and subjects. The
     * stored hot products are not sent through ProductMerger here.
     */
    public TryMakeupMainBean getCachedMainBean() {
        List<TryMakeupBanner> banners = MakeupDbHelper.getTryMakeupBanners();

        List<Product> products = ProductRepository.listByType(ProductTypeConstant.TRY_MAKEUP_HOME_HOT, 8);

        List<Brand> brands = BrandRepository.findByType(1);

        List<Subject> subjects = MakeupDbHelper.getSubjects(8);

        List<TryHomeCategoryBean> categories = TryHomeCache.getAllCategories();

        TryMakeupMainBean mainBean = new TryMakeupMainBean();

        mainBean.setBrand(brands);
        mainBean.setHot(products);
        mainBean.setBanner(banners);
        mainBean.setSubject(subjects);
        mainBean.setCategories(categories);

        return mainBean;
    }

    /**
     * 置空更新时间.
     */
    public void invalidateCache() {
        // The pull time goes to 0, the stored value fetchSwitchState later checks through
        // isPullTimeExpired. ProductRepository.clearAll runs on BackgroundExecutor, so it may
        // finish after this method returns.
        TryMakeupHomePrefs.setLastPullTime(0L);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ProductRepository.clearAll();
            }
        });
    }

    /**
     * Both methods are called on the UI thread by dispatchResult: onSuccess for a parsed bean,
     * onEmpty when none was parsed.
     */
    public interface TryHomeCallback {
        void onSuccess(@NonNull TryMakeupMainBean bean);

        void onEmpty();
    }
}
