/*
 * Makes one ImageView card per item for a CardBannerView. Each card is centre-cropped, gets its
 * picture URL from a BannerDataProvider through Glide, and passes its clicks to the same provider.
 * Subclasses supply the provider through createBannerProvider and react to each new card in
 * onBindItem. The returned view is itself the page object, so isViewFromObject compares identity
 * and destroyItem removes that view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Cards of a {@link CardBannerView}: one picture per item, from the provider, that reports its
 * clicks. ratio is the card's width as a share of the banner's.
 */
public abstract class BaseBannerAdapter<T> extends BannerView.BannerPagerAdapter {
    protected final CardBannerView bannerView;
    protected final Context context;
    protected final List<T> data;
    final float ratio;
    private BannerDataProvider provider;

    public interface BannerDataProvider {
        String getPic(int position);

        void onItemClick(int position);
    }

    public BaseBannerAdapter(CardBannerView hostView, List<T> data, float ratio) {
        this.bannerView = hostView;
        this.context = hostView.getContext();
        this.data = data;
        // A ratio at or below 0 or above 1 becomes 1, a full-width card: 0.8 stays 0.8, while 0 or
        // 1.5 becomes 1.
        this.ratio = ratio <= 0 || ratio > 1 ? 1f : ratio;
    }

    public abstract BannerDataProvider createBannerProvider();

    /** Called when the card for index is made. */
    public abstract void onBindItem(int index);

    /**
     * Created on first use, by the first card or the first click, and reused after that; it is
     * never replaced.
     */
    private BannerDataProvider provider() {
        if (provider == null) {
            provider = createBannerProvider();
        }
        return provider;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String pic = provider().getPic(position);
        // A null or empty pic leaves the image blank, but the card is still added and still
        // clickable.
        if (pic != null && pic.length() > 0) {
            Glide.with(imageView).load(pic).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is a real index, because LoopAdapter converts looped positions before
                // calling instantiateItem.
                provider().onItemClick(position);
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Called only after the card view is in the container.
        onBindItem(position);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
