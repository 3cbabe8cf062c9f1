/*
 * Drives the looping home banner pager and its page indicator. The constructor turns on autoplay
 * every 3500 ms with no page animation, links the indicator to the pager, and picks a placeholder
 * color and crop from the Halloween state. setBanners copies the list, updates the indicator and
 * installs a fresh adapter. The adapter inflates one image page per banner, logs an impression on
 * each selection and a click on each tap, and opens the banner URL through SchemeTransfer or an
 * ACTION_VIEW intent. Page 0 can use a drawable preloaded by BannerManager instead of a Glide
 * load.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.HalloweenState;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.ScreenAspectCrop;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.halloween.RegionClickableImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.AdAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.LoopViewPager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.BannerIndicatorBinder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator2;
import com.obtelio.schemetransfer.SchemeTransfer;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BannerController {
    private static final String TAG = BannerController.class.getSimpleName();
    private BannerView bannerView;
    private IndicatorNavigator2 navigator;
    private MagicIndicator indicator;
    /**
     * Controller's copy of the current banners, cleared and refilled by setBanners;
     * logCurrentImpression indexes it with the pager's current position.
     */
    private List<Banner> banners = new ArrayList<>();
    private OnBannerSelectedListener onBannerClickListener;
    /**
     * Resource placeholder set by setPlaceholder; a value of 0 or less means it is not used, and
     * the color placeholder applies.
     */
    private int placeholderResId;
    private int placeholderColor;
    /**
     * Lets the resource placeholder apply only to the first uncached page-0 load after each
     * setBanners.
     */
    private boolean firstLoad = true;
    private RequestOptions requestOptions;
    /**
     * Only pages created after setClickableRegion receive this region; pages already built keep
     * their old state.
     */
    private android.graphics.Rect clickableRegion;

    public BannerController(BannerView bannerView, MagicIndicator indicator, IndicatorNavigator2 navigator) {
        this.bannerView = bannerView;
        this.indicator = indicator;
        this.navigator = navigator;//Indicator数据导入
        this.bannerView.setAutoChange(true);//默认/自动更换
        this.bannerView.setDuration(3500);//播放时间间隔
        bannerView.setPageTransformer(true, new NoopPageTransformer());//无（系统默认）动画
        // Halloween uses a dark placeholder color and crops images to the screen aspect; otherwise
        // a light color is used with no transform.
        placeholderColor = HalloweenState.getInstance().isHalloween() ? R.color.color070707 : R.color.colorf0f0f0;
        requestOptions = ImageOptions.colorPlaceholder(placeholderColor);
        if (HalloweenState.getInstance().isHalloween()) {
            requestOptions = requestOptions.transform(new ScreenAspectCrop());
        }
        this.indicator.setNavigator(this.navigator); //navigator赋值后
        BannerIndicatorBinder.bind(this.indicator, this.bannerView); // indicator setNavigator,bind绑定才有起作用
        // Starts with a count of zero, so the indicator stays hidden until banners arrive.
        updateIndicator(0);
    }

    private void logBannerImpression(Banner banner) {
        AdAnalytics.logEvent("ad_homepage_imp", String.valueOf(banner.getId()));
    }

    private void updateIndicator(int count) {
        if (indicator == null) {
            return;
        }
        // Example: 0 or 1 banner hides the indicator; 3 banners show it and give the navigator a
        // count of 3.
        if (count == 0 || count == 1) {//没有广告 只有一张时，则不显示指示器
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }

        if (navigator == null) {
            return;
        }

        navigator.setDrawableCount(count);
        navigator.notifyDataChanged();
    }

    public void logCurrentImpression() {
        // An empty list logs nothing; otherwise the page at the pager's current position is
        // logged.
        if (banners.size() > 0) {
            int currentPosition = bannerView.getCurrentPosition();
            logBannerImpression(banners.get(currentPosition));
        }
    }

    public void setPlaceholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        // Only positive ids are applied to the options right away, but the field is stored either
        // way for the page-0 logic.
        if (placeholderResId > 0) {
            requestOptions.placeholder(placeholderResId);
        }
    }

    public void setClickableRegion(Rect rect) {
        this.clickableRegion = rect;
    }

    public void setOnBannerClickListener(OnBannerSelectedListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    public void setBanners(List<Banner> banners) {
        this.banners.clear();
        // Resetting firstLoad lets the next uncached page 0 use the resource placeholder again.
        this.firstLoad = true;
        int count = 0;
        // A null or empty list leaves the controller empty with the indicator hidden. The
        // controller and the adapter each copy the elements into their own list, so later changes
        // to the caller's list do not reach the pager.
        if (banners != null && banners.size() != 0) {
            this.banners.addAll(banners);
            count = banners.size();
        }
        updateIndicator(count);
        // A new adapter is built on every call rather than updating the old one.
        BannerPagerAdapter adapter = new BannerPagerAdapter(this.banners);
        this.bannerView.setAdapter(adapter);
    }

    public void startAutoPlay() {
        bannerView.start();
    }

    public void pauseAutoPlay() {
        bannerView.pause();
    }

    public void resumeAutoPlay() {
        bannerView.resume();
    }

    /**
     * Called with the banner of each newly selected page, not on taps.
     */
    public interface OnBannerSelectedListener {
        void onBannerSelected(Banner banner);
    }

    /**
     * banner pick图片适配器
     */
    private class BannerPagerAdapter extends BannerView.BannerPagerAdapter {
        private List<Banner> banners = new ArrayList<>();
        private LayoutInflater inflater;

        BannerPagerAdapter(List<Banner> banners) {
            // A null or empty list gives an adapter with zero pages.
            if (banners != null && banners.size() > 0) {
                this.banners.addAll(banners);
            }
            inflater = LayoutInflater.from(bannerView.getContext());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageStateChanged(int state) {

        }

        @Override
        public void onItemSelected(int position) {
            // Each selection logs an impression, then passes the banner to the listener if one is
            // set.
            logBannerImpression(banners.get(position));
            if (onBannerClickListener != null) {
                onBannerClickListener.onBannerSelected(banners.get(position));
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page View returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.home_banner_item_layout, container, false);
            final RegionClickableImageView imageView = view.findViewById(R.id.home_banner_iv);
            if (clickableRegion != null) {
                imageView.setClickableRegion(clickableRegion);
            }
            final Banner banner = banners.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps rejected by isFastClick(500) are dropped before anything is logged.
                    if (MTBaseActivity.isFastClick(500)) {
                        return;
                    }

                    // The click is logged even when the banner has no URL.
                    AdAnalytics.logEvent("ad_homepage_clk", String.valueOf(banner.getId()));

                    String url = banner.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    Uri uri = Uri.parse(url);
                    try {
                        // URLs starting with mtec go to SchemeTransfer, with the image's context
                        // cast to Activity; other URLs open through ACTION_VIEW. A failed cast or
                        // a missing handler for the intent is only logged.
                        if (url.startsWith("mtec")) { // 自定义URL scheme
                            SchemeTransfer.getInstance().handle((Activity) imageView.getContext(), uri);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            imageView.getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        Debug.error(TAG, "--url:" + url + "--ex:" + e.getMessage());
                    }
                }
            });
            boolean isRequired = true;
            // Only page 0 can skip Glide, by using the drawable BannerManager preloaded. Without a
            // cache hit, example: firstLoad true and placeholderResId 5 give the resource
            // placeholder and set firstLoad false; page 0 rebuilt later gets the color
            // placeholder.
            if (position == 0) {
                Drawable cache = BannerManager.getInstance().getDrawable(banner.getPic());
                if (cache != null) {
                    imageView.setImageDrawable(cache);
                    isRequired = false;
                } else {
                    if (firstLoad && placeholderResId > 0) {
                        requestOptions.placeholder(placeholderResId);
                        firstLoad = false;
                    } else {
                        requestOptions.placeholder(placeholderColor);
                    }
                }
            }

            if (isRequired) {
                // Other pages, and page 0 without a cache hit, load through Glide with the shared
                // options.
                GlideImageLoader.with(imageView).load(banner.getPic(), requestOptions, null);
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Pages are matched by identity, because instantiateItem returns the page view itself.
            return (v == o);
        }
    }

    /**
     * transformPage does nothing, so pages change without any transform.
     */
    private class NoopPageTransformer implements LoopViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {

        }
    }
}
