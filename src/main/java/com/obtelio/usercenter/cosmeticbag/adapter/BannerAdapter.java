package com.obtelio.usercenter.cosmeticbag.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target.RoundProgressListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;
import com.obtelio.usercenter.R;

import java.util.List;

/**
 * Pager adapter for the banner widget that builds one image page per Banner. It reports taps and
 * page selections to a BannerListener. instantiateItem maps the pager position onto the list,
 * inflates a page, starts a Glide image load with placeholder options and a round progress bar,
 * and attaches the page. destroyItem removes it again. The page view itself is the key object,
 * which isViewFromObject compares by identity.
 */
public class BannerAdapter extends BannerView.BannerPagerAdapter {

    public interface BannerListener {

        void onBannerShow(@NonNull Banner banner);

        void onBannerClick(@NonNull Banner banner);

    }

    private List<Banner> banners;

    private LayoutInflater inflater;

    private BannerListener listener;

    /**
     * Filled once in the constructor with the default placeholder options and reused for every
     * page load.
     */
    private RequestOptions requestOptions = null;

    public BannerAdapter(List<Banner> banners, BannerListener listener) {
        this.banners = banners;
        this.listener = listener;
        initRequestOptions();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

        // The position wraps by count: position 7 with 3 banners uses index 1. With zero banners
        // the modulo throws, which is why the activity only builds this adapter for a non-empty
        // list.
        int i = position % getCount();

        View itemView = createItemView(container, i);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return null == banners ? 0 : banners.size();
    }

    private View createItemView(ViewGroup container, final int position) {

        // The inflater is created lazily from the first container's context, since the constructor
        // receives no Context.
        if (null == inflater) {
            inflater = LayoutInflater.from(container.getContext());
        }

        final Banner banner = banners.get(position);

        // Inflated with no parent; instantiateItem adds the page to the container itself.
        View view = inflater.inflate(R.layout.cosmetic_bag_banner_item, null, false);
        ImageView banner_show = (ImageView) view.findViewById(R.id.cosmetic_bag_banner_item_iv);
        RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.cosmetic_bag_banner_item_rpb);

        banner_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which MTBaseActivity.isFastClick(500L) is true are ignored, and so are
                // taps when no listener is set.
                if (MTBaseActivity.isFastClick(500L)) {
                    return;
                }
                if (banner == null) {
                    return;
                }
                if (listener != null) {
                    listener.onBannerClick(banner);
                }
            }
        });

        // The page's RoundProgressBar is handed to the loader through RoundProgressListener while
        // banner.getPic() loads into the image.
        GlideImageLoader
                .with(banner_show)
                .load(banner.getPic(), requestOptions, new RoundProgressListener(roundProgressBar));

        return view;
    }

    private void initRequestOptions() {
        requestOptions = GlideOptions.defaultPlaceholder();
    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside the list are ignored. No modulo is applied here, unlike in
        // instantiateItem, so a wrapped position past the end reports no show.
        if (position < 0 || position >= banners.size()) {
            return;
        }
        Banner banner = banners.get(position);
        if (banner == null) {
            return;
        }
        if (listener != null) {
            listener.onBannerShow(banner);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
