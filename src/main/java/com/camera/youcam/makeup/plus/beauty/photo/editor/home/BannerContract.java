/*
 * Declares the view callback through which a filtered list of home banners reaches the screen.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;

import java.util.List;

/**
 * 首页Banner
 */

public interface BannerContract {
    interface BannerContractView {
        void showBanners(List<Banner> bannerList);
    }
}
