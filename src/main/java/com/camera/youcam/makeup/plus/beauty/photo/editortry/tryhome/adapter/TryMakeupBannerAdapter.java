/*
 * Supplies banner pages to a pager, one inflated view for each TryMakeupBanner. Each picture loads
 * through Glide with a round progress bar, and taps and page selection are routed to an optional
 * BannerListener. instantiateItem wraps the pager position onto the list with a modulo, so
 * positions past the list size reuse the same banners. Pages are tracked by their root view:
 * instantiateItem adds and returns it, isViewFromObject compares identity, and destroyItem removes
 * it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryMakeupBanner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target.RoundProgressListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

import java.util.List;

public class TryMakeupBannerAdapter extends BannerView.BannerPagerAdapter {
    private LayoutInflater inflater;
    private RequestOptions requestOptions = null;
    private List<TryMakeupBanner> banners;
    private BannerListener listener;

    public TryMakeupBannerAdapter(List<TryMakeupBanner> banners, BannerListener listener) {
        this.banners = banners;
        this.listener = listener;
        initRequestOptions();
    }

    private View createBannerView(ViewGroup view, int position) {
        // Created lazily from the first container's context and reused for every later page.
        if (inflater == null) {
            inflater = LayoutInflater.from(view.getContext());
        }

        TryMakeupBanner model = banners.get(position);
        // Inflated without a parent; instantiateItem attaches it to the container afterwards.
        View item = inflater.inflate(R.layout.try_makeup_banner_item, null, false);
        final ImageView ivBanner = (ImageView) item.findViewById(R.id.iv_item_miji_banner);
        final RoundProgressBar progressBar = (RoundProgressBar) item.findViewById(R.id.pb_item_miji_banner);
        ivBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick(500L) reports are ignored before the listener is reached.
                if (MTBaseActivity.isFastClick(500L)) {
                    return;
                }
                // The position captured here is already the wrapped list index, not the raw pager
                // position.
                dispatchClick(position);
            }
        });

        GlideImageLoader.with(ivBanner).loadWithProgress(model.getPic(), requestOptions, new RoundProgressListener(progressBar));

        return item;
    }

    private void initRequestOptions() {
        requestOptions = ImageOptions.defaultPlaceholder();
    }

    private void dispatchClick(int position) {
        // A null listener makes taps, and page selection below, do nothing.
        if (listener != null) {
            listener.onBannerClick(position);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return banners == null ? 0 : banners.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 4 banners, pager position 6 gives 6 % 4 = 2, the third banner. With zero banners,
        // getCount is 0 and the modulo throws ArithmeticException, so pages must not be created
        // for an empty list.
        View view = createBannerView(container, position % getCount());
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            // Passes the raw pager position, which is not reduced by the list size the way click
            // positions are.
            listener.onBannerSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface BannerListener {
        void onBannerSelected(int position);
        void onBannerClick(int position);
    }
}
