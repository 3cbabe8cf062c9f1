/*
 * Connects a banner to a MagicIndicator. It adds a listener that forwards every page callback to
 * the indicator. BannerView listeners receive real indexes, so the indicator only sees positions
 * between 0 and the real count minus 1. The indicator is then synced once to the page already
 * showing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.support.v4.view.ViewPager;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Makes a banner's indicator follow its real pages.
 */
public class BannerIndicatorBinder {

    public static void bind(final MagicIndicator indicator, BannerView bannerView) {
        bannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        // The listener only hears later changes, so the current page is pushed here once.
        indicator.onPageSelected(bannerView.getCurrentPosition());
    }
}
