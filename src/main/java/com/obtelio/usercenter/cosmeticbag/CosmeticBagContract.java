package com.obtelio.usercenter.cosmeticbag;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.obtelio.usercenter.cosmeticbag.bean.CosmeticHistoryDataBean;

import java.util.List;

/**
 * Contract between the cosmetic bag screen and its presenter. View2 holds the calls the presenter
 * makes to show loading state, messages, history entries and banners.
 */
public class CosmeticBagContract {

    public interface View2 {

        void showLoading();

        void showToast(@Nullable String msg);

        void showHistoryList(@Nullable List<CosmeticHistoryDataBean> beans);

        void hideLoading();

        void showBanners(@Nullable List<Banner> banner);

    }

}
