/*
 * Logs the save-and-share page's ad click event, tagged with the placement key;
 * SaveShareAdListener logs the same event name with an ad id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

import com.camera.youcam.makeup.plus.beauty.photo.editorbusiness.AdAnalytics;

class AdClickListener {
    final SaveAndShareAdFragment fragment;

    AdClickListener(SaveAndShareAdFragment target) {
        fragment = target;
    }

    public void onAdClick(String sourceName, String adUnitId, String placementKey) {
        AdAnalytics.logEvent("ad_saveandsharepage_clk", placementKey);
    }
}
