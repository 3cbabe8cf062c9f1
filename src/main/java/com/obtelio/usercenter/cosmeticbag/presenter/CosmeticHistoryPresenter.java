/*
 * Supplies data to the history screen: banners come straight from a local repository, and history
 * is fetched through CosmeticHistoryRequest. The anonymous callback records the parsed result
 * during the parse step. Then, on whichever UI-thread callback follows, notifyResult picks success
 * or error from that record. Callers implement HistoryCallback and receive either the data list or
 * a message.
 */
package com.obtelio.usercenter.cosmeticbag.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.cache.BannerRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.cosmeticbag.api.CosmeticHistoryRequest;
import com.obtelio.usercenter.cosmeticbag.bean.CosmeticHistoryBean;
import com.obtelio.usercenter.cosmeticbag.bean.CosmeticHistoryDataBean;
import com.meitu.library.util.res.ResourceUtils;

import java.util.List;

public class CosmeticHistoryPresenter {
    public interface BannerListener {
        void onBannersLoaded(@NonNull List<Banner> banners);
    }
    /**
     * Every method has a default, and showData and showError forward to onSuccess and onFailure,
     * so an implementer may override either pair.
     */
    public interface HistoryCallback{
        default void showData(@Nullable List<CosmeticHistoryDataBean> data) { onSuccess(data); }
        default void showError(@Nullable String errorMsg) { onFailure(errorMsg); }
        default void onSuccess(@Nullable List<CosmeticHistoryDataBean> data) { }
        default void onFailure(@Nullable String errorMsg) { }
    }

    @UiThread
    public void loadBanners(@NonNull BannerListener listener){
        // Read synchronously and handed to the listener in the same call, on the UI thread.
        List<Banner> banners = BannerRepository.getBanners(5);
        listener.onBannersLoaded(banners);
    }

    public void loadHistory(@NonNull final HistoryCallback callback){
        new CosmeticHistoryRequest()
                .requestHistory(new BaseApiCallback<CosmeticHistoryBean>() {
                    // Set only in onParsed; the UI callbacks read these two fields to decide what
                    // to report.
                    private boolean loaded;
                    private List<CosmeticHistoryDataBean> cachedData;
                    @Override
                    public void onParsed(int statusCode, @NonNull CosmeticHistoryBean result) {
                        super.onParsed(statusCode, result);
                        this.loaded = true;
                        cachedData = result.getData();
                    }

                    @Override
                    public void onApiErrorUi(ErrorBean errorBean) {
                        super.onApiErrorUi(errorBean);
                        // Reports the generic network-error string, unless onParsed has already
                        // run, in which case the cached data is shown instead.
                        notifyResult(cachedData, loaded, callback,
                                ResourceUtils.getString(R.string.error_network));
                    }

                    @Override
                    public void onExceptionUi(APIException exception) {
                        super.onExceptionUi(exception);
                        // The message passed on is the exception's error type, not a localized
                        // string.
                        notifyResult(cachedData, loaded, callback, exception.getErrorType());
                    }

                    @Override
                    public void onParsedUi(int statusCode, @NonNull CosmeticHistoryBean result) {
                        super.onParsedUi(statusCode, result);
                        // The empty message is only used if loaded is still false.
                        notifyResult(cachedData, loaded, callback, "");
                    }
                });
    }

    @UiThread
    private void notifyResult(@Nullable List<CosmeticHistoryDataBean> data,
                              boolean isSuccess,
                              @NonNull HistoryCallback callback,
                              String errorMsg) {
        // isSuccess is the callback's loaded flag, not the HTTP status, and data may still be null
        // when the result carried no list.
        if (isSuccess){
            callback.showData(data);
        }else{
            callback.showError(errorMsg);
        }
    }
}
