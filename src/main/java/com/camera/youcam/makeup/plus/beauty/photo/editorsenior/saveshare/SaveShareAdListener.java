/*
 * Handles ad callbacks for the save-and-share fragment: it places a third-party native ad view
 * into the fragment's adLayout and logs click and impression events keyed by ad id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.AdAnalytics;
import com.obtelio.hwbusinesskit.core.bean.AdData;
import com.obtelio.hwbusinesskit.core.listener.OnAdListener;

class SaveShareAdListener extends OnAdListener {
    final SaveAndShareAdFragment fragment;

    SaveShareAdListener(SaveAndShareAdFragment f) {
        fragment = f;
    }

    public void onAddThirdPartyNativeAdView(AdData adData, View adView) {
        // Image ads keep their aspect ratio by letting the view bounds follow the drawable.
        if (adView instanceof ImageView) {
            ((ImageView) adView).setAdjustViewBounds(true);
        }
        // Clearing first drops any earlier ad view before the new one is added; adLayout must
        // already be set by the fragment.
        fragment.adLayout.removeAllViews();
        // Full width, natural height, pinned to the container's bottom centre.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fragment.adLayout.addThirdPartyNativeAdView(adView, lp);
    }

    @Override
    public void onClick(AdData adData) {
        super.onClick(adData);
        AdAnalytics.logEvent("ad_saveandsharepage_clk", adData.getAdId());
    }

    @Override
    public void onShowed(AdData adData) {
        super.onShowed(adData);
        AdAnalytics.logEvent("ad_saveandsharepage_imp", adData.getAdId());
    }
}
