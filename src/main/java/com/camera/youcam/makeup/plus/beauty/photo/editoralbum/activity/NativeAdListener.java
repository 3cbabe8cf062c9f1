/*
 * Handles native ad events for one NativeAdView. A third-party view whose ad type equals 1
 * replaces the container's children and is centred in it. Clicks and impressions each go to the
 * base listener first and are then logged to AdAnalytics with the ad id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.AdAnalytics;
import com.obtelio.hwbusinesskit.core.bean.AdData;
import com.obtelio.hwbusinesskit.core.listener.OnAdListener;
import com.obtelio.hwbusinesskit.core.widget.NativeAdView;

class NativeAdListener extends OnAdListener {
    final AlbumBucketImageFragment fragment;
    final NativeAdView adView;
    NativeAdListener(AlbumBucketImageFragment fragment,NativeAdView adView){
        this.fragment = fragment;
        this.adView=adView;
    }
    public void onAddThirdPartyNativeAdView(AdData adData, View view) {
        if (adData.getAdType().equals(1)) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Clearing first leaves only the newest third-party view inside the container after
            // each callback.
            adView.removeAllViews();
            adView.addThirdPartyNativeAdView(view, params);
        }
    }
    @Override
    public void onClick(AdData adData) {
        super.onClick(adData);
        AdAnalytics.logEvent("",adData.getAdId());
    }

    @Override
    public void onShowed(AdData adData) {
        super.onShowed(adData);
        AdAnalytics.logEvent("",adData.getAdId());
    }

}
